/*
 * Holds one comment's six values as strings, fixed by the constructor. Only the date, text and
 * author name have getters, so user_id, p_id and c_id are stored but cannot be read back through
 * this class.
 */
package pelvavik.com.gshare.objclasses;

/**
 * Display model of one comment, in Getcomments' argument order.
 */
public class CommentOBJ {
    private String user_id;
    private String p_id;
    private String c_date;
    private String c_comment;
    private String c_id;
    private String user_name;

    public CommentOBJ(String user_id, String p_id, String c_date, String c_comment, String c_id, String user_name) {
        this.user_id = user_id;
        this.p_id = p_id;
        this.c_date = c_date;
        this.c_comment = c_comment;
        this.c_id = c_id;
        this.user_name = user_name;
    }

    public String getC_date() {
        return c_date;
    }

    public String getC_comment() {
        return c_comment;
    }

    public String getUser_name() {
        return user_name;
    }
}
