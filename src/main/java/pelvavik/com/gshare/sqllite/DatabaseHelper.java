/*
 * Defines the subcategories table and the column names that DBManager uses, and creates the table
 * in gshare.db the first time it is opened. Raising DB_VERSION makes onUpgrade drop and recreate
 * the table, which discards every cached row; rows come back only through later inserts.
 */
package pelvavik.com.gshare.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the subcategory cache. sub_cat_id is the key, so a subcategory fetched again replaces its
 * earlier row.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "subcategories";
    public static final String SUB_CAT_ID = "sub_cat_id";
    public static final String SUB_CAT_NAME = "sub_cat_name";
    public static final String SUB_CAT_EN_NAME = "sub_cat_en_name";
    public static final String SUB_CAT_CODE = "sub_cat_code";
    public static final String CAT_ID = "cat_id";
    public static final String SUB_IMAGE = "sub_image";

    static final String DB_NAME = "gshare.db";
    /**
     * Any increase makes onUpgrade run on devices that already hold this version, wiping the
     * cache.
     */
    static final int DB_VERSION = 1;

    /**
     * sub_cat_id is the only constraint; the other columns accept nulls and duplicates, so many
     * rows can share one cat_id.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + SUB_CAT_ID + " TEXT PRIMARY KEY, "
            + SUB_CAT_NAME + " TEXT, " + SUB_CAT_EN_NAME + " TEXT, " + SUB_CAT_CODE + " TEXT, " + CAT_ID + " TEXT, "
            + SUB_IMAGE + " TEXT);";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
