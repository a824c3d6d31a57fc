package pelvavik.com.gshare.dtoclass;

import io.realm.RealmObject;

/**
 * Gson target for one subcategory, also kept in Realm. cat_id holds its category's cat_code.
 */
public class SubCategoryDTO extends RealmObject {

    private String sub_cat_id;
    private String sub_cat_name;
    private String sub_cat_en_name;
    private String sub_cat_code;
    private String cat_id;
    private String sub_image;

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public void setSub_cat_name(String sub_cat_name) {
        this.sub_cat_name = sub_cat_name;
    }

    public String getSub_cat_en_name() {
        return sub_cat_en_name;
    }

    public void setSub_cat_en_name(String sub_cat_en_name) {
        this.sub_cat_en_name = sub_cat_en_name;
    }

    public String getSub_cat_code() {
        return sub_cat_code;
    }

    public void setSub_cat_code(String sub_cat_code) {
        this.sub_cat_code = sub_cat_code;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSub_image() {
        return sub_image;
    }

    public void setSub_image(String sub_image) {
        this.sub_image = sub_image;
    }
}
