/*
 * AsyncTask that posts the prepared JSON on a background thread. On the main thread it then opens
 * Otp with the phone and code when the reply is "Sent", and shows a toast otherwise. The execute
 * params are ignored; everything comes through the constructor.
 */
package pelvavik.com.gshare.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.registration.Otp;

import java.net.MalformedURLException;
import java.net.URL;

public class SendOtpHelper extends AsyncTask<String,Void,String>{

    String otpUrl,phone,otp;
    Context context;
    String json;
    URL url;

    public SendOtpHelper(Context context, String url, String json, String phone, String otp) {
        this.context=context;
        this.otpUrl=url;
        this.json=json;
        this.phone=phone;
        this.otp=otp;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // A malformed URL leaves url null; POST then fails inside its own catch and returns
            // null, which ends in the toast.
            url=new URL(otpUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return RestServices.POST(url,json);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.i("SendOtp","the result"+s);
        // matches needs the whole trimmed reply to be Sent, so "Sent." or "Not Sent" both count as
        // failure.
        if(s!=null && s.trim().matches("Sent")){
            Intent intent=new Intent(context, Otp.class);
            intent.putExtra("phone",phone);
            intent.putExtra("otpnum",otp);
            context.startActivity(intent);
        }
        else {
            Toast.makeText(context,"Code not sent",Toast.LENGTH_SHORT).show();
        }
    }
}
