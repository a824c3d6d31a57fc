/*
 * Signs a user in by phone. The button takes the typed number, makes a code with
 * Util.getRandomNumbers, and hands both, inside a JSON body and separately, to SendOtpHelper. That
 * helper posts them to send_otp.php and opens the Otp screen when the server answers.
 */
package pelvavik.com.gshare.firebaseotp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.helpers.SendOtpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Otp reads the code from the SMS that ReadSms receives
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // The request does not wait for an answer; the button is wired whether or not the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }
        final EditText phone=findViewById(R.id.phone);
        Button b=findViewById(R.id.send_otp);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops surrounding spaces; any other text, even an empty field, is sent as
                // typed.
                String number=phone.getText().toString().trim();
                String otp=String.valueOf(Util.getRandomNumbers());
                JSONObject reqData=new JSONObject();
                try {
                    reqData.accumulate("phone",number);
                    reqData.accumulate("otp",otp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The same code goes both in the body and to the helper, which passes it on to Otp
                // as otpnum.
                new SendOtpHelper(MainActivity.this,Config.SERV_URL+"send_otp.php",reqData.toString(),number,otp).execute();
            }
        });
    }
}
