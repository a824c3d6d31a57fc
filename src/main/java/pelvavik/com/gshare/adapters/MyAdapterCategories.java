/*
 * Shows category names from a list of LangCatagoryOBJ, one home_catagory row each, and opens
 * CatagorywisePosts for the tapped name.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.categories.CatagorywisePosts;
import pelvavik.com.gshare.objclasses.LangCatagoryOBJ;

import java.util.ArrayList;

public class MyAdapterCategories extends RecyclerView.Adapter<MyViewHolder>{
    Context c;

    ArrayList<LangCatagoryOBJ> categories;

    public MyAdapterCategories(Context c, ArrayList<LangCatagoryOBJ> categories) {
        this.c = c;
       this.categories = categories;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup  parent, int viewType) {
        View v= LayoutInflater.from(c).inflate(R.layout.home_catagory,parent,false);
        return new MyViewHolder(v);

    }


    /**
     * The click listener reads the list at the position captured when the row was bound, so the
     * list must still hold that item when the tap comes.
     */
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.nameTxt.setText(categories.get(position).getCat_name());
        holder.nameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The extras carry the category code as catagoryid and the name as catname, with
                // p_type "1" and sub "2"; MyAdapterSubCategories opens the same screen with sub
                // "1" and a subcategory code instead.
                Intent intent = new Intent(c, CatagorywisePosts.class);
                intent.putExtra("catagoryid",categories.get(position).getCat_code());
                intent.putExtra("catname",categories.get(position).getCat_name());
                intent.putExtra("p_type","1");
                intent.putExtra("sub","2");
                c.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return categories.size();
    }



}
