/*
 * Lists LangCatagoryOBJ categories, each row holding a name that opens CatagorywisePosts and a
 * nested RecyclerView of that category's subcategories. On each bind the subcategories are read
 * from the local database through DBManager and handed to a new MyAdapterSubCategories. The values
 * s, e, catagory and subcatagory are not read here; they are passed unchanged to every nested
 * adapter, where s and e decide what a subcategory tap does.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.categories.CatagorywisePosts;
import pelvavik.com.gshare.objclasses.LangCatagoryOBJ;
import pelvavik.com.gshare.objclasses.SubCategoryOBJ;
import pelvavik.com.gshare.sqllite.DBManager;

import java.util.ArrayList;

public class MyAdapterCategoriesSub extends RecyclerView.Adapter<MyViewHolderCatagories> {

    Context c;
    String s;
    EditText e;
    String catagory;
    String subcatagory;
    ArrayList<LangCatagoryOBJ> categories;

    public MyAdapterCategoriesSub(Context c, ArrayList<LangCatagoryOBJ> categories, String s, EditText e, String catagory, String subcatagory) {
        this.c = c;
        this.categories = categories;
        this.s = s;
        this.e = e;
        this.catagory = catagory;
        this.subcatagory = subcatagory;
    }


    @Override
    public MyViewHolderCatagories onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(c).inflate(R.layout.catagoriesandsubrv,parent,false);
        return new MyViewHolderCatagories(v,c);

    }


    public void onBindViewHolder(MyViewHolderCatagories holder, final int position) {

        holder.nameTxt.setText(categories.get(position).getCat_name());
        holder.nameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as MyAdapterCategories: the cat code as catagoryid, the name as
                // catname, p_type "1" and sub "2".
                Intent intent = new Intent(c, CatagorywisePosts.class);
                intent.putExtra("catagoryid",categories.get(position).getCat_code());
                intent.putExtra("catname",categories.get(position).getCat_name());
                intent.putExtra("p_type","1");
                intent.putExtra("sub","2");
                c.startActivity(intent);
            }
        });
        //load the data to adpter
        DBManager dbManager= new DBManager(c);
        // A new DBManager is opened on every bind, so the subcategories are queried again by cat
        // code each time a row is bound, and closed once they are read.
        dbManager.open();
        final ArrayList<SubCategoryOBJ> results = dbManager.getResults(categories.get(position).getCat_code());
        dbManager.close();
        // A fresh nested adapter replaces the previous one on each bind, so a recycled row never
        // keeps the subcategories of the category it showed before.
        MyAdapterSubCategories catagories= new MyAdapterSubCategories(c,results,s,e, catagory, subcatagory);
        holder.recyclerView.setAdapter(catagories);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
