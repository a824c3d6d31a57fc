/*
 * Runs the phone-code check. The expected code and the phone number arrive as intent extras, and
 * Verify compares the trimmed input with the code. On a match it opens Registration with both
 * values; otherwise it shows a toast. The static openScreen points at the instance set in onCreate
 * until that same instance is destroyed, so recivedSms fills the field of the live screen
 * whichever Otp object it is called on.
 */
package pelvavik.com.gshare.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pelvavik.com.gshare.R;

public class Otp extends AppCompatActivity {

    // the open code screen: ReadSms hands the SMS to a new Otp()
    private static Otp openScreen;
    private EditText otpField;
    private String otpNumber,phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        otpNumber=getIntent().getStringExtra("otpnum");
        phone=getIntent().getStringExtra("phone");
        otpField=findViewById(R.id.otp);
        openScreen=this;
        Button b=findViewById(R.id.verify);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.equals returns false for null, so without the otpnum extra every attempt
                // shows Wrong code.
                if(otpField.getText().toString().trim().equals(otpNumber)){
                    Intent intent=new Intent(Otp.this,Registration.class);
                    intent.putExtra("phone",phone);
                    intent.putExtra("otpnum",otpNumber);
                    startActivity(intent);
                }else {
                    Toast.makeText(Otp.this,"Wrong code",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this instance, so a newer Otp that already took the
        // slot is not unset when an older one is destroyed.
        if(openScreen==this){
            openScreen=null;
        }
    }

    public void recivedSms(String sms){
        if(openScreen!=null){
            // Keeps only the digits, so "Your code is 4821." puts 4821 in the field; with no
            // screen open the SMS is dropped.
            openScreen.otpField.setText(sms.replaceAll("[^0-9]",""));
        }
    }
}
