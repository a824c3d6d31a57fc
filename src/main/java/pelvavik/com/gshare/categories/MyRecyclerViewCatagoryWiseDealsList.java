/*
 * Shows posts in a RecyclerView, one posts_recycler card each, and turns taps on a card into new
 * screens or server requests. onBindViewHolder fills a card from the PostsOBJ at its position:
 * text fields, Glide image loads chosen by post type and path, and controls shown only to the
 * post's owner. The DataObjectHolder constructor reads the bucket name and logged-in user id from
 * SharedPreferences into adapter fields, loads a banner ad and attaches most click listeners once.
 * Those listeners find their post with getAdapterPosition() at tap time. A like goes through
 * getLikeCommentDTO and savEventToServer, which read the p_id, btnName and id fields that the
 * holder code sets.
 */
package pelvavik.com.gshare.categories;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.download.DownLoadFileNew;
import pelvavik.com.gshare.dtoclass.LikeComment;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.helpers.DeletePostHelper;
import pelvavik.com.gshare.helpers.LikeCommentUpdateHelpre;
import pelvavik.com.gshare.objclasses.PostsOBJ;
import pelvavik.com.gshare.players.players;
import pelvavik.com.gshare.postsvies.PostView;
import pelvavik.com.gshare.registration.ProfileOthers;
import pelvavik.com.gshare.webview.WebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DataObjectHolder is an inner class, so every holder reads and writes the same bucketName, id,
 * p_id and btnName fields of this adapter. These values are reread from preferences each time a
 * holder is created, so a preference change takes effect only after the next holder creation.
 */
