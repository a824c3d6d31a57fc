/*
 * Receives incoming SMS broadcasts, decodes each PDU from the pdus extra and hands the body of any
 * message from one fixed sender ID to a new Otp instance's recivedSms. Every exception is
 * swallowed, so a missing pdus entry or a bad PDU ends processing without a crash.
 */
package pelvavik.com.gshare.registration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class ReadSms extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            try {
                //---retrieve the SMS message received---
                Object[] pdus = (Object[]) bundle.get("pdus");

                for (int i = 0; i < pdus.length; i++) {
                    // Each PDU is decoded on its own, so a message split into several parts
                    // reaches Otp in separate pieces.
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String senderNum=smsMessage.getDisplayOriginatingAddress();
                    String smsMessageStr = smsMessage.getDisplayMessageBody() ;
                    try {
                        if(senderNum.equals("TA-DOCOMO")){
                            Otp otp=new Otp();
                            otp.recivedSms(smsMessageStr);
                        }
                    }catch (Exception e){

                    }
                    }
            }
            catch (Exception e) {

            }
        }
    }
}
