/*
 * Lets the user edit a phrase in a text field and hands it back to MainActivity. onCreate fills
 * the field from the "phrase" intent extra. Each onResume reloads a banner ad and forces the soft
 * keyboard open. Both the done button and back go through startMainActivity, which sends the
 * edited text to a new MainActivity with a shared-element transition and then finishes this
 * activity.
 */
package com.talvenor.narrator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvenor.narrator.classes.AndroidBug5497Workaround;
import com.talvenor.narrator.classes.Log;
import com.talvenor.narrator.classes.Utils;

public class SecondActivity extends AppCompatActivity {
    private String TAG= "SecondActivity";
    @BindView(R.id.et_phrase) EditText et_phrase;
    @BindView(R.id.adView) AdView adView;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.fab_done) FloatingActionButton fab_done;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        Bundle b= getIntent().getExtras();
        Log.i(TAG, "getStringExtra()");
        // A missing bundle gives null and leaves the field as inflated. A bundle without the key
        // also gives null, which setText shows as empty text.
        String phrase= b != null ? b.getString("phrase") : null;
        Log.i(TAG, "phrase: "+phrase);
        if(b!=null)
            et_phrase.setText(phrase);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        setupAds();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        startMainActivity();
    }

    @OnClick(R.id.fab_done)
    public void startMainActivity(){
        Utils.hideSoftKeyboard(this, coordinatorLayout);
        Intent transitionIntent = new Intent(this, MainActivity.class);
        transitionIntent.putExtra("phrase", et_phrase.getText().toString());
        // Transition names pair these views with views of the same names in the started activity,
        // so the animation can move between them.
        Pair<View, String> editTextPair = Pair.create(et_phrase, "tEditText");
        Pair<View, String> fabPair = Pair.create(fab_done, "tFab");
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, editTextPair, fabPair);
        ActivityCompat.startActivity(this, transitionIntent, options.toBundle());
        // Finishing removes this screen, so leaving MainActivity does not return here.
        finish();
    }

    private void setupAds(){
        Log.i(TAG, "setupAds");
        try {
            adView.setVisibility(View.GONE);
            // A new request and listener are built on every call, so each resume starts a new ad
            // load.
            adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }, 1000);

                }
                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    adView.setVisibility(View.GONE);
                }
                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    adView.setVisibility(View.GONE);
                }
                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    adView.setVisibility(View.GONE);
                }
            });
            adView.loadAd(adRequest);
        }catch (Exception ex){
            // Failures are logged with the platform logger rather than the app's Log class, and
            // the banner stays hidden.
            android.util.Log.e(TAG, "setupAds: "+ex.getMessage());
        }finally {
            // Runs once loadAd returns and hides the banner even on success, so it becomes visible
            // only through the delayed task in onAdLoaded.
            adView.setVisibility(View.GONE);
        }
    }
}
