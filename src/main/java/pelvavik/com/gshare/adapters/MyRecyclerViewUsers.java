/*
 * Shows a list of users in rows built from the followers layout, with a name, a description, a
 * profile picture and one action button per row. The value of floowersNumber sets what the button
 * does: 222 turns it into "Call", which opens VideoWebActivity on a new video room, and any other
 * value sends a follow record to the server. The follow click stores the target user and button
 * name in adapter fields, then calls savEventToServer. That method reads those fields back through
 * getFollowDTO, so the fields must be set before the call. These fields are shared by every row,
 * and each click overwrites them.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.FollowDTO;
import pelvavik.com.gshare.helpers.FollowUpdateHelpre;
import pelvavik.com.gshare.registration.UserOBJ;
import pelvavik.com.gshare.videocallings.VideoWebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyRecyclerViewUsers extends RecyclerView.Adapter<MyRecyclerViewUsers.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Stored as passed in, not copied, so any later change to the caller's list shows up here.
     */
    private ArrayList<UserOBJ> mDataset;
    private Context context;
    /**
     * The logged-in user's id, read from profile preferences each time a holder is created, or "0"
     * when none is stored; it is sent as the follower.
     */
    String id;
    /**
     * The user id of the row clicked most recently; it is shared by all rows and is read by
     * getFollowDTO.
     */
    String you_follow_id;
    /**
     * Stays 0 with the two-argument constructor, which gives follow mode; only 222 gives call
     * mode.
     */
    int floowersNumber;
    /**
     * Set to "follow" just before each follow request and sent as the DTO's button name.
     */
    String btnName;
    private static final int REQUEST_PHONE_CALL = 1;
    /**
     * A non-static inner class, because its constructor and click handler read the adapter's
     * context, floowersNumber and mDataset.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder{
        TextView userName;
        TextView userDescribe;
        ImageView userImage;
        TextView follow;
        TextView unFollow;

        public DataObjectHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            userDescribe = itemView.findViewById(R.id.user_describe);
            userImage = itemView.findViewById(R.id.user_image);
            follow = itemView.findViewById(R.id.follow);
            unFollow = itemView.findViewById(R.id.unfollow);
            // 222 marks the call list: the button starts a video call instead of following
            if (floowersNumber==222) {
                follow.setText("Call");
            }
            // Needs the context set by the constructor; since id is re-read here, it holds
            // whatever value the preferences had when the most recent holder was built.
            SharedPreferences profilePreferences = context.getSharedPreferences(Config.APP_PREFERENCES_PROFILE, Context.MODE_PRIVATE);
            id = profilePreferences.getString("userId", "0");
            follow.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if(floowersNumber==222)
                   {

                       // Looks up the position at click time instead of saving it at bind time, so
                       // the row matches the list as it is now.
                       UserOBJ userobj = mDataset.get(getAdapterPosition());
                       you_follow_id = userobj.getUser_id();
                       userobj.getUser_name();
                       Intent int_video_call  = new Intent(context, VideoWebActivity.class);
                       // The room name comes only from Util.getRandomNumbersNine(), not from
                       // either user's id, so each click opens a different room.
                       int_video_call.putExtra("uri","https://appr.tc/r/"+ Util.getRandomNumbersNine());
                       context.startActivity(int_video_call);

                   }
                   else {
                       // Both fields must be set before savEventToServer, because getFollowDTO
                       // reads them rather than taking arguments.
                       UserOBJ userobj = mDataset.get(getAdapterPosition());
                       you_follow_id = userobj.getUser_id();
                       btnName="follow";
                       savEventToServer();
                   }
               }
           });

        }

    }
    public MyRecyclerViewUsers(ArrayList<UserOBJ> myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }
    public MyRecyclerViewUsers(ArrayList<UserOBJ> myDataset, Context context, int floowersNumber) {
        mDataset = myDataset;
        this.context = context;
        this.floowersNumber = floowersNumber;
    }
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.followers, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Holders are reused, so a blank or null name clears the text instead of leaving the
        // previous row's name.
        if(mDataset.get(position).getUser_name() != null && mDataset.get(position).getUser_name().trim().length() > 0)
        {
            holder.userName.setText(mDataset.get(position).getUser_name());
        }
        else
        {
            holder.userName.setText("");
        }
       if(mDataset.get(position).getUser_describe() != null && mDataset.get(position).getUser_describe().trim().length() > 0)
       {
           holder.userDescribe.setText(mDataset.get(position).getUser_describe());
       }
       else
       {
           holder.userDescribe.setText("");
       }
        // The image URL is Config.IMAGE_URL, then "g.c.profiles/", then the stored path; a path
        // "a.jpg" gives IMAGE_URL + "g.c.profiles/a.jpg". With no path, the placeholder drawable
        // replaces any image left from reuse.
        if(mDataset.get(position).getUser_img_path() != null && mDataset.get(position).getUser_img_path().trim().length() > 0)
        {
            Glide
                    .with(context)
                    .load(Config.IMAGE_URL+ "g.c.profiles/"+mDataset.get(position).getUser_img_path())
                    .into(holder.userImage);

            Log.i("Tag","g.c.profiles/"+mDataset.get(position).getUser_img_path());
        }
        else
        {
            Glide.with(context).load(R.drawable.user_img_p3).into(holder.userImage);
        }

    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Builds the DTO from the current fields and posts it to youfollow.php through the helper's
     * inner CreateTopic task; the return value is always null.
     */
    private String savEventToServer() {
        FollowDTO followDTO = getFollowDTO();
        FollowUpdateHelpre followUpdateHelpre = new FollowUpdateHelpre(context);
        String url = Config.SERV_URL+"youfollow.php";
        followUpdateHelpre.new CreateTopic(followDTO,url).execute();
        return null;
    }
    @NonNull
    public FollowDTO getFollowDTO() {
        FollowDTO followDTO = new FollowDTO();
        followDTO.setUser_id(id);
        followDTO.setYou_follow_id(you_follow_id);
        // With no locale or time zone given, SimpleDateFormat uses the device defaults, so the
        // time is the device's local time as "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        followDTO.setFollow_date(currentDateandTime);
        followDTO.setBtnName(btnName);
        return followDTO;
    }
}
