package pelvavik.com.gshare.config;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Main {

    public static byte[] convertVideoToBytes(Context activity, Uri uri){

        try{
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            // the uri's string form is treated as a plain file path
            FileInputStream inputStream = new FileInputStream(new File(String.valueOf(uri)));
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer,0, len);
            }
            return byteBuffer.toByteArray();

        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }

        return null;

    }

}
