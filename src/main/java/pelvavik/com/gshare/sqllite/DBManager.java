/*
 * Wraps one SQLiteDatabase over the subcategories table. open creates a DatabaseHelper and gets
 * its writable database, insert writes or replaces rows, getResults reads back every row of one
 * category, and close closes the helper. dbHelper and database stay null until open runs, so the
 * other methods need it to have been called.
 */
package pelvavik.com.gshare.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import pelvavik.com.gshare.objclasses.SubCategoryOBJ;

import java.util.ArrayList;

/**
 * Stores the subcategories of the chosen language and lists them by category. Call open() first.
 */
public class DBManager {

    private DatabaseHelper dbHelper;
    private Context context;
    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    /**
     * Returns this so calls can chain, as in new DBManager(c).open().getResults(code); each call
     * makes a new helper.
     */
    public DBManager open() {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * A row with the same sub_cat_id is replaced.
     */
    public void insert(String sub_cat_id, String sub_cat_name, String sub_cat_en_name, String sub_cat_code, String cat_id, String sub_image) {
        // All six columns are put, so a replaced row takes every new value, nulls included.
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.SUB_CAT_ID, sub_cat_id);
        contentValue.put(DatabaseHelper.SUB_CAT_NAME, sub_cat_name);
        contentValue.put(DatabaseHelper.SUB_CAT_EN_NAME, sub_cat_en_name);
        contentValue.put(DatabaseHelper.SUB_CAT_CODE, sub_cat_code);
        contentValue.put(DatabaseHelper.CAT_ID, cat_id);
        contentValue.put(DatabaseHelper.SUB_IMAGE, sub_image);
        // With CONFLICT_REPLACE, an existing row with the same sub_cat_id is deleted and this one
        // inserted. The returned row id, or -1 on failure, is ignored.
        database.insertWithOnConflict(DatabaseHelper.TABLE_NAME, null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The subcategories whose cat_id is the given category code.
     */
    public ArrayList<SubCategoryOBJ> getResults(String catCode) {
        ArrayList<SubCategoryOBJ> results = new ArrayList<>();
        // A null projection selects all columns, and catCode is bound as a parameter. No ordering
        // is given, so rows come back in whatever order SQLite returns.
        Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, null, DatabaseHelper.CAT_ID + " = ?",
                new String[]{catCode}, null, null, null);
        // No matching rows leave the list empty rather than null.
        while (cursor.moveToNext()) {
            results.add(new SubCategoryOBJ(
                    cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.SUB_CAT_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.SUB_CAT_NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.SUB_CAT_EN_NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.SUB_CAT_CODE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.CAT_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.SUB_IMAGE))));
        }
        // The built objects hold the strings themselves, so the cursor can be closed before the
        // list is returned.
        cursor.close();
        return results;
    }
}
