/*
 * Holds one cached subcategory row as six strings, fixed by the constructor, each with its own
 * getter. DBManager.getResults builds one per matching row, reading columns by name. cat_id is the
 * field that getResults compares with a category code.
 */
package pelvavik.com.gshare.objclasses;

/**
 * Display model of one subcategory, in DBManager.insert's order.
 */
public class SubCategoryOBJ {
    private String sub_cat_id;
    private String sub_cat_name;
    private String sub_cat_en_name;
    private String sub_cat_code;
    private String cat_id;
    private String sub_image;

    public SubCategoryOBJ(String sub_cat_id, String sub_cat_name, String sub_cat_en_name, String sub_cat_code, String cat_id, String sub_image) {
        this.sub_cat_id = sub_cat_id;
        this.sub_cat_name = sub_cat_name;
        this.sub_cat_en_name = sub_cat_en_name;
        this.sub_cat_code = sub_cat_code;
        this.cat_id = cat_id;
        this.sub_image = sub_image;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public String getSub_cat_en_name() {
        return sub_cat_en_name;
    }

    public String getSub_cat_code() {
        return sub_cat_code;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getSub_image() {
        return sub_image;
    }
}
