/*
 * Mutable bean with four text fields, each with a plain getter and setter, so a caller sets what
 * it needs before sending; unset fields stay null.
 */
package pelvavik.com.gshare.dtoclass;

/**
 * A follow request sent to youfollow.php: user_id follows you_follow_id.
 */
public class FollowDTO {

    private String user_id;
    private String you_follow_id;
    /**
     * Text only; nothing here checks its format.
     */
    private String follow_date;
    private String btnName;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getYou_follow_id() {
        return you_follow_id;
    }

    public void setYou_follow_id(String you_follow_id) {
        this.you_follow_id = you_follow_id;
    }

    public String getFollow_date() {
        return follow_date;
    }

    public void setFollow_date(String follow_date) {
        this.follow_date = follow_date;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }
}
