/*
 * Holds the views for a grid or list cell: a name label and an image, looked up once when the
 * holder is created.
 */
package pelvavik.com.gshare.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.objclasses.SubCategoryOBJ;

import java.util.ArrayList;

public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView nameTxt;
    ImageView image;

    /**
     * The constructor never sets this field, so it stays null until outside code assigns it.
     */
    ArrayList<SubCategoryOBJ> subCategories;

    public MyViewHolder(View itemView) {
        super(itemView);
        nameTxt = itemView.findViewById(R.id.nameTxt);
        image = itemView.findViewById(R.id.image);
    }
}
