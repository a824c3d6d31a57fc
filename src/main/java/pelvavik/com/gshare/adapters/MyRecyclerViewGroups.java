/*
 * Shows categories as small_list cards, each with the category name and an image, and opens
 * HomeTabs for the tapped card. Binding sets the title and chooses between a placeholder and a
 * remote image from the category's image path. The click listener is set once per holder in its
 * constructor. It looks up the category by the holder's adapter position when the tap comes, not
 * at bind time.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.home.HomeTabs;
import pelvavik.com.gshare.objclasses.LangCatagoryOBJ;

import java.util.ArrayList;

public class MyRecyclerViewGroups extends RecyclerView.Adapter<MyRecyclerViewGroups.DataObjectHolder> {
    MediaPlayer mPlayer;

    Glide glide;

    Context context;
    ArrayList<LangCatagoryOBJ> categories;
    /**
     * The adapter keeps the given list as is; both the bind and the holder's click listener read
     * categories and context from it.
     */
    public MyRecyclerViewGroups(Context context, ArrayList<LangCatagoryOBJ> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.small_list,parent,false);
        DataObjectHolder dataObjectHolder= new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataObjectHolder holder, final int position) {
        holder.postTitle.setText(categories.get(position).getCat_name());

            // A null path or one exactly "audio" shows the user_img_p3 placeholder in the play
            // view and clears postImage. Any other path loads IMAGE_URL + path into postImage.
            if (categories.get(position).getImg_path()==null || categories.get(position).getImg_path().matches("audio")) {

                Glide.with(context).load(R.drawable.user_img_p3).into(holder.playVideos);
                Glide.with(context).clear(holder.postImage);
            } else {

                // The path is appended directly to Config.IMAGE_URL, so a path "cats/a.jpg" loads
                // IMAGE_URL + "cats/a.jpg".
                Glide.with(context).load(Config.IMAGE_URL+categories.get(position).getImg_path()).into(holder.postImage);
                System.out.println("past from eventfromJson.gettime()"+categories.get(position).getImg_path());
            }


    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
    /**
     * As an inner class, each holder reads the adapter's categories and context; it finds the
     * small_list views once and keeps them for every later bind.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder{
        ImageView postImage;
        TextView postTitle;
        ImageView playVideos;
        ImageView puaseVideos;
        CardView cardView;
        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);
            postImage= itemView.findViewById(R.id.image_post);
            postTitle=itemView.findViewById(R.id.post_title);
            playVideos=itemView.findViewById(R.id.play);
            puaseVideos=itemView.findViewById(R.id.puase);
            cardView=itemView.findViewById(R.id.card_view);

            // getAdapterPosition gives the row's current place in the adapter, so a tap after the
            // list has shifted opens the category now shown; the category code goes to HomeTabs
            // under the sub extra.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LangCatagoryOBJ selectedCategory=categories.get(getAdapterPosition());

                    Intent intent= new Intent(context, HomeTabs.class);
                    intent.putExtra("sub",selectedCategory.getCat_code());
                    context.startActivity(intent);

                }
            });


        }
    }
}
