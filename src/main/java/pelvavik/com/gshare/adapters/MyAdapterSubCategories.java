/*
 * Shows subcategories, each as a model row with a name and an image fetched by Glide. A tap on the
 * name does one of two things, chosen by the flag s passed down from MyAdapterCategoriesSub. When
 * s is exactly "1", it tags the EditText e with the subcategory name and saves the category and
 * subcategory codes to shared preferences. Otherwise it opens CatagorywisePosts for that
 * subcategory.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.categories.CatagorywisePosts;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.objclasses.SubCategoryOBJ;

import java.util.ArrayList;

public class MyAdapterSubCategories extends RecyclerView.Adapter<MyViewHolder>{
    Context c;
    String s;
    EditText e;
    String catagory;
    String subcatagory;

    ArrayList<SubCategoryOBJ> subCategories;

    public MyAdapterSubCategories(Context c, ArrayList<SubCategoryOBJ> subCategories, String s, EditText e, String catagory, String subcatagory) {
        this.c = c;
        this.subCategories = subCategories;
        this.s = s;
        this.e = e;
        this.catagory = catagory;
        this.subcatagory = subcatagory;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(c).inflate(R.layout.model,parent,false);
        return new MyViewHolder(v);

    }


    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.nameTxt.setText(subCategories.get(position).getSub_cat_name());
        // The URL is IMAGE_URL_CAT followed by the subcategory's image name and ".jpg", so an
        // image name of "tea" loads IMAGE_URL_CAT + "tea.jpg".
        Glide.with(c).load(Config.IMAGE_URL_CAT +subCategories.get(position).getSub_image()+".jpg").into(holder.image);
        holder.nameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.matches tests the whole string against a regex, so only an s equal to "1"
                // takes this branch; "10" or "" open the posts screen instead.
                if (s.matches("1")){

                    if (e.getText().toString()!=null){
                        // The name is appended after a "#" to whatever e already holds, so the
                        // text "hi" with subcategory "Tea" becomes "hi#Tea", and each further tap
                        // adds another tag.
                        e.setText(e.getText().toString()+"#"+subCategories.get(position).getSub_cat_name());

                    }else {
                        e.setText("#"+subCategories.get(position).getSub_cat_name());

                    }
                    //get the shared pref for post update

                    SharedPreferences prefs = c.getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE);
                    // Each tap overwrites user_up_catogery and user_up_subcatogery, so only the
                    // last tapped subcategory is kept; commit writes them synchronously.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("user_up_catogery", subCategories.get(position).getCat_id());
                    editor.putString("user_up_subcatogery", subCategories.get(position).getSub_cat_code());
                    editor.commit();
                }else{
                    // Here catagoryid carries the subcategory code and p_catagory the parent cat
                    // id, with sub "1" marking a subcategory rather than the sub "2" sent by the
                    // category adapters.
                    Intent intent = new Intent(c, CatagorywisePosts.class);
                    intent.putExtra("catagoryid",subCategories.get(position).getSub_cat_code());
                    intent.putExtra("p_catagory",subCategories.get(position).getCat_id());
                    intent.putExtra("sub","1");
                    intent.putExtra("catname",subCategories.get(position).getSub_cat_name());
                    c.startActivity(intent);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }
}
