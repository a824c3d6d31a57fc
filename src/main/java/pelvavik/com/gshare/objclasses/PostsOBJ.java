/*
 * Carries one post as strings; an object from the long constructor also carries its author's
 * profile fields and its like, share and comment data. No setters exist, so an object never
 * changes after construction, and only some fields have getters. Objects from the five-argument
 * constructor return null from every getter except id, name, file path, category and type.
 */
package pelvavik.com.gshare.objclasses;

/**
 * Display model of one post built from PostsDTO. The list helpers fill every field; the small
 * cards only need the five of the short constructor, the rest stay null.
 */
public class PostsOBJ {
    private String user_location;
    private String user_name;
    private String user_email;
    private String user_mobile;
    private String user_pass;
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

    /**
     * Sets only the five fields a small card shows; the user, like, share and comment fields stay
     * null.
     */
    public PostsOBJ(String p_id, String p_name, String p_image_path, String p_catagory, String p_type) {
        this.p_id = p_id;
        this.p_name = p_name;
        this.p_image_path = p_image_path;
        this.p_catagory = p_catagory;
        this.p_type = p_type;
    }

    /**
     * Every parameter is a String, so a swapped pair of arguments still compiles; callers must
     * follow this exact order. Some fields stored here, such as user_email and the login times,
     * have no getter.
     */
    public PostsOBJ(String user_location, String user_name, String user_email, String user_mobile, String user_pass, String user_longitude,
                    String user_lattitude, String user_created_date, String user_login, String user_logout, String user_status, String p_id,
                    String p_name, String user_id, String p_image_path, String p_created_date, String p_update_date, String p_type,
                    String p_catagory, String l_id, String p_date, String p_likes, String share_id, String share_date,
                    String p_shares, String c_id, String c_date, String c_comment, String p_comments, String user_describe,
                    String user_img_path) {
        this.user_location = user_location;
        this.user_name = user_name;
        this.user_email = user_email;
        this.user_mobile = user_mobile;
        this.user_pass = user_pass;
        this.user_longitude = user_longitude;
        this.user_lattitude = user_lattitude;
        this.user_created_date = user_created_date;
        this.user_login = user_login;
        this.user_logout = user_logout;
        this.user_status = user_status;
        this.p_id = p_id;
        this.p_name = p_name;
        this.user_id = user_id;
        this.p_image_path = p_image_path;
        this.p_created_date = p_created_date;
        this.p_update_date = p_update_date;
        this.p_type = p_type;
        this.p_catagory = p_catagory;
        this.l_id = l_id;
        this.p_date = p_date;
        this.p_likes = p_likes;
        this.share_id = share_id;
        this.share_date = share_date;
        this.p_shares = p_shares;
        this.c_id = c_id;
        this.c_date = c_date;
        this.c_comment = c_comment;
        this.p_comments = p_comments;
        this.user_describe = user_describe;
        this.user_img_path = user_img_path;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_describe() {
        return user_describe;
    }

    public String getUser_img_path() {
        return user_img_path;
    }

    public String getP_id() {
        return p_id;
    }

    public String getP_name() {
        return p_name;
    }

    /**
     * Holds the p_image_path given at upload: the generated file name for UploadNew files, or the
     * video id for posts of type Youtube. ExoPlayerRecyclerView appends it to the storage URL.
     */
    public String getP_image_path() {
        return p_image_path;
    }

    /**
     * ExoPlayerRecyclerView.playVideo matches this against "audio|video"; other types such as
     * "image" or "Youtube" are not played.
     */
    public String getP_type() {
        return p_type;
    }

    public String getP_catagory() {
        return p_catagory;
    }

    /**
     * The like, share and comment counts are kept as strings and are null for objects built by the
     * short constructor.
     */
    public String getP_likes() {
        return p_likes;
    }

    public String getP_shares() {
        return p_shares;
    }

    public String getC_comment() {
        return c_comment;
    }

    public String getP_comments() {
        return p_comments;
    }
}
