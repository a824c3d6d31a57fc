/*
 * Checks network state and builds the app's shared pop-ups: a connectivity test, two blocking
 * message dialogs and a bottom sheet for choosing what to upload. The connectivity test reads the
 * active network from ConnectivityManager and toasts its type name as a side effect. Both message
 * dialogs use the internet layout, and their single button either relaunches the caller's own
 * screen or opens UploadNew. pickType sends each upload kind to its screen, passing the kind as a
 * "type" extra.
 */
package pelvavik.com.gshare.inernet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.uploads.UploadNew;
import pelvavik.com.gshare.uploads.UploadUrlValues;

public class CheckInternet {


    /**
     * Returns true only when the active network is Wi-Fi or mobile. Any other active type, such as
     * ethernet, falls through to false, and having no active network also gives false.
     */
    public static boolean checkInternetConenction(Context context) {

        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet

            // Shown for every active network, whether or not the method then returns true, so each
            // check pops a toast.
            Toast.makeText(context, activeNetwork.getTypeName(), Toast.LENGTH_SHORT).show();

            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                return true;

            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to mobile data

                return true;
            }
        } else {
            // not connected to the internet
            return false;
        }

        // Reached when a network is active but is neither Wi-Fi nor mobile.
        return false;
    }



    /**
     * The button restarts the caller's screen by starting the context's own class again, so
     * context must be an activity declared in the manifest.
     */
    public static void showAlertDialog(final Context context, final String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do nothing; the button is the only way
        // to dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.internet);
        final TextView textDialog = dialog.findViewById(R.id.text_dialog);
        final TextView texTitle = dialog.findViewById(R.id.text_dtitle);
        final Button btnDialog = dialog.findViewById(R.id.btn_dialog);
        textDialog.setText(message);
        texTitle.setText(title);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                try {
                    // Class.forName on the name of an already loaded class finds that same class,
                    // so the catch branch only prints the stack trace.
                    Intent intent = new Intent(context, Class.forName(context.getClass().getName()));
                    context.startActivity(intent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();


                }

            }
        });
        dialog.show();
    }
    /**
     * Same layout and blocking behaviour as showAlertDialog, but the button opens UploadNew
     * instead of reloading the caller.
     */
    public static void showAlertDialogNoPosts(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.internet);
        final TextView textDialog = dialog.findViewById(R.id.text_dialog);
        final TextView texTitle = dialog.findViewById(R.id.text_dtitle);
        final Button btnDialog = dialog.findViewById(R.id.btn_dialog);
        textDialog.setText(message);
        texTitle.setText(title);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
               Intent intent = new Intent(context, UploadNew.class);
                context.startActivity(intent);

            }
        });
        dialog.show();
    }



    /**
     * Choices map to UploadNew with "type" set to "1" for video, "2" for audio and "3" for images.
     * The web link choice opens UploadUrlValues with no extra, and close only dismisses the sheet.
     */
    public static void pickType(final Context mcontext) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mcontext);
        dialog.setContentView(R.layout.uploaddailog);

        final ImageView audio = dialog.findViewById(R.id.audio);
        final ImageView video = dialog.findViewById(R.id.video);
        final ImageView image = dialog.findViewById(R.id.images);
        final ImageView weburl = dialog.findViewById(R.id.weburl);
        final ImageView close = dialog.findViewById(R.id.close);

        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext, UploadNew.class);
                intent.putExtra("type","2");
                mcontext.startActivity(intent);
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext, UploadNew.class);
                intent.putExtra("type","1");
                mcontext.startActivity(intent);
            }
        });


        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext, UploadNew.class);
                intent.putExtra("type","3");
                mcontext.startActivity(intent);
            }
        });

        weburl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext, UploadUrlValues.class);
                mcontext.startActivity(intent);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
