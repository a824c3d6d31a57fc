/*
 * Reads every byte behind a content URI into memory through the Context's ContentResolver, copying
 * 1 KB chunks into a growing buffer until read returns -1.
 */
package pelvavik.com.gshare.config;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Main {

    public static byte[] convertVideoToBytes(Context activity, Uri uri){

        try{
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer,0, len);
            }
            inputStream.close();
            return byteBuffer.toByteArray();

        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }

        // Null means the URI could not be opened or read, so callers must check for it before
        // using the array.
        return null;

    }

}
