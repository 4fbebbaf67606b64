/*
 * Backs the speech-recognition language picker with the same row layout and locale list as the
 * text-to-speech picker. The constructor builds the list from the application's text-to-speech
 * engine, keeping only locales the engine reports as usable. Tapping a row leaves the engine
 * untouched: it saves the locale's language and country under speech-recognition keys in shared
 * preferences. It then dismisses the owning dialog and posts an OnSpeechRecogLanguageChanged event
 * on the default EventBus for subscribers to act on.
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

import com.talvenor.narrator.R;
import com.talvenor.narrator.application.MyApplication;
import com.talvenor.narrator.classes.Log;
import com.talvenor.narrator.dialogs.DialogSpeechRecogLanguage;
import com.talvenor.narrator.events.OnSpeechRecogLanguageChanged;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SpeechRecogAdapter extends RecyclerView.Adapter<SpeechRecogAdapter.ViewHolder> {
    Context context;
    MyApplication myApplication;
    DialogSpeechRecogLanguage dialogSpeechRecog;
    /**
     * Populated once in the constructor. getItemCount and every bind read it by position.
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
    public SpeechRecogAdapter(Context context, DialogSpeechRecogLanguage dialogSpeechRecog) {
        Log.i("SpeechRecogAdapter", "SpeechRecogAdapter()");
        // Exceptions are logged and swallowed, and the adapter then lists only the locales added
        // before the failure, possibly none.
        try {
            this.context = context;
            myApplication= (MyApplication) this.context.getApplicationContext();
            this.dialogSpeechRecog=dialogSpeechRecog;
            Set<Locale> locales= myApplication.getTts().getAvailableLanguages();
            for(Locale locale: locales) {
                // isLanguageAvailable is asked up to three times per locale. A result of 0, 1 or 2
                // keeps the locale, and any negative code skips it.
                if(myApplication.getTts().isLanguageAvailable(locale)==TextToSpeech.LANG_AVAILABLE || myApplication.getTts().isLanguageAvailable(locale)==TextToSpeech.LANG_COUNTRY_AVAILABLE || myApplication.getTts().isLanguageAvailable(locale)==TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                    mLocales.add(locale);
                    Log.i("SpeechRecogAdapter", "locale added: " + locale.getDisplayName());
                }
            }
        }catch (Exception ex){
            Log.e("SpeechRecogAdapter", "SpeechRecogAdapter(): "+ex.getMessage());
        }
    }
    @Override
    public SpeechRecogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.row_locale, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final SpeechRecogAdapter.ViewHolder holder, int position) {
        Log.i("SpeechRecogAdapter", "onBindViewHolder()");
        holder.tv_display_country.setText(mLocales.get(position).getDisplayCountry());
        holder.tv_display_language.setText(mLocales.get(position).getDisplayLanguage());
        holder.tv_display_name.setText(mLocales.get(position).getDisplayName());
        // Replaced on every bind, so a recycled row acts on the locale it was last bound to.
        holder.rl_row_locale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two separate edits store language and country. apply writes each to disk
                // asynchronously, but readers in the same process see the new values at once from
                // memory.
                myApplication.getSharedPreferences().edit().putString("lastspeechRecoglanguage", mLocales.get(position).getLanguage()).apply();
                myApplication.getSharedPreferences().edit().putString("lastspeechRecogcountry", mLocales.get(position).getCountry()).apply();
                dialogSpeechRecog.dismiss();
                EventBus.getDefault().post(new OnSpeechRecogLanguageChanged(mLocales.get(position)));
            }
        });
    }
    @Override
    public int getItemCount() {
        return mLocales.size();
    }
}