public class MyRecyclerViewCatagoryWiseDealsList extends RecyclerView.Adapter<MyRecyclerViewCatagoryWiseDealsList.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private List<PostsOBJ> itemList;
    private Context context;
    Glide glide;
    private ArrayList<PostsOBJ> mDataset;
    /**
     * id is the logged-in user's id as a string, "0" when none is saved; p_id is the post id of
     * the last tapped like or comment button.
     */
    String id,p_id;
    private static MyClickListener myClickListener;
    private static final int REQUEST_PHONE_CALL = 1;
    String c_comment;
    MediaPlayer mPlayer;
    /**
     * Action name sent with a like request; only "Likes" is assigned here.
     */
    String btnName;
    /**
     * Path segment placed between Config.IMAGE_URL and a post's file path when building image
     * addresses.
     */
    String bucketName;

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear
     * only after the adapter is notified.
     */
    public MyRecyclerViewCatagoryWiseDealsList(ArrayList<PostsOBJ> myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the layout's root parameters apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.posts_recycler, parent, false);

        // Creating a holder also rereads preferences and requests an ad, so holder creation costs
        // more than a bind.
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // Each text field is set only when its value is non-null; a null leaves whatever the
        // reused view showed last.
        if(mDataset.get(position).getP_name()!=null) {//title
            holder.itemName.setText(mDataset.get(position).getP_name());
            Log.i("gg","mDataset.get(position).getSubject()"+mDataset.get(position).getC_comment());
        }
        if(mDataset.get(position).getP_catagory()!=null) {//category
            holder.itemCategory.setText(mDataset.get(position).getP_catagory());
        }
        // id is read in the DataObjectHolder constructor, so it is only set once
        // onCreateViewHolder has run; binding depends on that order. Rows whose user_id equals the
        // logged-in user show the delete layout instead of the share label; other rows, recycled
        // or not, show the share label as " Download" and no delete layout.
        if(mDataset.get(position).getUser_id().equals(id)) {//delete button
            holder.p_share.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.VISIBLE);
        } else {
            holder.p_share.setVisibility(View.VISIBLE);
            holder.p_share.setText(" Download");
            holder.linearLayout.setVisibility(View.GONE);
        }
        if(mDataset.get(position).getP_likes()!=null) {//like button
            // For example, a likes value of "12" is shown as "12 Likes".
            holder.p_likes.setText(mDataset.get(position).getP_likes()+" Likes");
        }
        if(mDataset.get(position).getP_comments()!=null) {//comments button
            holder.p_comments.setText(mDataset.get(position).getP_comments()+" Comments");
        }
        // The label ignores the share count and is always " Download" here; for the owner's own
        // posts it is replaced with " Delete" at the end of the bind.
        if(mDataset.get(position).getP_shares()!=null) {//download button
            holder.p_share.setText(" Download");
        }
        if (mDataset.get(position).getUser_name()!=null){

            holder.tvUserHandle.setVisibility(View.VISIBLE);
            holder.tvUserHandle.setText(mDataset.get(position).getUser_name());

            // This listener is replaced on every bind and opens ProfileOthers with the user fields
            // of the post at this bind's position.
            holder.tvUserHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(context, ProfileOthers.class);
                    intent.putExtra("userId", mDataset.get(position).getUser_id());
                    intent.putExtra("user_name",mDataset.get(position).getUser_name());
                    intent.putExtra("user_describe",mDataset.get(position).getUser_describe());
                    intent.putExtra("user_img_path",mDataset.get(position).getUser_img_path());

                    context.startActivity(intent);
                }
            });

        }else {
            holder.tvUserHandle.setVisibility(View.GONE);
        }
        // String.matches must match the whole string, and "image" has no regex metacharacters, so
        // this is an exact, case-sensitive comparison; the same holds for the other type checks
        // below.
        if (mDataset.get(position).getP_type().matches("image")) {
            CardView cardView = new CardView(context);
            holder.play.setVisibility(View.GONE);
            // For example, bucketName "posts" and path "a.jpg" give Config.IMAGE_URL +
            // "posts/a.jpg".
            Glide.with(context)
                    .load(Config.IMAGE_URL + bucketName +"/" + mDataset.get(position).getP_image_path())
                    .into(holder.imageView);

            cardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,100));

            // Set the CardView minimum height
            cardView.setMinimumHeight(100);


        }
        // A path that is not exactly "audio", such as "song.mp3", is still loaded into the image
        // view; only a null path or the literal "audio" puts the arrow icon into the play view
        // instead.
        if(mDataset.get(position).getP_image_path()!=null && !mDataset.get(position).getP_image_path().matches("audio")){//image path not audio
            Glide.with(context)
                    .load(Config.IMAGE_URL + bucketName +"/" + mDataset.get(position).getP_image_path())
                    .into(holder.imageView);
            System.out.println("past from eventfromJson.gettime()"+ mDataset.get(position).getP_image_path());


        }
        else {
            Glide.with(context)
                    .load(R.drawable.ic_arrow_back)
                    .into(holder.play);
        }


        // Profile pictures come from the fixed "g.c.profiles" folder, not from bucketName; with no
        // picture the view is hidden although the placeholder is still loaded into it.
        if(mDataset.get(position).getUser_img_path()!=null ){//User image profile

            holder.userimageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(Config.IMAGE_URL+"g.c.profiles" +"/" + mDataset.get(position).getUser_img_path())
                    .into(holder.userimageView);
            System.out.println("past from eventfromJson.gettime()"+ mDataset.get(position).getP_image_path());
        }
        else{
            holder.userimageView.setVisibility(View.GONE);
            Glide.with(context)
                    .load(R.drawable.user_img_p3)
                    .into(holder.userimageView);
        }


        // When the path is neither "audio" nor "video", the same address is requested into
        // imageView a second time; Glide clears an earlier request on the same target, so only one
        // load remains.
        if(mDataset.get(position).getP_image_path()!=null && !mDataset.get(position).getP_image_path().matches("video")){//image path not video


            Glide.with(context)
                    .load(Config.IMAGE_URL + bucketName +"/" + mDataset.get(position).getP_image_path())
                    .into(holder.imageView);
            System.out.println("past from eventfromJson.gettime()"+ mDataset.get(position).getP_image_path());


        }
        else {
            Glide.with(context)
                    .load(R.drawable.ic_arrow_back)
                    .into(holder.play);
        }

        // This runs after the path-based loads, so for audio posts the audio drawable replaces
        // whatever was requested into imageView.
        if(mDataset.get(position).getP_type().matches("audio")){//audio

            Glide.with(context)
                    .load(R.drawable.audio)
                    .into(holder.imageView);
            Log.i("Tag","The audio checking");
        }
        if(mDataset.get(position).getP_type().matches("Youtube")){//Youtube thumbnail

            // For these posts the image path holds the YouTube video id, and the thumbnail address
            // is built from it.
            Glide.with(context)
                    .load("https://img.youtube.com/vi/"+mDataset.get(position).getP_image_path() +"/0.jpg")
                    .into(holder.imageView);
            Log.i("Tag","The audio checking");
        }

        // Runs last, so owner rows end with the label " Delete" instead of " Download"; p_share
        // itself was already hidden for them by the first owner check.
        if(mDataset.get(position).getUser_id().equals(id)){
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.p_share.setText(" Delete");
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Views are looked up and listeners attached only once, here. Because a holder is reused for
     * other positions, each listener finds its post with getAdapterPosition() when tapped instead
     * of keeping a position.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView p_delete;
        TextView tvUserHandle;

        TextView itemCategory;
        TextView p_comments;
        TextView p_likes;
        TextView p_share;
        AdView mAdView;
        ImageView imageView, play;
        CardView cardView;
        LinearLayout linearLayout;
        ImageView puaseVideos, userimageView;

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public DataObjectHolder(final View itemView) {
            super(itemView);
            // Falls back to "0" when no bucket name is saved, which then becomes the folder
            // segment in image addresses.
            bucketName=context.getSharedPreferences(Config.APP_PREFERENCES, 0).getString("bucket_name","0");
            itemName = itemView.findViewById(R.id.title);
            itemCategory = itemView.findViewById(R.id.catagory);
            p_comments = itemView.findViewById(R.id.p_comments);
            p_likes = itemView.findViewById(R.id.p_likes);
            p_share = itemView.findViewById(R.id.p_share);

            p_delete = itemView.findViewById(R.id.p_delete);
            tvUserHandle = itemView.findViewById(R.id.tvUserHandle);

            userimageView = itemView.findViewById(R.id.imageView);

             linearLayout = itemView.findViewById(R.id.linear);

            // Only an initial label; every bind overwrites it with " Download" or " Delete", both
            // with a leading space.
            p_share.setText("Download");



        // An ad is requested once per holder creation, not on each bind.
            mAdView = itemView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            Log.i(LOG_TAG, "Adding Listener");

            // With no saved user the id is "0", which fails the greater-than-1 checks below and
            // sends the user to MainActivity.
            id = context.getSharedPreferences(Config.APP_PREFERENCES_PROFILE,0).getString("userId","0");
            imageView = itemView.findViewById(R.id.image);
            play = itemView.findViewById(R.id.play);
            cardView = itemView.findViewById(R.id.card_view);
            puaseVideos = itemView.findViewById(R.id.puase);
            // Image posts open PostView with the post's fields; every other type opens players
            // with only the type and category, not the post id.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostsOBJ myObject = mDataset.get(getAdapterPosition());
                    if (myObject.getP_type().matches("image")) {//image
                        Intent intent = new Intent(context,PostView.class);
                        intent.putExtra("p_id",myObject.getP_id());
                        intent.putExtra("p_name",myObject.getP_name());
                        intent.putExtra("p_image_path",myObject.getP_image_path());
                        intent.putExtra("user_id",myObject.getUser_id());
                        intent.putExtra("p_type",myObject.getP_type());
                        intent.putExtra("p_catagory",myObject.getP_catagory());
                        intent.putExtra("p_comments",myObject.getP_comments());
                        intent.putExtra("p_likes",myObject.getP_likes());
                        context.startActivity(intent);
                    } else {//Non Images Maneged

                        Log.i(LOG_TAG, "data object is Listener" + myObject);
                        Intent intent = new Intent(context, players.class);
                        intent.putExtra("p_type", myObject.getP_type());
                        intent.putExtra("catagoryid", myObject.getP_catagory());
                        context.startActivity(intent);

                    }
                }
            });

            // Toggles the controls back: the pause button hides and the play button shows, and
            // mPlayer is paused only when it has been set.
            puaseVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                    play.setVisibility(View.VISIBLE);
                    puaseVideos.setVisibility(View.GONE);

                }
            });

    // Opens CatagorywisePosts for the tapped post's category, always with "sub" set to "2".
    itemCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostsOBJ myObject = mDataset.get(getAdapterPosition());
                    Intent intent = new Intent(context, CatagorywisePosts.class);
                    intent.putExtra("catagoryid", myObject.getP_catagory());
                    intent.putExtra("sub", "2");
                    context.startActivity(intent);
                }
            });

            // The delete body carries user_id, p_id and the table named by the "category_table"
            // preference, "english_posts" by default; accumulate on a new key behaves like put. If
            // a JSONException occurs, the request is still sent with whatever keys were added
            // before it.
            linearLayout.setOnClickListener(new View.OnClickListener()  {//delete button
                @Override
                public void onClick(View view) {
                    PostsOBJ myObject = mDataset.get(getAdapterPosition());

                    JSONObject deleteRequest = new JSONObject();

                    try {

                        deleteRequest.accumulate("user_id", myObject.getUser_id());
                        deleteRequest.accumulate("p_id", myObject.getP_id());
                        deleteRequest.accumulate("category_table", context.getSharedPreferences(Config.APP_PREFERENCES, 0).getString("category_table", "english_posts"));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    Log.i("The Out Put","The Out Value:"+deleteRequest.toString());


                    // The helper is given the context, the JSON text and the delete.php address,
                    // and execute() starts it without waiting here.
                    DeletePostHelper deletePostHelper = new DeletePostHelper(context,deleteRequest.toString(), Config.SERV_URL + "delete.php");
                    deletePostHelper.execute();


                }
            });


            // The type checks are exact matches, so at most one branch fires, and a type outside
            // these four does nothing. Video, audio and image posts open players in the same way;
            // Youtube posts open WebActivity at the watch page for the id held in the image path.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostsOBJ myObject = mDataset.get(getAdapterPosition());

                    if (myObject.getP_type().matches("video")) {//video
                        Log.i(LOG_TAG, "data object is Listener" + myObject);
                        Intent intent = new Intent(context, players.class);
                        intent.putExtra("p_type", myObject.getP_type());
                        intent.putExtra("catagoryid", myObject.getP_catagory());
                        context.startActivity(intent);
                    }
                    if (myObject.getP_type().matches("audio")) {//audio
                        Log.i(LOG_TAG, "data object is Listener" + myObject);
                        Intent intent = new Intent(context, players.class);
                        intent.putExtra("p_type", myObject.getP_type());
                        intent.putExtra("catagoryid", myObject.getP_catagory());
                        context.startActivity(intent);
                    }
                    if (myObject.getP_type().matches("image")) {//image view
                        Intent intent = new Intent(context, players.class);
                        intent.putExtra("p_type", myObject.getP_type());
                        intent.putExtra("catagoryid", myObject.getP_catagory());
                        context.startActivity(intent);
                    }
                    if (myObject.getP_type().matches("Youtube")) {//Youtube watch page
                        Intent intent = new Intent(view.getContext(), WebActivity.class);
                        intent.putExtra("uri", "https://www.youtube.com/watch?v="+myObject.getP_image_path());
                        context.startActivity(intent);
                    }
                }
            });
            // Integer.parseInt expects id to be a decimal integer; ids 0 and 1, including the "0"
            // default, are treated as not logged in.
            p_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Integer.parseInt(id)>1 ){
                        PostsOBJ myObject = mDataset.get(getAdapterPosition());
                        // p_id and btnName are adapter fields that getLikeCommentDTO reads, so they
                        // must be set before savEventToServer.
                        p_id = myObject.getP_id();
                        btnName = "Likes";
                        savEventToServer();
                    }else {
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                }
            });
            // Opens CommentsList with the post id and title; p_id is also stored in the shared
            // field, which the next like tap overwrites.
            p_comments.setOnClickListener(new View.OnClickListener() {//comments button
                @Override
                public void onClick(View view) {
                    if(Integer.parseInt(id)>1 ){
                        PostsOBJ myObject = mDataset.get(getAdapterPosition());
                        p_id = myObject.getP_id();

                        Intent intent = new Intent(context, CommentsList.class);
                        intent.putExtra("pId", p_id);
                        intent.putExtra("pTitle", myObject.getP_name());

                        context.startActivity(intent);
                    }else {
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                }
            });
            // Youtube posts open a download web page built from the video id with type=Download;
            // other posts open DownLoadFileNew with the image path passed as keyname.
            p_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Integer.parseInt(id)>1 ){
                        PostsOBJ myObject = mDataset.get(getAdapterPosition());

                        if (myObject.getP_type().matches("Youtube")) {//Youtube Download
                            Intent intent = new Intent(context, WebActivity.class);

                            intent.putExtra("uri", "http://video-tools.example/downyoutube/youtube-download-script-php/getvideo.php?videoid="+myObject.getP_image_path()+"&type=Download");
                            context.startActivity(intent);
                        } else {//common download
                            Intent intent = new Intent(context, DownLoadFileNew.class);

                            intent.putExtra("keyname", myObject.getP_image_path());//Value Image path
                            context.startActivity(intent);
                        }
                    }else {
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                }
            });

        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    @NonNull
    public LikeComment getLikeCommentDTO() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Config.APP_PREFERENCES, 0);
        LikeComment likeComment=new LikeComment();
        likeComment.setUser_id(id);
        likeComment.setP_id(p_id);
        // SimpleDateFormat without arguments uses the device's default locale and time zone, so
        // this is local time in the 19-character form year-month-day hours:minutes:seconds.
        String date_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        likeComment.setC_date(date_);
        likeComment.setC_comment("");
        likeComment.setTable_name(sharedPreferences.getString("table_like","english_postlike"));
        likeComment.setBtnName(btnName);

        return likeComment;
    }
    /**
     * Starts the request without waiting for it; the task shows the reply when it comes. The result
     * is always null, and the caller discards it.
     */
    private String savEventToServer() {
        LikeComment likeComment =getLikeCommentDTO();
        LikeCommentUpdateHelpre createTopicHelper=new LikeCommentUpdateHelpre(context);

        String url = Config.SERV_URL+"post_like_comment_share_update.php";

        // CreateTopic is an inner class of LikeCommentUpdateHelpre, so it is created through the
        // helper instance with createTopicHelper.new.
        createTopicHelper.new CreateTopic(likeComment,url).execute();

        return null;
    }


}
