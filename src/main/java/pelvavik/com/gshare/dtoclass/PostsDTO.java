/*
 * Flat holder for a post row with its author and with like, share and comment columns, all as
 * strings. Gson fills fields by name, so each must keep the exact key spelling, such as
 * user_lattitude and p_catagory; a renamed field is left null. The rest of the fields only have
 * getters, so they can be filled only by reflection such as Gson's.
 */
package pelvavik.com.gshare.dtoclass;

/**
 * Gson target for one post joined with its author's user fields, and the body PostDatahelper
 * sends. Every field is kept as the text the server sent.
 */
public class PostsDTO {

    private String user_location;
    private String user_name;
    private String user_email;
    private String user_mobile;
    private String user_pass;
    /**
     * Author coordinates stay text, so a caller must parse them before using them as numbers.
     */
    private String user_longitude;
    private String user_lattitude;
    private String user_created_date;
    private String user_login;
    private String user_logout;
    private String user_status;
    private String p_id;
    private String p_name;
    private String user_id;
    private String p_image_path;
    private String p_created_date;
    private String p_update_date;
    private String p_type;
    private String p_catagory;
    private String l_id;
    private String p_date;
    /**
     * Counts such as p_likes, p_shares and p_comments stay text; a caller needing a number must
     * parse it, and gets null when the reply lacks the key.
     */
    private String p_likes;
    private String share_id;
    private String share_date;
    private String p_shares;
    private String c_id;
    private String c_date;
    private String c_comment;
    private String p_comments;
    private String user_describe;
    private String user_img_path;
    private String p_sub_category;
    /**
     * p_type has a setter and p_type_get does not, so only p_type can be set on a post built on
     * the device.
     */
    private String p_type_get;
    private String post_location;
    /**
     * Post coordinates, like the author's, are text and need parsing before numeric use.
     */
    private String post_latti;
    private String post_longi;

    public String getUser_location() {
        return user_location;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_pass() {
        return user_pass;
    }

    public String getUser_longitude() {
        return user_longitude;
    }

    public String getUser_lattitude() {
        return user_lattitude;
    }

    public String getUser_created_date() {
        return user_created_date;
    }

    public String getUser_login() {
        return user_login;
    }

    public String getUser_logout() {
        return user_logout;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getP_id() {
        return p_id;
    }

    public String getP_name() {
        return p_name;
    }

    /**
     * The eight setters are p_name, user_id, p_image_path, p_created_date, p_update_date, p_type,
     * p_catagory and p_sub_category; every other field of a device-built object stays null.
     */
    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getP_image_path() {
        return p_image_path;
    }

    public void setP_image_path(String p_image_path) {
        this.p_image_path = p_image_path;
    }

    public String getP_created_date() {
        return p_created_date;
    }

    public void setP_created_date(String p_created_date) {
        this.p_created_date = p_created_date;
    }

    public String getP_update_date() {
        return p_update_date;
    }

    public void setP_update_date(String p_update_date) {
        this.p_update_date = p_update_date;
    }

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public String getP_catagory() {
        return p_catagory;
    }

    public void setP_catagory(String p_catagory) {
        this.p_catagory = p_catagory;
    }

    public String getL_id() {
        return l_id;
    }

    public String getP_date() {
        return p_date;
    }

    public String getP_likes() {
        return p_likes;
    }

    public String getShare_id() {
        return share_id;
    }

    public String getShare_date() {
        return share_date;
    }

    public String getP_shares() {
        return p_shares;
    }

    public String getC_id() {
        return c_id;
    }

    public String getC_date() {
        return c_date;
    }

    public String getC_comment() {
        return c_comment;
    }

    public String getP_comments() {
        return p_comments;
    }

    public String getUser_describe() {
        return user_describe;
    }

    public String getUser_img_path() {
        return user_img_path;
    }

    public String getP_sub_category() {
        return p_sub_category;
    }

    public void setP_sub_category(String p_sub_category) {
        this.p_sub_category = p_sub_category;
    }

    public String getP_type_get() {
        return p_type_get;
    }

    public String getPost_location() {
        return post_location;
    }

    public String getPost_latti() {
        return post_latti;
    }

    public String getPost_longi() {
        return post_longi;
    }
}
