/*
 * Holder for six text fields filled by Gson and, as a RealmObject, stored in the local Realm.
 * Realm keeps each field as a column, so adding, renaming or removing a field changes the stored
 * schema.
 */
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

    /**
     * The only setter, so cat_id is the one field that can change after parsing.
     */
    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSub_image() {
        return sub_image;
    }
}
