/*
 * Binds a list of PostsOBJ to rows inflated from item_property, each wrapped in a
 * PlayerViewHolder. On bind, the post at that position is handed to the holder's onBind along with
 * the shared Glide RequestManager and the Context. The adapter keeps the list it is given and
 * reads its size on each call, so changes to that list show only after the RecyclerView is
 * notified.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.objclasses.PostsOBJ;

import java.util.ArrayList;

public class MediaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PostsOBJ> mediaObjects;
    private RequestManager requestManager;
    private Context context;

    public MediaRecyclerAdapter(ArrayList<PostsOBJ> mediaObjects,
                                        RequestManager requestManager,Context context
                                        ) {
        this.mediaObjects = mediaObjects;
        this.requestManager = requestManager;
        this.context=context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_property, parent, false),context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PlayerViewHolder)holder).onBind(mediaObjects.get(position),requestManager,context);
    }

    @Override
    public int getItemCount() {
        return mediaObjects.size();
    }


    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * row at that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
