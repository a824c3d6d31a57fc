/*
 * Static helpers that save and load the signed-in user's profile and read the chosen language from
 * SharedPreferences, build share and deep-link strings, make random numeric codes, format the
 * current time and warn when offline. setPreferances and userSharedPrerence use the same profile
 * file and the "userId" key, so the second reads back what the first wrote.
 */
package pelvavik.com.gshare.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import pelvavik.com.gshare.dtoclass.UserDTO;
import pelvavik.com.gshare.inernet.CheckInternet;
import pelvavik.com.gshare.languages.LanguagesDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Util {


    /**
     * Writes each profile field under a fixed key and commits synchronously, so a read right after
     * sees the new values; "" + turns the mobile value into text, so a null is stored as "null".
     */
    public static void setPreferances(Context activity, UserDTO dto, String userId) {
        SharedPreferences preferences = activity.getSharedPreferences(
                Config.APP_PREFERENCES_PROFILE, 0);
        SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user_location", dto.getUser_location());
            editor.putString("user_name", dto.getUser_name());
            editor.putString("user_email", dto.getUser_email());
            editor.putString("user_mobile", "" + dto.getUser_mobile());
            // the password is not kept on the device
            editor.remove("user_pass");
            // the third argument is stored as the user id
            editor.putString("userId", userId);
            editor.putString("user_longitude", dto.getUser_longitude());
            editor.putString("user_lattitude", dto.getUser_lattitude());
            editor.putString("user_img_path", dto.getUser_img_path());
            editor.putString("user_created_date", dto.getUser_created_date());
            editor.putString("user_login", dto.getUser_login());
            editor.putString("user_status", dto.getUser_status());
            editor.putString("user_describe", dto.getUser_describe());
        editor.commit();
        System.out.println("out opf the shared prefrence is"+dto.getUser_email()+dto.getUser_mobile());
    }

    public static final String downloadDirectory = "Gshare";

    /**
     * Returns an unstarted plain-text ACTION_SEND intent whose text starts with the given name;
     * the caller must launch it.
     */
    public static Intent getInviteIntent(String name){
        Intent i =new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, name + "invites you install Gshare application for listening videos and audio files https://play.google.com/store/apps/details?id=pelvavik.com.gshare");
        i.setType("text/plain");
        return i;
    }

    /**
     * nextInt(9000) yields 0 to 8999, so adding 1000 gives a four-digit value from 1000 to 9999.
     */
    public static int getRandomNumbers(){
        return  new Random().nextInt(9000) + 1000;
    }

    /**
     * nextInt(900000000) plus 100,000,000 gives 100,000,000 to 999,999,999, always nine digits and
     * within int range.
     */
    public static int getRandomNumbersNine(){
        return  new Random().nextInt(900000000) + 100000000;
    }

    /**
     * A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared; the
     * time is in the default zone with a 24-hour clock.
     */
    public static String presentDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }
    /**
     * The argument is joined as given, with no URL encoding, so it must already be safe inside the
     * link parameter.
     */
    public static String generatedeeplinks(String deeplinks){
        return "https://links.example/?link=https:deeplinks.example/" +deeplinks +"&apn=pelvavik.com.gshare";
    }

    /**
     * Shows an alert when CheckInternet reports no connection; the method returns null in every
     * case, so the return value carries nothing.
     */
    public static String checkInternetConnection(Context context) {
        if (!CheckInternet.checkInternetConenction(context)) {
            CheckInternet.showAlertDialog(context, "Check Once Internet Connection", "Please Turn ON your Mobile Data / WIFI.");

        }

        return null;
    }
    /**
     * Reads from APP_PREFERENCES, a different file from the profile; missing keys default to "0",
     * except lang_img, which defaults to an empty string.
     */
    public static LanguagesDTO languageSharedPrerence(Context activity) {
        SharedPreferences preferences = activity.getSharedPreferences(
                Config.APP_PREFERENCES, 0);
        LanguagesDTO dto = new LanguagesDTO();
        dto.setLan_name(preferences.getString("lan_name", "0"));
        dto.setLan_en_name(preferences.getString("lan_en_name", "0"));
        dto.setLan_code(preferences.getString("lan_code", "0"));
        dto.setLan_id(preferences.getString("lan_id", "0"));
        dto.setLang_img(preferences.getString("lang_img", ""));
        dto.setSub_cat_table(preferences.getString("sub_cat_table", "0"));
        dto.setCategory_table(preferences.getString("category_table", "0"));
        dto.setBucket_name(preferences.getString("bucket_name", "0"));
        return dto;
    }

    public static UserDTO userSharedPrerence(Context activity) {
        SharedPreferences preferences = activity.getSharedPreferences(
                Config.APP_PREFERENCES_PROFILE, 0);
        UserDTO dto = new UserDTO();
        dto.setUser_email(preferences.getString("user_email", "0"));
        dto.setUser_name(preferences.getString("user_name", "0"));
        dto.setUser_describe(preferences.getString("user_describe", "0"));
        dto.setUser_login(preferences.getString("user_login", "0"));
        dto.setUser_mobile(preferences.getString("user_mobile", "0"));
        dto.setUser_created_date(preferences.getString("user_created_date", "0"));
        dto.setUser_id(preferences.getString("userId", "0"));
        dto.setUser_img_path(preferences.getString("user_img_path", "0"));
        // setPreferances writes no count keys, so these read as "0" unless other code stores them.
        dto.setCount_followers(preferences.getString("count_followers", "0"));
        dto.setCount_followings(preferences.getString("count_followings", "0"));
        dto.setCount_posts(preferences.getString("count_posts", "0"));

        return dto;
    }

    public static void setPreferanceSForgot(Context activity, UserDTO dto, String userId) {
    }


}
