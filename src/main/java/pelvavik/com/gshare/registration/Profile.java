/*
 * Shows the signed-in user's own profile on the ProfileOthers screen. It writes the user stored by
 * Util.userSharedPrerence into its own intent extras, then calls super.onCreate, which runs
 * ProfileOthers.onCreate with that intent. After that it fills the values and sends the user id as
 * JSON to users_count.php for the counts. Tapping the name or the description opens editing of
 * that field.
 */
package pelvavik.com.gshare.registration;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.UserDTO;
import pelvavik.com.gshare.helpers.ProfileCountHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends ProfileOthers {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UserDTO user=Util.userSharedPrerence(this);
        getIntent().putExtra("userId",user.getUser_id())
                .putExtra("user_name",user.getUser_name())
                .putExtra("user_describe",notSet(user.getUser_describe()))
                .putExtra("user_img_path",notSet(user.getUser_img_path()));
        // Must come after the putExtra calls, because the parent's onCreate runs here with this
        // same intent.
        super.onCreate(savedInstanceState);
        setValues(user);
        JSONObject reqData=new JSONObject();
        try {
            // userId is an inherited field, read only after super.onCreate has run.
            reqData.accumulate("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ProfileCountHelper(this,Config.SERV_URL+"users_count.php",reqData.toString()).execute();
        findViewById(R.id.user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editData(userName,"user_name");
            }
        });
        findViewById(R.id.user_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editData(userDescribe,"user_describe");
            }
        });
    }

    // Util.userSharedPrerence gives "0" for a field that was never stored
    private static String notSet(String value){
        return "0".equals(value)?"":value;
    }
}
