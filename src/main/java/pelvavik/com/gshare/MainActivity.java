/*
 * Routes each launch by stored state: it reads lan_code from the app preferences, opens
 * LanguageSelection when it is absent and HomeScreen otherwise, and never shows a layout of its
 * own.
 */
package pelvavik.com.gshare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.home.HomeScreen;
import pelvavik.com.gshare.languages.LanguageSelection;

/**
 * The launcher: the language picker until a language is stored, the home screen after that.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE);
        if (preferences.getString("lan_code", null) == null) {
            startActivity(new Intent(this, LanguageSelection.class));
        } else {
            startActivity(new Intent(this, HomeScreen.class));
        }
        // finish drops this screen, so Back from the opened screen leaves the app instead of
        // returning here.
        finish();
    }
}
