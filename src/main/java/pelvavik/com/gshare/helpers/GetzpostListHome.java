/*
 * Fetches a list of posts by sending a JSON body to a URL in the background, then fills a
 * video-capable recycler view with the result. The constructor captures the context, URL, recycler
 * view, image loader and request body. onPreExecute shows a blocking progress dialog,
 * doInBackground posts the body, and onPostExecute dismisses the dialog and picks the outcome. A
 * non-blank reply is parsed into PostsDTO items, converted to PostsOBJ and handed to the recycler
 * view's media list and to a new adapter; a null or blank reply opens a bottom sheet with upload
 * choices instead.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.categories.MyRecyclerViewCatagoryWiseDealsList;
import pelvavik.com.gshare.dtoclass.PostsDTO;
import pelvavik.com.gshare.inernet.CheckInternet;
import pelvavik.com.gshare.objclasses.PostsOBJ;
import pelvavik.com.gshare.ui.ExoPlayerRecyclerView;
import pelvavik.com.gshare.uploads.UploadNew;
import pelvavik.com.gshare.uploads.UploadUrlValues;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Arguments passed to execute are ignored, because the URL and body both come from the
 * constructor.
 */
public class GetzpostListHome extends AsyncTask<String, Void, String> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so both callbacks must run on the
     * same instance in that order.
     */
    private ProgressDialog progress;
    /**
     * Request body, sent unchanged as the POST payload.
     */
    String json;
    private Context mcontext;
    private String surl;
    ExoPlayerRecyclerView mRecyclerView;
    RequestManager requestManager;

    public GetzpostListHome(Context mcontext, String surl, ExoPlayerRecyclerView mRecyclerView, RequestManager requestManager, String json) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.mRecyclerView = mRecyclerView;
        this.requestManager = requestManager;
        this.json=json;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ProgressDialog opens its own window, so mcontext has to be a context that can show
        // dialogs.
        progress = new ProgressDialog(mcontext);
        progress.setMessage("Loading...");
        progress.show();
    }

    @Override
    protected String doInBackground(String... params) {
        URL url = null;
        try {
            System.out.println("Connection to url ................." + surl);
            System.out.println("jsonnnggngn."+json);
            // A malformed surl is caught and printed here, which leaves url null for the POST call
            // below.
            url = new URL(surl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply string becomes the result that Android passes to onPostExecute on the UI
        // thread.
        return RestServices.POST(url,json);
    }


    @Override
    protected void onPostExecute(String result) {
        System.out.println("Get Service Result is " + result);


        // Dismissed before any branching, so the dialog closes on every outcome, including the
        // upload-sheet path.
        progress.dismiss();
        // Whitespace-only replies count as empty: " \n" trims to length 0 and goes to pickType.
        if (result != null && result.trim().length() > 0) {

            Gson gson = new Gson();
            // TypeToken keeps the generic List<PostsDTO> type at runtime, so Gson builds PostsDTO
            // elements rather than plain maps.
            Type type = new TypeToken<List<PostsDTO>>() {
            }.getType();
            List<PostsDTO> homeDTOList = null;
            try {
                // On a JsonSyntaxException the stack trace is printed and homeDTOList stays null,
                // which the loop below treats as an empty list.
                homeDTOList = gson.fromJson(result, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            PostsOBJ obj=null;
            ArrayList<PostsOBJ> forlist=new ArrayList<>();
            // a reply that is no JSON list counts as an empty one
            for (PostsDTO p:homeDTOList == null ? new ArrayList<PostsDTO>() : homeDTOList) {
                // Each DTO is copied field by field into a PostsOBJ, and the argument order must
                // match the PostsOBJ constructor, so adding a field means changing both.
                obj=new PostsOBJ(p.getUser_location(), p.getUser_name(), p.getUser_email(), p.getUser_mobile(), p.getUser_pass(), p.getUser_longitude(), p.getUser_lattitude(), p.getUser_created_date(), p.getUser_login(), p.getUser_logout(), p.getUser_status(), p.getP_id(), p.getP_name(), p.getUser_id(), p.getP_image_path(), p.getP_created_date(), p.getUser_email(), p.getP_type(), p.getP_catagory(), p.getL_id(), p.getP_date(), p.getP_likes(), p.getShare_id(), p.getShare_date(), p.getP_shares(), p.getC_id(), p.getC_date(), p.getC_comment(), p.getP_comments(),p.getUser_describe(),p.getUser_img_path());
                forlist.add(obj);
            }
            // The list is empty when the reply parsed to zero items or failed to parse, for
            // example "[]" or plain text; both show the connection alert.
            if (!forlist.isEmpty()) {
                Log.i("Homelist", "Its is comming if" + !forlist.isEmpty());
                // The same list instance goes to the view's media objects and to the adapter.
                mRecyclerView.setMediaObjects(forlist);

                MyRecyclerViewCatagoryWiseDealsList adapter = new MyRecyclerViewCatagoryWiseDealsList(forlist, mcontext);
                mRecyclerView.setAdapter(adapter);



            } else {
                Log.i("Homelist", "Its is comming");
                CheckInternet.showAlertDialog(mcontext, "Check Once Internet Connection", "Please Turn ON your Mobile Data / WIFI.");
            }
        }else {
            // Reached for a null or blank reply; instead of an error, the user is offered the
            // upload choices.
            pickType();
        }

    }


    /**
     * Builds a bottom sheet from R.layout.uploaddailog and wires five image views; each id must
     * exist in that layout, or findViewById returns null and setOnClickListener throws.
     */
    private  void pickType(){
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mcontext);
        bottomSheetDialog.setContentView(R.layout.uploaddailog);
        ImageView audio=bottomSheetDialog.findViewById(R.id.audio);
        ImageView video=bottomSheetDialog.findViewById(R.id.video);
        ImageView images=bottomSheetDialog.findViewById(R.id.images);
        ImageView weburl=bottomSheetDialog.findViewById(R.id.weburl);
        ImageView close=bottomSheetDialog.findViewById(R.id.close);
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mcontext, UploadNew.class);
                // The "type" extra tells UploadNew which icon was picked: "2" for audio, "1" for
                // video and "3" for images.
                intent.putExtra("type","2");
                mcontext.startActivity(intent);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mcontext, UploadNew.class);
                intent.putExtra("type","1");
                mcontext.startActivity(intent);
            }
        });
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mcontext, UploadNew.class);
                intent.putExtra("type","3");
                mcontext.startActivity(intent);
            }
        });
        weburl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web-link choice opens a separate screen, UploadUrlValues, with no type
                // extra.
                Intent intent=new Intent(mcontext, UploadUrlValues.class);
                mcontext.startActivity(intent);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only close dismisses the sheet; the other choices start an activity and leave
                // the sheet open.
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

}
