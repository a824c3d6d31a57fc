/*
 * Shows the language picker: a two-column grid filled by GetLanguageList from the server's
 * language.php. The grid's adapter saves the chosen language and moves on to HomeScreen.
 */
package pelvavik.com.gshare.languages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;

public class LanguageSelection extends Activity {
    Context context;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        Util.checkInternetConnection(this);
        this.setContentView(R.layout.language_country);
        // Touches outside the window do not close this screen.
        this.setFinishOnTouchOutside(false);


        RecyclerView recyclerView = findViewById(R.id.recyclerview);


        // Two columns scrolling vertically. The layout manager is set before the task installs the
        // adapter in onPostExecute.
        LinearLayoutManager gridLayoutManager= new GridLayoutManager(context,2,LinearLayout.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);

        GetLanguageList  getLanguageList = new GetLanguageList (context,
                Config.SERV_URL + "language.php", recyclerView);
          // Runs in the background; until it finishes, the grid has no adapter and a loading
          // dialog is shown.
          getLanguageList.execute();
    }
}
