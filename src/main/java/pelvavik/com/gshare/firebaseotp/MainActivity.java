package pelvavik.com.gshare.firebaseotp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
        final EditText phone=(EditText)findViewById(R.id.phone);
        Button b=(Button)findViewById(R.id.send_otp);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number=phone.getText().toString().trim();
                if(number.length()==0){
                    Toast.makeText(MainActivity.this,"Enter your phone number",Toast.LENGTH_SHORT).show();
                    return;
                }
                String otp=String.valueOf(Util.getRandomNumbers());
                JSONObject reqData=new JSONObject();
                try {
                    reqData.accumulate("phone",number);
                    reqData.accumulate("otp",otp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new SendOtpHelper(MainActivity.this,Config.SERV_URL+"send_otp.php",reqData.toString(),number,otp).execute();
            }
        });
    }
}
