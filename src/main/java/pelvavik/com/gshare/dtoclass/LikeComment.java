/*
 * Mutable bean with seven text fields and plain getters and setters that the sender fills before
 * the request. CommentsList sets every field for a comment, taking c_date from Util.presentDate
 * and table_name from its extra or the stored table_comment.
 */
package pelvavik.com.gshare.dtoclass;

/**
 * A like or comment sent to post_like_comment_share_update.php. btnName says which one it is:
 * "Likes" or "Comments".
 */
public class LikeComment {

    /**
     * The user id as text; CommentsList builds this object only for ids above 1.
     */
    private String user_id;
    private String p_id;
    private String p_name;
    private String c_date;
    private String c_comment;
    private String table_name;
    private String btnName;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getC_date() {
        return c_date;
    }

    public void setC_date(String c_date) {
        this.c_date = c_date;
    }

    public String getC_comment() {
        return c_comment;
    }

    public void setC_comment(String c_comment) {
        this.c_comment = c_comment;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }
}
