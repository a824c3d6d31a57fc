/*
 * Shows a vertical list of categories from stored preferences, or asks the server for them when
 * none are stored. onCreate inflates the category layout into the shared activity shell and builds
 * two JSON request bodies from preference values. It then either passes the stored category JSON
 * to setDynamicFragmentToTabLayout, which parses it through categories() into an adapter, or
 * starts two background requests, one for categories and one for subcategories. The floating
 * button sends users whose stored id is above 1 to the upload picker and all others to
 * MainActivity.
 */
package pelvavik.com.gshare.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.adapters.MyAdapterCategoriesSub;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.dtoclass.LangCatagoryDTO;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.helpers.GetlangCatagory;
import pelvavik.com.gshare.helpers.GetlangSubCatagory;
import pelvavik.com.gshare.inernet.CheckInternet;
import pelvavik.com.gshare.objclasses.LangCatagoryOBJ;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CatagoryListAndSub extends AppCompatActivity {

    RecyclerView catagories;
    EditText e;
    Context context;
    private String userId;
    /**
     * Passed unchanged as the last argument to both background requests.
     */
    private String getCatCode = "1";

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = CatagoryListAndSub.this;
        setContentView(R.layout.activity_my_class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ViewStub stub = findViewById(R.id.simpleViewStub); // initialize the ViewStub object
        stub.setLayoutResource(R.layout.category_main); // set the layout file
        // Views inside category_main, such as rv and edit, can only be found after inflate() has
        // replaced the stub.
        stub.inflate(); // inflate the category layout

        catagories = findViewById(R.id.rv);
        e = findViewById(R.id.edit);
        catagories.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //Get Language Catagory from Pref

        SharedPreferences prefproduct = getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE);

        // The stored value is read as a JSON array of categories, and "1" is the fallback when the
        // key is absent.
        String domLanCatList = prefproduct.getString("catagorieslan", "1");
        // The request body has a single key, for example {"lan_code":"<stored code>"}; accumulate
        // on a fresh object just sets that key.
        JSONObject jsonLanCodeObj = new JSONObject();
        try {
            SharedPreferences preflan = getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE);
            String cat = preflan.getString("lan_code", "113300");
            jsonLanCodeObj.accumulate("lan_code", cat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The subcategory request uses its own body of the form {"sub_cat_table":"<stored
        // value>"}.
        JSONObject jsonsbcategories = new JSONObject();
        try {
            SharedPreferences sharedpreferences = getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE);
            String cat = sharedpreferences.getString("sub_cat_table", "113300");
            Log.i("Tag", "The values subcategories" + cat);
            jsonsbcategories.accumulate("sub_cat_table", cat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (domLanCatList != "1") {
            setDynamicFragmentToTabLayout(domLanCatList);
        } else {
            // Each request gets the base server URL plus its script name, the JSON body as a
            // string, and getCatCode.
            GetlangCatagory getlangCatagoryList = new GetlangCatagory(context, Config.SERV_URL + "lan_catagory_list.php", jsonLanCodeObj.toString(), getCatCode);
            getlangCatagoryList.execute();
            GetlangSubCatagory getlangSubCatagoryList = new GetlangSubCatagory(context, Config.SERV_URL + "subcategories.php", jsonsbcategories.toString(), getCatCode);
            getlangSubCatagoryList.execute();
        }


        // The user id comes from the profile preferences, not the app preferences used above.
        SharedPreferences sheardref = getSharedPreferences(Config.APP_PREFERENCES_PROFILE, MODE_PRIVATE);
        userId = sheardref.getString("userId", "1");

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored id must be decimal digits: "25" gives 25 > 1 and opens the upload
                // picker, while the default "1" opens MainActivity instead.
                if (Integer.parseInt(userId) > 1) {
                    CheckInternet.pickType(context);
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void setDynamicFragmentToTabLayout(final String dataobj) {
        // The adapter receives the parsed list, the mode "2", the search field e, and two empty
        // strings; notifyDataSetChanged runs after setAdapter.
        MyAdapterCategoriesSub categoriesSub = new MyAdapterCategoriesSub(context, categories(dataobj), "2", e, "", "");
        catagories.setAdapter(categoriesSub);
        categoriesSub.notifyDataSetChanged();


    }

    /**
     * Gson needs the TypeToken to keep the List<LangCatagoryDTO> element type, which erasure would
     * otherwise lose. Each DTO is copied into a LangCatagoryOBJ in the order name, English name,
     * code, id, image path, so "[]" yields an empty list and a one-element array yields one
     * object.
     */
    public static ArrayList<LangCatagoryOBJ> categories(final String dataobj) {
        Gson gson = new Gson();
        List<LangCatagoryDTO> listValues = gson.fromJson(dataobj, new TypeToken<List<LangCatagoryDTO>>() {
        }.getType());

        ArrayList<LangCatagoryOBJ> allpostsList = new ArrayList<LangCatagoryOBJ>();
        for (LangCatagoryDTO posts : listValues) {
            LangCatagoryOBJ post = new LangCatagoryOBJ(posts.getCat_name(), posts.getCat_en_name(), posts.getCat_code(), posts.getCat_id(), posts.getImg_path());
            allpostsList.add(post);
        }
        return allpostsList;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar Up arrow act like Back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

}
