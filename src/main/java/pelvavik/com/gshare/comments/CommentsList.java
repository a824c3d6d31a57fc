/*
 * Reads the post id, title and comments table from the intent and preferences, and fills the
 * shared activity_my_class frame with comments_list. It then starts Getcomments to load that
 * post's comments into the recycler. The send button turns the typed text into a LikeComment
 * marked "Comments" and posts it through LikeCommentUpdateHelpre, but only for a signed-in user
 * id.
 */
package pelvavik.com.gshare.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.LikeComment;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.helpers.Getcomments;
import pelvavik.com.gshare.helpers.LikeCommentUpdateHelpre;

/**
 * The comments of post pId (extras pId, pTitle and table_name, else the stored table_comment) and
 * a box that adds one; signed-out users go to MainActivity.
 */
public class CommentsList extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    EditText editText;
    /**
     * userId is a number kept as text; "1", the default when no profile is stored, means signed
     * out.
     */
    String pId, pTitle, tableName, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        context = this;
        pId = getIntent().getStringExtra("pId");
        pTitle = getIntent().getStringExtra("pTitle");
        tableName = getIntent().getStringExtra("table_name");
        if (tableName == null) {
            // With neither the extra nor a stored value, the name falls back to english_comments.
            tableName = getSharedPreferences(Config.APP_PREFERENCES, 0).getString("table_comment", "english_comments");
        }
        userId = getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0).getString("userId", "1");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(pTitle);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The shared frame carries HomeScreen's upload button, which has no use on this screen.
        findViewById(R.id.fab).setVisibility(View.GONE);
        ViewStub stub = findViewById(R.id.simpleViewStub);
        stub.setLayoutResource(R.layout.comments_list);
        // The comment views live in comments_list, so they can be found only after this inflate.
        stub.inflate();

        recyclerView = findViewById(R.id.recyclerview_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        editText = findViewById(R.id.edit_comment_p);
        findViewById(R.id.send_p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids 0 and 1 go to sign-in and "2" and above can post; a non-numeric stored id
                // makes parseInt throw NumberFormatException.
                if (Integer.parseInt(userId) > 1) {
                    LikeComment comment = new LikeComment();
                    comment.setUser_id(userId);
                    comment.setP_id(pId);
                    comment.setP_name(pTitle);
                    comment.setC_date(Util.presentDate());
                    comment.setC_comment(editText.getText().toString());
                    comment.setTable_name(tableName);
                    comment.setBtnName("Comments");
                    // CreateTopic is an inner class of LikeCommentUpdateHelpre, so it needs an
                    // outer instance to be built.
                    new LikeCommentUpdateHelpre(context).new CreateTopic(comment, Config.SERV_URL + "post_like_comment_share_update.php").execute();
                } else {
                    startActivity(new Intent(context, MainActivity.class));
                }
            }
        });
        // Runs once per onCreate; Getcomments receives recyclerView and sets its contents itself.
        new Getcomments(context, Config.SERV_URL + "postcomments.php?p_id=" + pId + "&table_name=" + tableName, recyclerView).execute();
    }

    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
