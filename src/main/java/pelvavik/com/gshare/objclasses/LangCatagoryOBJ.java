/*
 * Holds one category's five strings, fixed at construction. The getters expose the display name,
 * the image path and the code that HomeTabs sends as p_catagory and that DBManager.getResults
 * matches against cat_id.
 */
package pelvavik.com.gshare.objclasses;

/**
 * Display model of one category.
 */
public class LangCatagoryOBJ {
    private String cat_name;
    private String cat_en_name;
    private String cat_code;
    private String cat_id;
    private String img_path;

    public LangCatagoryOBJ(String cat_name, String cat_en_name, String cat_code, String cat_id, String img_path) {
        this.cat_name = cat_name;
        this.cat_en_name = cat_en_name;
        this.cat_code = cat_code;
        this.cat_id = cat_id;
        this.img_path = img_path;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_code() {
        return cat_code;
    }

    public String getImg_path() {
        return img_path;
    }
}
