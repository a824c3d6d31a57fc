/*
 * Holds the views for a category row: a name label and a nested RecyclerView for that category's
 * subcategories.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.objclasses.SubCategoryOBJ;

import java.util.ArrayList;

public class MyViewHolderCatagories extends RecyclerView.ViewHolder {
    TextView nameTxt;
    RecyclerView recyclerView;
    ArrayList<SubCategoryOBJ> subCategories;
    Context context;

    public MyViewHolderCatagories(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        nameTxt = itemView.findViewById(R.id.nameTxt);
        recyclerView = itemView.findViewById(R.id.sub_recyler);
        // The horizontal layout manager is attached once, when the holder is created, so it is not
        // set up again each time the row is reused.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
    }

}
