/*
 * Backs the text-to-speech language picker: each row shows one locale's country, language and
 * display name, and tapping a row switches the speech engine to that locale. The constructor
 * snapshots the engine's usable locales once, so the rows reflect the engine at creation time. A
 * tap stops current speech and applies the locale. It then saves the locale's language and country
 * to shared preferences, dismisses the owning dialog, posts an OnLanguageChanged event on the
 * default EventBus and shows a toast.
 */
package com.talvenor.narrator.adapters;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvenor.narrator.R;
import com.talvenor.narrator.application.MyApplication;
import com.talvenor.narrator.classes.Log;
import com.talvenor.narrator.dialogs.DialogLocales;
import com.talvenor.narrator.events.OnLanguageChanged;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LocaleAdapter extends RecyclerView.Adapter<LocaleAdapter.ViewHolder> {
    Context context;
    MyApplication myApplication;
    DialogLocales dialogLocales;
    /**
     * Filled only in the constructor. Its order follows the engine set's iteration and fixes each
     * row's position.
     */
    ArrayList<Locale> mLocales= new ArrayList<>();
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_display_country, tv_display_name, tv_display_language;
        RelativeLayout rl_row_locale;
        public ViewHolder(View itemView){
            super(itemView);
            rl_row_locale= itemView.findViewById(R.id.rl_row_locale);
            tv_display_name= itemView.findViewById(R.id.tv_display_name);
            tv_display_language= itemView.findViewById(R.id.tv_display_language);
            tv_display_country= itemView.findViewById(R.id.tv_display_country);
        }
    }
    public LocaleAdapter(Context context, DialogLocales dialogLocales) {
        Log.i("LocaleAdapter", "LocaleAdapter()");
        // Any exception is logged and swallowed, leaving the list with whatever locales were added
        // before it, possibly none, so fewer rows appear.
        try {
            this.context = context;
            myApplication= (MyApplication) this.context.getApplicationContext();
            this.dialogLocales=dialogLocales;
            Set<Locale> locales= myApplication.getTts().getAvailableLanguages();
            for(Locale locale: locales) {
                // For example, a locale for which isLanguageAvailable returns
                // LANG_COUNTRY_AVAILABLE (1) is kept, while one that returns LANG_MISSING_DATA
                // (-1) or LANG_NOT_SUPPORTED (-2) is dropped.
                if(myApplication.getTts().isLanguageAvailable(locale)==TextToSpeech.LANG_AVAILABLE || myApplication.getTts().isLanguageAvailable(locale)==TextToSpeech.LANG_COUNTRY_AVAILABLE || myApplication.getTts().isLanguageAvailable(locale)==TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                    mLocales.add(locale);
                    Log.i("LocaleAdapter", "locale added: " + locale.getDisplayName());
                }
            }
        }catch (Exception ex){
            Log.e("LocaleAdapter", "LocaleAdapter(): "+ex.getMessage());
        }
    }
    @Override
    public LocaleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent so the row gets layout params, but not attached, because
        // RecyclerView adds the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.row_locale, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final LocaleAdapter.ViewHolder holder, int position) {
        Log.i("LocaleAdapter", "onBindViewHolder()");
        holder.tv_display_country.setText(mLocales.get(position).getDisplayCountry());
        holder.tv_display_language.setText(mLocales.get(position).getDisplayLanguage());
        holder.tv_display_name.setText(mLocales.get(position).getDisplayName());
        // A new listener is set on each bind, so a recycled row acts on the locale it was last
        // bound to.
        holder.rl_row_locale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops speech through the application before the engine language is switched.
                myApplication.stopTts();
                myApplication.getTts().setLanguage(mLocales.get(position));
                // Language and country are written under separate keys in two edits, and apply
                // saves each asynchronously.
                myApplication.getSharedPreferences().edit().putString("lastttslanguage", mLocales.get(position).getLanguage()).apply();
                myApplication.getSharedPreferences().edit().putString("lastttscountry", mLocales.get(position).getCountry()).apply();
                dialogLocales.dismiss();
                EventBus.getDefault().post(new OnLanguageChanged(mLocales.get(position)));
                Toast.makeText(context, context.getString(R.string.new_language) + ": "+mLocales.get(position).getDisplayName(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public int getItemCount() {
        return mLocales.size();
    }
}
