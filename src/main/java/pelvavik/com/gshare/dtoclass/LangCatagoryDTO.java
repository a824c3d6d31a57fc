/*
 * Read-only holder for five text fields that Gson fills from a reply; without setters they stay as
 * the server sent them.
 */
package pelvavik.com.gshare.dtoclass;

/**
 * Gson target for one category of the chosen language.
 */
public class LangCatagoryDTO {

    private String cat_name;
    private String cat_en_name;
    private String cat_code;
    private String cat_id;
    private String img_path;

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_en_name() {
        return cat_en_name;
    }

    public String getCat_code() {
        return cat_code;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getImg_path() {
        return img_path;
    }
}
