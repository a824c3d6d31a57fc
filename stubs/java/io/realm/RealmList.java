/* Stand-in for Realm's io.realm.RealmList (see Realm.java): a plain list of objects. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
