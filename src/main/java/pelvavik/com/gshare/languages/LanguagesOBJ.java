/*
 * Keeps one language's values for the list adapter, which shows the names and image and, on a tap,
 * saves all ten values to shared preferences. The values are fixed at construction because there
 * are no setters.
 */
package pelvavik.com.gshare.languages;

public class LanguagesOBJ {
  private String lan_name;
  private String lan_en_name;
  private String lan_code;
  private String lan_id;
  private String  lang_img;
  private String  sub_cat_table;
  private String  category_table;
  private String bucket_name;
  private String table_like;
  private String table_comment;


  /**
   * Order matters: every parameter is a String, so a swap would still compile. GetLanguageList
   * passes name, English name, code, id, image, sub category table, category table, bucket, like
   * table and comment table.
   */
  public LanguagesOBJ(String lan_name, String lan_en_name, String lan_code, String lan_id, String lang_img, String sub_cat_table, String category_table, String bucket_name, String table_like, String table_comment) {
    this.lan_name = lan_name;
    this.lan_en_name = lan_en_name;
    this.lan_code = lan_code;
    this.sub_cat_table = sub_cat_table;
    this.lan_id = lan_id;
    this.lang_img = lang_img;
    this.category_table = category_table;
    this.bucket_name = bucket_name;
    this.table_like = table_like;
    this.table_comment = table_comment;
  }

  public String getTable_like() {
    return table_like;
  }

  public String getTable_comment() {
    return table_comment;
  }

  public String getLan_name() {
    return lan_name;
}

  public  String getLan_id() {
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
}
