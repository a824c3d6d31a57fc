/*
 * Adapter for the language grid: each cell shows a language's native and English names and its
 * image. The cell whose code matches the saved "lan_code" gets the accent colour. Tapping a cell
 * wipes the app's preference file, writes that language's ten values and opens HomeScreen with its
 * code. Later binds read the saved "lan_code" back to pick the highlight.
 */
package pelvavik.com.gshare.languages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.home.HomeScreen;

import java.util.ArrayList;

public class RecyclerViewLanguage extends RecyclerView.Adapter<RecyclerViewLanguage.DataObjectHolder> {
    Context context;
    /**
     * Kept by reference; the adapter reads it by position and never changes it.
     */
    ArrayList<LanguagesOBJ> languagesOBJS;

    Glide glide;

    public RecyclerViewLanguage(Context context, ArrayList<LanguagesOBJ> languagesOBJS) {
        this.context = context;
        this.languagesOBJS = languagesOBJS;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_adapter, viewGroup, false);
        return new DataObjectHolder(view);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {


        // Blank or missing names are set to empty text rather than skipped, because recycled
        // holders would otherwise keep the previous row's name.
        if (languagesOBJS.get(position).getLan_name() != null && languagesOBJS.get(position).getLan_name().trim().length() > 0) {

            holder.languageName.setText(languagesOBJS.get(position).getLan_name());
        } else {
            holder.languageName.setText("");
        }

        if (languagesOBJS.get(position).getLan_en_name() != null && languagesOBJS.get(position).getLan_en_name().trim().length() > 0) {

            holder.langauageEnName.setText(languagesOBJS.get(position).getLan_en_name());
        } else {
            holder.langauageEnName.setText("");
        }

        if (languagesOBJS.get(position).getLang_img() != null && languagesOBJS.get(position).getLang_img().trim().length() > 0) {


            // lang_img is a file name appended to Config.IMAGE_URL_LANG; a blank one loads the
            // bundled placeholder instead.
            Glide.with(context).load(Config.IMAGE_URL_LANG + languagesOBJS.get(position).getLang_img()).into(holder.lanImage);

        } else {
            Glide.with(context).load(R.drawable.user_img_p3).into(holder.lanImage);
        }


        final SharedPreferences serPrefs = context.getSharedPreferences(Config.APP_PREFERENCES, 0);
        // "111" is the default when no language is saved and means no selection. Both this value
        // and each row's code go through Integer.parseInt, so both must be numeric text.
        String lancategories = serPrefs.getString("lan_code", "111");
        int parsedValue = Integer.parseInt(lancategories);

        Log.i("lancategories", "Language Catagory" + lancategories);
        // With a saved code of "5", the row whose code is "5" turns accent and every other row is
        // set light, so recycled cards lose an earlier highlight. With "111", no background is
        // set.
        if (parsedValue!=111) {
            Log.i("lancategories", "Language Catagory" + lancategories);
            if (Integer.parseInt(languagesOBJS.get(position).getLan_code()) == parsedValue) {

                Log.i("lancategories", "Secound if Language Catagory" + lancategories);
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));

            } else {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardview_light_background));
            }
        }

    }

    @Override
    public int getItemCount() {
        return languagesOBJS.size();
    }

    /**
     * Inner class so the click listener can reach languagesOBJS and context.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {

        private ImageView lanImage;
        private TextView languageName, langauageEnName;
        private CardView cardView;

        /**
         * Views are looked up once per holder, and the listener attached here serves whichever row
         * the holder is later bound to.
         */
        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);

            lanImage = itemView.findViewById(R.id.imageView2);
            languageName = itemView.findViewById(R.id.textView2);
            langauageEnName = itemView.findViewById(R.id.textView3);
            cardView = itemView.findViewById(R.id.card_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LanguagesOBJ languagesOBJ = languagesOBJS.get(getAdapterPosition());


                    // clear() removes every key in Config.APP_PREFERENCES, not only language keys,
                    // so anything else stored there is lost on each selection.
                    SharedPreferences.Editor language = context.getSharedPreferences(Config.APP_PREFERENCES, 0).edit();
                    language.clear();
                    language.commit();

                    final SharedPreferences.Editor serPrefs2 = context.getSharedPreferences(Config.APP_PREFERENCES, 0).edit();
                    serPrefs2.clear();
                    serPrefs2.commit();

                    final SharedPreferences.Editor serPrefs = context.getSharedPreferences(Config.APP_PREFERENCES, 0).edit();
                    serPrefs.putString("lan_name", languagesOBJ.getLan_name());
                    serPrefs.putString("lan_en_name", languagesOBJ.getLan_en_name());
                    serPrefs.putString("lan_code", languagesOBJ.getLan_code());
                    serPrefs.putString("lan_id", languagesOBJ.getLan_id());
                    serPrefs.putString("lang_img", languagesOBJ.getLang_img());
                    serPrefs.putString("sub_cat_table", languagesOBJ.getSub_cat_table());
                    serPrefs.putString("category_table", languagesOBJ.getCategory_table());
                    serPrefs.putString("bucket_name", languagesOBJ.getBucket_name());
                    serPrefs.putString("table_like", languagesOBJ.getTable_like());
                    serPrefs.putString("table_comment", languagesOBJ.getTable_comment());
                    // commit() writes synchronously, so all ten values are stored before
                    // HomeScreen starts and reads them.
                    serPrefs.commit();

                    Intent intent = new Intent(context, HomeScreen.class);
                    intent.putExtra("code",languagesOBJ.getLan_code());
                    // HomeScreen receives the code directly as "code" and the fixed value "1" as
                    // "sub".
                    intent.putExtra("sub","1");
                    context.startActivity(intent);

                }
            });

        }
    }


}
