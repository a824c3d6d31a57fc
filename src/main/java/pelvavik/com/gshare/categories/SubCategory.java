/*
 * Shows saved subcategories in a three-column grid. onCreate opens a DBManager, parses the JSON
 * list stored under "subcategories" in app preferences, converts each entry to a SubCategoryOBJ
 * and gives the list to MyAdapterSubCategories. onDestroy closes the DBManager that onCreate
 * opened.
 */
package pelvavik.com.gshare.categories;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.adapters.MyAdapterSubCategories;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.dtoclass.SubCategoryDTO;
import pelvavik.com.gshare.objclasses.SubCategoryOBJ;
import pelvavik.com.gshare.sqllite.DBManager;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubCategory extends AppCompatActivity {
    private DBManager dbManager;
    EditText nameEditTxt;
    Realm realm;
    Context context;
    ArrayList<String> subCategories;
    RecyclerView rv;
    MyAdapterSubCategories adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_main);
        dbManager = new DBManager(this);
        dbManager.open();
        List<SubCategoryDTO> mPojoList = null;
        context=this;

        SharedPreferences prefss = getSharedPreferences(Config.APP_PREFERENCES, 0);
        if(prefss.getString("subcategories","1")!="1") {

             Gson gson = new Gson();


            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build SubCategoryDTO objects instead of untyped maps.
            Type listType = new TypeToken<List<SubCategoryDTO>>() {
            }.getType();
             mPojoList = gson.fromJson(prefss.getString("subcategories", "113300"), listType);
            ArrayList<SubCategoryOBJ> subCategoriesOBJ = new ArrayList<>();
            for (SubCategoryDTO obj : mPojoList) {
                // sub_cat_name is passed twice, as the second and the fifth constructor argument.
                SubCategoryOBJ catobj = new SubCategoryOBJ(obj.getSub_cat_id(),obj.getSub_cat_name(),obj.getSub_cat_en_name(),obj.getSub_cat_code(), obj.getSub_cat_name(),obj.getSub_image());

                subCategoriesOBJ.add(catobj);


            }

            rv = findViewById(R.id.rv);


            rv.setLayoutManager(new GridLayoutManager(this, 3));

            // Only the context and the converted list carry data; the other arguments are empty
            // strings and null.
            adapter = new MyAdapterSubCategories(context, subCategoriesOBJ,"",null,"","");


            // Set the adapter for RecyclerView.
            rv.setAdapter(adapter);

        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy(), pairing with the open() in onCreate.
        dbManager.close();
        super.onDestroy();
    }




}
