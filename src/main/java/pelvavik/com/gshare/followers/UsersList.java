/*
 * Requests the user list from users_get.php as soon as the screen is created and lets
 * GetUsersHelpers show it in a vertical RecyclerView. The screen takes no input, and the request
 * runs again whenever the activity is recreated.
 */
package pelvavik.com.gshare.followers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.helpers.GetUsersHelpers;

public class UsersList extends AppCompatActivity {
Context context;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.users_list_main);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager( new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        String url = Config.SERV_URL + "users_get.php";
        // Passes the number 222 where SearchActivity passes a JSON body, so a different
        // GetUsersHelpers constructor handles this request.
        GetUsersHelpers getUsersHelpers = new GetUsersHelpers(context, url,recyclerView,222);
        getUsersHelpers.execute();
    }
}
