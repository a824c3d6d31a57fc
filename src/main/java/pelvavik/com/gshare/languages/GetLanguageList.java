package pelvavik.com.gshare.languages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.RestServices;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the language list from surl and fills rvGroups with a RecyclerViewLanguage adapter.
 * Arguments passed to execute are ignored; the address comes only from the constructor.
 */
public class GetLanguageList  extends AsyncTask<String, Void, String> {
   
    private ProgressDialog progress;
    String surl;
    RecyclerView rvGroups;
    private Context mcontext;

    public GetLanguageList(Context mcontext, String surl, RecyclerView rvGroups) {
    	this.mcontext=mcontext;
    	this.surl=surl;
    	this.rvGroups=rvGroups;

	}
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created on the UI thread before the request. It is dismissed in onPostExecute whatever
		// the result, unless the screen is already destroyed.
		progress = new ProgressDialog(mcontext);			
		progress.setMessage("Loading...");
		progress.show();
	}
    @Override
    protected String doInBackground(String... strUrl) {
    	URL url = null;
    	try{
    		System.out.println("Connection to url ................."+surl);
        	// On a malformed address the exception is only printed, and GET receives null.
        	url = new URL(surl);
    	}catch (Exception ex) {
    		ex.printStackTrace();
		}
       

        return RestServices.GET(url);
    }

   

    @Override
    protected void onPostExecute(String result) {
    	System.out.println("Get Service Result is "+result);
        // A screen destroyed before the reply (left or rotated) is not touched.
        if (((Activity) mcontext).isDestroyed()) {
            return;
        }
     progress.dismiss();
        // A null response, or one that is no JSON array (blank, an error object or message), shows
        // nothing and leaves the list as it was. An empty JSON array reaches the "No Data
        // Available" toast instead.
        if (result != null && result.trim().startsWith("[")) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds LanguagesDTO objects
            // rather than maps.
            List<LanguagesDTO> languagesDTOs = gson.fromJson(result, new TypeToken<List<LanguagesDTO>>() {}.getType());
            ArrayList<LanguagesOBJ> languagesOBJS = new ArrayList<LanguagesOBJ>();
            for (LanguagesDTO languagesDTO : languagesDTOs) {
            	
                // Order must match the LanguagesOBJ constructor, where lan_code comes before
                // lan_id.
                LanguagesOBJ languagesOBJ = new LanguagesOBJ(languagesDTO.getLan_name(),
						languagesDTO.getLan_en_name(),
						languagesDTO.getLan_code(),
						languagesDTO.getLan_id(),
						languagesDTO.getLang_img(),
						languagesDTO.getSub_cat_table(),
						languagesDTO.getCategory_table(),
						languagesDTO.getBucket_name(),languagesDTO.getTable_like(),languagesDTO.getTable_comment());               

                languagesOBJS.add(languagesOBJ);
            }
           
            if (!languagesOBJS.isEmpty()) {
                RecyclerViewLanguage mAdapter = new RecyclerViewLanguage(mcontext, languagesOBJS);                
                rvGroups.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(mcontext, "No Data Available",Toast.LENGTH_SHORT).show();
            }
        } 
    }   
	
}
