/*
 * Keeps one shared ExoPlayer and one TextureView and attaches them to at most one row at a time.
 * After each layout pass and whenever scrolling settles, playVideo finds the child showing the
 * most height and maps it to its adapter position in mediaObjects. If that row is tagged with a
 * PlayerViewHolder other than the current one, playVideo stops the old row; if the post is also
 * audio or video, it streams the post's file into the new holder. The player and surface are
 * created on first play, and the player's listener updates the current holder's spinner and cover.
 */
package pelvavik.com.gshare.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import pelvavik.com.gshare.adapters.PlayerViewHolder;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.objclasses.PostsOBJ;

import java.util.ArrayList;

/**
 * A RecyclerView that plays, through one ExoPlayer, the audio or video of the row most in view
 * when that row's view is tagged with its PlayerViewHolder; other rows are left alone. The player
 * is released when the view leaves the window.
 */
public class ExoPlayerRecyclerView extends RecyclerView {
    /**
     * Indexed by adapter position, so it must stay in the same order as the adapter's items;
     * positions past its end are skipped.
     */
    private ArrayList<PostsOBJ> mediaObjects = new ArrayList<>();
    private ExoPlayer player;
    private TextureView surface;
    /**
     * The holder currently showing the surface, or null; the listener and stopPlaying act only
     * through it.
     */
    private PlayerViewHolder playing;

    public ExoPlayerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ExoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaObjects(ArrayList<PostsOBJ> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            playVideo();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Running after every layout starts playback once the first rows appear, without waiting
        // for a scroll.
        playVideo();
    }

    /** Moves the player to the row most in view, if that row is a PlayerViewHolder's. */
    public void playVideo() {
        View best = null;
        int bestHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The visible height is clipped to this view. For example, a child with top -100 and
            // bottom 300 in a view 1000 high counts 300. A child entirely off screen gives zero or
            // less and never wins, and on a tie the earlier child is kept.
            int visible = Math.min(child.getBottom(), getHeight()) - Math.max(child.getTop(), 0);
            if (visible > bestHeight) {
                best = child;
                bestHeight = visible;
            }
        }
        int position = best == null ? NO_POSITION : getChildAdapterPosition(best);
        if (position == NO_POSITION || position >= mediaObjects.size()
                || !(best.getTag() instanceof PlayerViewHolder) || best.getTag() == playing) {
            return;
        }
        // Stopping comes before the type check, so settling on a non-media row that is tagged with
        // a holder ends playback and starts nothing.
        stopPlaying();
        PostsOBJ media = mediaObjects.get(position);
        if (!media.getP_type().matches("audio|video")) {
            return;
        }
        // Built once and reused; onDetachedFromWindow releases it and sets it back to null, so the
        // next play builds a new one.
        if (player == null) {
            surface = new TextureView(getContext());
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(surface);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (playing != null) playing.progressBar.setVisibility(state == Player.STATE_BUFFERING ? VISIBLE : GONE);
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (playing != null) playing.mediaCoverImage.setVisibility(isPlaying ? GONE : VISIBLE);
                }
            });
        }
        playing = (PlayerViewHolder) best.getTag();
        // stopPlaying removed the surface from the previous container, and it is only ever added
        // while playing is set, so it has no parent here.
        playing.mediaContainer.addView(surface);
        playing.volumeControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between mute (0) and full volume (1).
                player.setVolume(player.getVolume() > 0 ? 0f : 1f);
            }
        });
        // Mode 0 is MODE_PRIVATE. The URL is Config.IMAGE_URL + bucket name + "/" + p_image_path,
        // the same location UploadNew.UploadFile PUTs to.
        String bucketName = getContext().getSharedPreferences(Config.APP_PREFERENCES, 0).getString("bucket_name", "0");
        player.setMediaItem(MediaItem.fromUri(Config.IMAGE_URL + bucketName + "/" + media.getP_image_path()));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void stopPlaying() {
        if (playing != null) {
            // Stopped rather than released so the same player can serve the next row.
            player.stop();
            ((ViewGroup) surface.getParent()).removeView(surface);
            playing.mediaCoverImage.setVisibility(VISIBLE);
            playing.progressBar.setVisibility(GONE);
            playing = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopped first so the surface leaves its row and the holder's views are reset before the
        // player is released.
        stopPlaying();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
