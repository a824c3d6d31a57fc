/*
 * Adapter over a list of CommentOBJ. onCreateViewHolder inflates one row, DataObjectHolder finds
 * its three TextViews once, and onBindViewHolder writes a comment's fields into them, turning the
 * stored date into relative time through TimeAgo.
 */
package pelvavik.com.gshare.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.inernet.TimeAgo;
import pelvavik.com.gshare.objclasses.CommentOBJ;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * One comments_row a comment: the user's name, the text and its age from c_date.
 */
public class MyRecyclerViewComments extends RecyclerView.Adapter<MyRecyclerViewComments.DataObjectHolder> {

    /**
     * The caller's list itself is kept, not a copy, so later changes to it show only after the
     * adapter is notified.
     */
    private ArrayList<CommentOBJ> commentOBJS;
    private Context context;

    public MyRecyclerViewComments(ArrayList<CommentOBJ> commentOBJS, Context context) {
        this.commentOBJS = commentOBJS;
        this.context = context;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataObjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        CommentOBJ comment = commentOBJS.get(position);
        holder.userName.setText(comment.getUser_name());
        holder.comment.setText(comment.getC_comment());
        try {
            // Parses c_date as "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch
            // milliseconds for TimeAgo; the pattern must match the text the server sends.
            holder.time.setText(TimeAgo.getTimeAgo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(comment.getC_date()).getTime()));
        } catch (ParseException e) {
            // A date that does not fit the pattern is shown as its raw text rather than leaving
            // the field blank.
            holder.time.setText(comment.getC_date());
        }
    }

    @Override
    public int getItemCount() {
        return commentOBJS.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView userName, comment, time;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.comment_user);
            comment = itemView.findViewById(R.id.comment_text);
            time = itemView.findViewById(R.id.comment_time);
        }
    }
}
