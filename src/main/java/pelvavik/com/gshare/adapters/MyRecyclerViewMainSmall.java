/*
 * Shows posts as small_list cards with the post name and a thumbnail chosen by the post's image
 * path and type. Each card handles three taps: the card opens PostView, play streams an audio
 * post, and pause stops it. The bucket name is read from shared preferences once, when the adapter
 * is built, and prefixes every remote image and audio path. One MediaPlayer field is shared by all
 * holders, so only one audio post plays at a time.
 */
package pelvavik.com.gshare.adapters;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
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
import pelvavik.com.gshare.objclasses.PostsOBJ;
import pelvavik.com.gshare.postsvies.PostView;

import java.io.IOException;
import java.util.ArrayList;

public class MyRecyclerViewMainSmall extends RecyclerView.Adapter<MyRecyclerViewMainSmall.DataObjectHolder> {
    MediaPlayer mPlayer;

    Glide glide;

    Context context;
    ArrayList<PostsOBJ> postsOBJS;
    String bucketName;
    public MyRecyclerViewMainSmall(Context context, ArrayList<PostsOBJ> postsOBJS) {
        this.context = context;
        this.postsOBJS = postsOBJS;
        // This is read once here, so a bucket_name saved later isn't seen by this adapter; with no
        // saved value the bucket is "0" and URLs become IMAGE_URL + "0/" + path.
        this.bucketName = context.getSharedPreferences(Config.APP_PREFERENCES, 0).getString("bucket_name", "0");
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
        holder.postTitle.setText(postsOBJS.get(position).getP_name());

            // Only a null path or a path exactly "audio" gets the audio drawable in the play view.
            // Otherwise IMAGE_URL + bucket + "/" + path is loaded.
            if (postsOBJS.get(position).getP_image_path()==null || postsOBJS.get(position).getP_image_path().matches("audio")) {

                Glide.with(context).load(R.drawable.audio).into(holder.playVideos);
            } else {

                // With bucket "b1" and path "p.jpg", this loads IMAGE_URL + "b1/p.jpg" into
                // postImage.
                Glide.with(context).load(Config.IMAGE_URL+bucketName+"/"+postsOBJS.get(position).getP_image_path()).into(holder.postImage);
                System.out.println("past from eventfromJson.gettime()"+postsOBJS.get(position).getP_image_path());
            }
            // The type checks run after the path check and can override it: an audio post replaces
            // the thumbnail with the audio drawable and shows play. Each check is a full regex
            // match, so the type must equal the word exactly, including its case.
            if (postsOBJS.get(position).getP_type().matches("audio")){
                holder.playVideos.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.audio)
                        .into(holder.postImage);
                Log.i("Tag","The audio checking");
            }
            if(postsOBJS.get(position).getP_type().matches("Youtube")){

                // For Youtube posts the image path holds the video id, and the thumbnail is that
                // video's 0.jpg image, so id "abc" loads img.youtube.com/vi/abc/0.jpg.
                Glide.with(context)
                        .load("https://img.youtube.com/vi/"+postsOBJS.get(position).getP_image_path()+"/0.jpg")
                        .into(holder.postImage);
                holder.playVideos.setVisibility(View.VISIBLE);


            }

            // The visibility of play is set only for the audio, Youtube, video and image types; a
            // row of any other type keeps whatever visibility the recycled view last had.
            if (postsOBJS.get(position).getP_type().matches("video")){
                holder.playVideos.setVisibility(View.VISIBLE);

            }
            if (postsOBJS.get(position).getP_type().matches("image")){
                holder.playVideos.setVisibility(View.GONE);
            }


    }

    @Override
    public int getItemCount() {
        return postsOBJS.size();
    }
    /**
     * As an inner class, its listeners reach the adapter's list, bucketName, context and the
     * shared mPlayer; each listener is attached once here and finds its post by getAdapterPosition
     * when tapped.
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


            // Pause only stops playback and keeps the player, which is released only when another
            // audio play tap replaces it.
            puaseVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // mPlayer is set only by an audio play tap, so pausing expects a play tap on
                    // some row to have happened first. A player still preparing can't pause.
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    }
                    // The buttons swap back even when nothing was playing, so the row shows play
                    // again.
                    playVideos.setVisibility(View.VISIBLE);
                    puaseVideos.setVisibility(View.GONE);
                }
            });
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostsOBJ mySelectedPost=postsOBJS.get(getAdapterPosition());

                    Intent intent= new Intent(context, PostView.class);
                    intent.putExtra("p_id",mySelectedPost.getP_id());
                    intent.putExtra("p_catagory",mySelectedPost.getP_catagory());
                    context.startActivity(intent);

                }
            });
            playVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostsOBJ mySelectedPost=postsOBJS.get(getAdapterPosition());

                    if (mySelectedPost.getP_type().matches("video")){




                    }


                    if (mySelectedPost.getP_type().matches("audio")){



                        // Audio uses the same bucket path scheme as images, so bucket "b1" and
                        // path "s.mp3" stream from IMAGE_URL + "b1/s.mp3".
                        String urlAudio = Config.IMAGE_URL + bucketName + "/" + mySelectedPost.getP_image_path();
                        // mPlayer is shared by all rows and holds only the most recently started
                        // player, so pause on any row acts on that one. The player before it is
                        // released first.
                        if (mPlayer != null) {
                            mPlayer.release();
                        }
                        mPlayer = new MediaPlayer();
                        // The stream type has to be set before preparing; it routes playback to
                        // the music stream.
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        //MEDIA PLAYER//
                        try {
                            mPlayer.setDataSource(urlAudio);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the data source is rejected, the tap ends here with the buttons
                            // unchanged and mPlayer holding this new, unprepared player.
                            return;
                        }

                        // The remote audio at urlAudio is prepared off the main thread, and plays
                        // once it is ready. Then the buttons swap so pause shows while audio
                        // plays, and the pause listener swaps them back.
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                playVideos.setVisibility(View.GONE);
                                puaseVideos.setVisibility(View.VISIBLE);
                            }
                        });
                        // prepareAsync returns at once, so a second play tap before preparing ends
                        // releases this player and starts over with a new one.
                        mPlayer.prepareAsync();
                        //ENDS MEDIA PLAYER//

                    }
                    if (mySelectedPost.getP_type().matches("image")){



                    }

                    if (mySelectedPost.getP_type().matches("Youtube")){





                    }

                }
            });

        }
    }
}
