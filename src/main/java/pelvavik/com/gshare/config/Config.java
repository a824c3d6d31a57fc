/*
 * Shared constants: server and image base URLs, SharedPreferences file names, string names for
 * notification topics and events, and notification ids.
 */
package pelvavik.com.gshare.config;

public class Config {
    public static String SERV_URL = "http://gshare-server.example/gshare/";
    public static String IMAGE_URL = "https://s3.amazonaws.com/";
    public static String IMAGE_URL_CAT= "https://s3.amazonaws.com/730601/";
    public static String IMAGE_URL_LANG = "http://gshare-server.example/gshare/uploads/languages/";
    public static String APP_PREFERENCES = "Gshare";
    /**
     * Util writes and reads the user profile in this file, while the language choice is read from
     * APP_PREFERENCES.
     */
    public static String APP_PREFERENCES_PROFILE = "GshareProfile";
    public static String APP_PREFERENCES_LAN_SUB = "languagesub";

    public static final String TOPIC_GLOBAL = "global";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String SHARED_PREF = "ah_firebase";
}
