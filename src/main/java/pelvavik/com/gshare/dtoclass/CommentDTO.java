/*
 * Read-only holder: Gson fills the six text fields from the reply's keys, and with no setters
 * nothing in this class changes them afterwards.
 */
package pelvavik.com.gshare.dtoclass;

/**
 * Gson target for one comment of a post, with its author's name.
 */
public class CommentDTO {

    private String c_id;
    private String user_id;
    private String p_id;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    private String c_date;
    private String c_comment;
    private String user_name;

    public String getC_id() {
        return c_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getP_id() {
        return p_id;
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
