/*
 * Holds one user record, with every attribute stored as a String: identity, contact details,
 * password, coordinates, timestamps, status, privacy, a generic field/value pair and four counts.
 * Each getter and setter reads or writes its one field directly, with no validation, conversion or
 * defaults, so any field that is never set stays null. toString joins all twenty-two fields, in
 * declaration order, into one line of text.
 */
package pelvavik.com.gshare.dtoclass;

public class UserDTO {

    private String user_img_path;
    private String user_id;
    private String user_location;
    private String user_name;
    private String user_email;
    private String user_mobile;
    private String user_pass;
    /**
     * Coordinates are held as text, so a caller that needs numbers must parse them itself, for
     * example Double.parseDouble on "12.5", and must handle a null or non-numeric value on its
     * own.
     */
    private String user_longitude;
    private String user_lattitude;
    private String user_created_date;
    private String user_login;
    private String user_logout;
    private String user_status;
    private String socialmedia_id;
    private String user_describe;
    private String user_privacy;

    /**
     * user_field and user_value form a generic name/value pair kept beside the fixed attributes.
     * Nothing in this class links the name held in user_field to any of the other fields.
     */
    private String user_field;
    private String user_value;

    /**
     * The four counts are Strings rather than integers. A value such as "12" is stored and
     * returned exactly as given, so any arithmetic on it needs parsing first.
     */
    private String count_posts;
    private String count_followings;
    private String count_followers;
    private String group_count;

    public String getUser_location() {
        return user_location;
    }

    public String getUser_img_path() {
        return user_img_path;
    }

    public String getGroup_count() {
        return group_count;
    }

    public void setGroup_count(String group_count) {
        this.group_count = group_count;
    }

    /**
     * Every setter replaces only its own field. Passing null clears that field, and no setter
     * changes any other field.
     */
    public void setUser_img_path(String user_img_path) {
        this.user_img_path = user_img_path;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_location(String user_location) {
        this.user_location = user_location;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_pass() {
        return user_pass;
    }

    public void setUser_pass(String user_pass) {
        this.user_pass = user_pass;
    }

    public String getUser_longitude() {
        return user_longitude;
    }

    public void setUser_longitude(String user_longitude) {
        this.user_longitude = user_longitude;
    }

    public String getUser_lattitude() {
        return user_lattitude;
    }

    public void setUser_lattitude(String user_lattitude) {
        this.user_lattitude = user_lattitude;
    }

    public String getUser_created_date() {
        return user_created_date;
    }

    public void setUser_created_date(String user_created_date) {
        this.user_created_date = user_created_date;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getUser_logout() {
        return user_logout;
    }

    public void setUser_logout(String user_logout) {
        this.user_logout = user_logout;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getSocialmedia_id() {
        return socialmedia_id;
    }

    public void setSocialmedia_id(String socialmedia_id) {
        this.socialmedia_id = socialmedia_id;
    }

    public String getUser_describe() {
        return user_describe;
    }

    public void setUser_describe(String user_describe) {
        this.user_describe = user_describe;
    }

    public String getUser_privacy() {
        return user_privacy;
    }

    public void setUser_privacy(String user_privacy) {
        this.user_privacy = user_privacy;
    }

    public String getUser_field() {
        return user_field;
    }

    public void setUser_field(String user_field) {
        this.user_field = user_field;
    }

    public String getUser_value() {
        return user_value;
    }

    public void setUser_value(String user_value) {
        this.user_value = user_value;
    }

    public String getCount_posts() {
        return count_posts;
    }

    public void setCount_posts(String count_posts) {
        this.count_posts = count_posts;
    }

    public String getCount_followings() {
        return count_followings;
    }

    public void setCount_followings(String count_followings) {
        this.count_followings = count_followings;
    }

    public String getCount_followers() {
        return count_followers;
    }

    public void setCount_followers(String count_followers) {
        this.count_followers = count_followers;
    }

    @Override
    public String toString() {
        // Each value appears after its name in single quotes, and an unset field prints as the
        // text null inside the quotes. For example, with user_id set to "7" and nothing else set,
        // the output begins UserDTO{user_img_path='null', user_id='7', and ends
        // group_count='null'}.
        return "UserDTO{" +
                "user_img_path='" + user_img_path + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_location='" + user_location + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_email='" + user_email + '\'' +
                ", user_mobile='" + user_mobile + '\'' +
                ", user_pass='" + user_pass + '\'' +
                ", user_longitude='" + user_longitude + '\'' +
                ", user_lattitude='" + user_lattitude + '\'' +
                ", user_created_date='" + user_created_date + '\'' +
                ", user_login='" + user_login + '\'' +
                ", user_logout='" + user_logout + '\'' +
                ", user_status='" + user_status + '\'' +
                ", socialmedia_id='" + socialmedia_id + '\'' +
                ", user_describe='" + user_describe + '\'' +
                ", user_privacy='" + user_privacy + '\'' +
                ", user_field='" + user_field + '\'' +
                ", user_value='" + user_value + '\'' +
                ", count_posts='" + count_posts + '\'' +
                ", count_followings='" + count_followings + '\'' +
                ", count_followers='" + count_followers + '\'' +
                ", group_count='" + group_count + '\'' +
                '}';
    }
}
