/*
 * Holds the views for one feed post: title, author handle and picture, cover image, like, comment
 * and download controls, an embedded YouTube view and a banner ad. The constructor finds the views
 * and starts an ad load. onBind reads the logged-in user id and bucket name from preferences, then
 * fills the views through the given Glide RequestManager. It also attaches click listeners for the
 * profile, delete, like, comment and download actions. A like click sets p_id, btnName and
 * scontext, then calls savEventToServer, which builds its LikeComment from those fields and id.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.dtoclass.LikeComment;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.helpers.DeletePostHelper;
import pelvavik.com.gshare.helpers.LikeCommentUpdateHelpre;
import pelvavik.com.gshare.home.DownloadTask;
import pelvavik.com.gshare.objclasses.PostsOBJ;
import pelvavik.com.gshare.registration.ProfileOthers;
import pelvavik.com.gshare.webview.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerViewHolder extends RecyclerView.ViewHolder {

    /**
     * These are public, unlike the text views, so code outside the holder can reach the media
     * views.
     */
    public FrameLayout mediaContainer;
    public ImageView mediaCoverImage, volumeControl,userImage;
    private TextView title, userHandle;
    public ProgressBar progressBar;
    private LinearLayout linearLayout;
    private TextView like,comments, download;
    public RequestManager requestManager;
    /**
     * The item view; onBind tags it with this holder, so the holder can be got back from the view.
     */
    private View parent;
    private String id;
    private String p_id;
    /**
     * The folder segment in media URLs; it is "" until the first bind, then the stored value, or
     * "0" when none is stored.
     */
    private String bucketName ="";
    private String btnName;
    /**
     * Set only in the like handler, just before savEventToServer, which builds its helper with it.
     */
    private Context scontext;
    private Context mcontext;
    public YouTubePlayerView youTubePlayerView;
    private AdView mAdView;

    public PlayerViewHolder(@NonNull View itemView, Context scontext) {

        super(itemView);
        parent = itemView;
        mediaContainer = itemView.findViewById(R.id.mediaContainer);
        mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
        userImage = itemView.findViewById(R.id.imageView);
        title = itemView.findViewById(R.id.title);
        userHandle = itemView.findViewById(R.id.tvUserHandle);
        progressBar = itemView.findViewById(R.id.progressBar);
        volumeControl = itemView.findViewById(R.id.ivVolumeControl);
        linearLayout = itemView.findViewById(R.id.linear);
        download = itemView.findViewById(R.id.p_share);
        comments = itemView.findViewById(R.id.p_comments);
        like = itemView.findViewById(R.id.p_likes);
        youTubePlayerView = itemView.findViewById(R.id.youtube_view);
        mAdView =  itemView.findViewById(R.id.adView);
        // An ad is requested once for each holder created, not on each bind, so a reused holder
        // keeps the ad it already loaded.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * The context used inside the listeners is this parameter. Each call replaces every listener,
     * so all the handlers act on the post that was bound last.
     */
    void onBind(PostsOBJ mediaObject, RequestManager requestManager, Context mcontext) {
        this.requestManager = requestManager;
        parent.setTag(this);
        SharedPreferences profilePreferences = mcontext.getSharedPreferences(Config.APP_PREFERENCES_PROFILE, Context.MODE_PRIVATE);
        // "0" is the default when no user is stored, and the like and comment handlers check for
        // it.
        id = profilePreferences.getString("userId","0");
        bucketName = mcontext.getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE).getString("bucket_name","0");
        Log.i("TagnameSearch","THe bucket Name idddd"+id);
        if(mediaObject.getP_name() != null && mediaObject.getP_name().trim().length() > 0)
        {
            title.setText(mediaObject.getP_name());
        }
        if(mediaObject.getUser_name() != null && mediaObject.getUser_name().trim().length() > 0)
        {
            userHandle.setText(mediaObject.getUser_name());
            userHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the author's id, name, description and image path, so the profile
                    // screen can show them.
                    Intent userprofile = new Intent(mcontext,ProfileOthers.class);
                    userprofile.putExtra("userId",mediaObject.getUser_id());
                    userprofile.putExtra("user_name",mediaObject.getUser_name());
                    userprofile.putExtra("user_describe",mediaObject.getUser_describe());
                    userprofile.putExtra("user_img_path",mediaObject.getUser_img_path());
                    mcontext.startActivity(userprofile);
                }
            });

        }
        else
        {
            userHandle.setVisibility(View.GONE);
            userImage.setVisibility(View.GONE);
        }
        // Own posts show the delete option instead of download
        if (mediaObject.getUser_id().equals(id)) {
            download.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body carries user_id, p_id and category_table, and category_table falls back
                // to "english_posts" when that preference is missing. accumulate on a new object
                // acts like put; if it throws, the stack trace is printed and the keys added so
                // far are still sent to delete.php.
                JSONObject jsonObjectMain= new JSONObject();
                try {
                    jsonObjectMain.accumulate("user_id",mediaObject.getUser_id());
                    jsonObjectMain.accumulate("p_id",mediaObject.getP_id());
                    jsonObjectMain.accumulate("category_table",mcontext.getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE).getString("category_table","english_posts"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("The Out Put","The Out Value:"+jsonObjectMain.toString());
                DeletePostHelper deletePostHelper = new DeletePostHelper(mcontext,jsonObjectMain.toString(),Config.SERV_URL+"delete.php");
                deletePostHelper.execute();
            }
        });
        // Only null is checked here; an empty path still builds IMAGE_URL + "g.c.profiles/".
        if (mediaObject.getUser_img_path() != null) {
            this.requestManager
                    .load(Config.IMAGE_URL+ "g.c.profiles/"+mediaObject.getUser_img_path())
                    .into(userImage);
        }
        if(mediaObject.getP_likes() != null && mediaObject.getP_likes().trim().length() > 0)
        {
            like.setText(mediaObject.getP_likes());
        }
        Log.i("PlayerViewHOlder","The comment Values is :"+mediaObject.getC_comment());
       // With no comment count, the label falls back to "0 Comment".
       if(mediaObject.getP_comments() != null && mediaObject.getP_comments().trim().length() > 0)
       {
           comments.setText(mediaObject.getP_comments());
       }
       else
           comments.setText("0 Comment");
        download.setText("DownLoad");
         like.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // "0" means no user is logged in
                 if(!"0".equals(id))

                 {
                     // These fields must be set before savEventToServer, because getLikeCommentDTO
                     // and the helper read them instead of taking arguments.
                     p_id=mediaObject.getP_id();
                     btnName = "Likes";
                     scontext=mcontext;
                     savEventToServer();
                 }
                 else
                 {
                     Intent intent  = new Intent(mcontext, MainActivity.class);

                     mcontext.startActivity(intent);
                 }



             }
         });

        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the post's comments by id and title; otherwise the login
                // screen opens.
                if(!"0".equals(id))
                {
                    Intent intent = new Intent(mcontext, CommentsList.class);
                    intent.putExtra("pId", mediaObject.getP_id());
                    intent.putExtra("pTitle", mediaObject.getP_name());
                    mcontext.startActivity(intent);
                }
                else
                {
                    mcontext.startActivity(new Intent(mcontext, MainActivity.class));
                }
            }
        });

       download.setOnClickListener(new View.OnClickListener() {
              @Override
             public void onClick(View v) {

                  // String.matches treats its argument as a regex over the whole string, so for
                  // this literal it is an exact match that is case-sensitive. For YouTube posts,
                  // p_image_path holds the video id.
                  if(mediaObject.getP_type().matches("Youtube"))
                    {
                        Intent intent = new Intent(mcontext, WebActivity.class);
                        intent.putExtra("uri","http://downloads.example/gshare/downyoutube/youtube-download-script-php/getvideo.php?videoid="+mediaObject.getP_image_path()+"&type=Download");
                        mcontext.startActivity(intent);
                    }
                   else {
                      // Other types download from IMAGE_URL + bucketName + "/" + path; with bucket
                      // "b1" and path "x.mp4", that gives IMAGE_URL + "b1/x.mp4".
                      DownloadTask downloadTask= new DownloadTask (mcontext,download,Config.IMAGE_URL + bucketName + "/" + mediaObject.getP_image_path());
                      Toast.makeText(mcontext, "File Downloaded" , Toast.LENGTH_LONG).show();
                   }


              }
          });
        if(mediaObject.getUser_name() != null && mediaObject.getUser_name().trim().length() > 0)
        {
            userHandle.setText(mediaObject.getUser_name());
        }
        // Audio, video and image covers all load from the same bucket URL, and YouTube uses the
        // thumbnail of its video id. Any other type loads nothing, so a reused holder keeps its
        // old cover.
        if (mediaObject.getP_type().matches("audio")) {
            this.requestManager
                    .load(Config.IMAGE_URL + bucketName + "/" + mediaObject.getP_image_path())
                    .into(mediaCoverImage);
        } else if (mediaObject.getP_type().matches("video")) {
            this.requestManager
                    .load(Config.IMAGE_URL + bucketName + "/" + mediaObject.getP_image_path())
                    .into(mediaCoverImage);
        }     else if (mediaObject.getP_type().matches("Youtube")) {
            this.requestManager
                    .load("https://img.youtube.com/vi/"+mediaObject.getP_image_path()+"/0.jpg")
                    .into(mediaCoverImage);
        }else if (mediaObject.getP_type().matches("image")) {
            this.requestManager
                    .load(Config.IMAGE_URL + bucketName + "/" + mediaObject.getP_image_path())
                    .into(mediaCoverImage);
        }
    }
    /**
     * Posts the like record to post_like_comment_share_update.php through the helper's inner
     * CreateTopic task; the return value is always null.
     */
    private String savEventToServer() {

       LikeComment likescommentDTO = getLikeCommentDTO();
        LikeCommentUpdateHelpre likecommentupdating = new LikeCommentUpdateHelpre(scontext);
        String url = Config.SERV_URL + "post_like_comment_share_update.php";
        likecommentupdating.new CreateTopic(likescommentDTO, url).execute();
        return null;
    }
    @NonNull
    public LikeComment getLikeCommentDTO() {
        LikeComment likeComment = new LikeComment();
        likeComment.setUser_id(id);
        likeComment.setP_id(p_id);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        likeComment.setC_date(currentDateandTime);
        likeComment.setC_comment("");
        likeComment.setBtnName(btnName);
        return likeComment;
    }
}
