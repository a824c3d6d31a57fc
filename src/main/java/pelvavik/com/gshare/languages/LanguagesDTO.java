/*
 * Holds one language record as Gson parses it from the language.php JSON array. GetLanguageList
 * copies each record into a LanguagesOBJ for the list. Gson matches JSON keys to these field
 * names, so renaming a field stops that key from being read.
 */
package pelvavik.com.gshare.languages;

public class LanguagesDTO {
   
    private String lan_name;
    private String lan_en_name;
    private String lan_code;  
    private String lan_id;
    private String  lang_img;
    private String  sub_cat_table;
    private String  category_table;
    private String  bucket_name;
    private String  table_like;
    private String  table_comment;

    /**
     * Gson builds the object through this no-argument constructor before it sets the fields.
     */
    public LanguagesDTO() {
    }

    /**
     * table_like and table_comment have no setters, but Gson sets fields directly, so they are
     * still filled from the JSON.
     */
    public String getTable_like() {
        return table_like;
    }

    public String getTable_comment() {
        return table_comment;
    }

    public String getLan_name() {
        return lan_name;
    }

    public String getLan_id() {
        return lan_id;
    }

    public String getLan_en_name() {
        return lan_en_name;
    }

    public String getLan_code() {
        return lan_code;
    }

    public String getLang_img() {
        return lang_img;
    }

    public String getSub_cat_table() {
        return sub_cat_table;
    }

    public String getCategory_table() {
        return category_table;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setLan_name(String lan_name) {
        this.lan_name = lan_name;
    }

    public void setLan_en_name(String lan_en_name) {
        this.lan_en_name = lan_en_name;
    }

    public void setLan_code(String lan_code) {
        this.lan_code = lan_code;
    }

    public void setLang_img(String lang_img) {
        this.lang_img = lang_img;
    }

    public void setLan_id(String lan_id) {
        this.lan_id = lan_id;
    }

    public void setSub_cat_table(String sub_cat_table) {
        this.sub_cat_table = sub_cat_table;
    }

    public void setCategory_table(String category_table) {
        this.category_table = category_table;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }
}
