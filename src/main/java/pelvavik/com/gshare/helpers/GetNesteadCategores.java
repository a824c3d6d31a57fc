/*
 * Declares an empty class with no fields or methods.
 */
package pelvavik.com.gshare.helpers;

public class GetNesteadCategores {
}
