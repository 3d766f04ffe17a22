/*
 * Builds a portrait-only about screen, where onCreate applies two asset fonts to the header, app
 * titles and feature texts and wires click handlers. The handlers open this app's store page,
 * share a store link through a chooser, or open the store pages of two other apps. A banner ad is
 * requested only when d.c(this) returns true and is hidden otherwise. The lifecycle overrides then
 * pass pause, resume and destroy on to the banner, and Back returns to MainActivity and finishes
 * this screen.
 */
package com.drarira.chithirathirukkural.activitys;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.b.a.b.l.d;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drarira.chithirathirukkural.MainActivity;
import com.drarira.chithirathirukkural.R;

public class AboutUsActivity extends AppCompatActivity {
   /**
    * Banner found in onCreate and shared with onBackPressed, onPause, onResume and onDestroy, each
    * of which checks it for null before use.
    */
   public AdView adView;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait in code; the SuppressLint on the method silences lint's
        // warning about fixing orientation this way.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null and the setTypeface calls fail.
        setContentView(R.layout.activity_about_us);
        // The title typeface is loaded from BalooThambi2-Medium.ttf. The file must be
        // in assets, or createFromAsset throws.
        final Typeface titleTypeface = Typeface.createFromAsset(this.getAssets(), "BalooThambi2-Medium.ttf");
        final TextView aboutTitle = (TextView) findViewById(R.id.aboutheader);
        aboutTitle.setTypeface(titleTypeface);

        final TextView tileCoc = (TextView) findViewById(R.id.theme_title_coc_tm);
        tileCoc.setTypeface(titleTypeface);

        final TextView tileThirukkural = (TextView) findViewById(R.id.theme_title_thirukkural);
        tileThirukkural.setTypeface(titleTypeface);

        final TextView tileEz = findViewById(R.id.theme_title_ez_tm);
        tileEz.setTypeface(titleTypeface);

        // Body text uses one NotoSans-Regular.ttf typeface, loaded once and reused by every body
        // text view below instead of creating one per view.
        final Typeface noto_regular = Typeface.createFromAsset(this.getAssets(), "NotoSans-Regular.ttf");
        final TextView rating = findViewById(R.id.rating_app);
        rating.setTypeface(noto_regular);
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The market: URI is built from the running package name, so it points at whatever
                // application id this build is installed under.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });

        ((TextView)findViewById(R.id.firstText)).setTypeface(noto_regular);

        final TextView aboutUs = (TextView) findViewById(R.id.feature_about);
        aboutUs.setTypeface(noto_regular);

        final TextView featureAbout1 = (TextView) findViewById(R.id.feature_about1);
        final TextView featureAbout2 = (TextView) findViewById(R.id.feature_about2);
        final TextView featureAbout3 = (TextView) findViewById(R.id.feature_about3);
        final TextView featureAbout4 = (TextView) findViewById(R.id.feature_about4);
        final TextView featureAbout5 = (TextView) findViewById(R.id.feature_about5);

        featureAbout1.setTypeface(noto_regular);
        featureAbout2.setTypeface(noto_regular);
        featureAbout3.setTypeface(noto_regular);
        featureAbout4.setTypeface(noto_regular);
        featureAbout5.setTypeface(noto_regular);

        final TextView themeDes = (TextView) findViewById(R.id.theme_title_coc_eng);
        themeDes.setTypeface(noto_regular);

        adView = (AdView) findViewById(R.id.adViewAboutUs);
        // An ad is requested only when d.c(this) returns true; otherwise no request is made and
        // the banner is set GONE so it takes no layout space.
        if (d.c(this)) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Log.v("Internet", "NO");
            adView.setVisibility(View.GONE);
        }
        // Every callback only writes a log line; none changes the banner's visibility or the
        // navigation.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.e("Ad Mob", "==onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                Log.e("Ad Mob", "onAdFailedToLoad==>" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("Ad Mob", "==onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Log.e("Ad Mob", "Code to be executed when an ad finishes loading");
            }

            @Override
            public void onAdOpened() {
                Log.e("Ad Mob", "==onAdOpened");
            }
        });

        final LinearLayout t = (LinearLayout) findViewById(R.id.share_thirukkural);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // ACTION_SEND with type text/plain lets any app that accepts plain text receive
                // the link.
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // Marks the receiving activity to be cleared from this task when the task is
                // reset, so relaunching the app from the launcher does not land in the share
                // target.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                // Add data to the intent, the receiving app will decide
                // what to do with it.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Chithira Thirukkural to Friends");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());
                // createChooser makes the system show the app picker on every share instead of
                // reusing a remembered default.
                startActivity(Intent.createChooser(shareIntent, "Share Chithira Thirukkural to Friends"));

            }
        });

        final LinearLayout c = findViewById(R.id.share_coc);
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unlike the rating link, these use https store URLs with fixed package ids, so
                // they can open in the store app or in a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drarira.coc")));

            }
        });

        final LinearLayout ez = findViewById(R.id.share_ezhuthani);
        ez.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=and.mms.ezhuthani")));

            }
        });

    }

    /**
     * Back opens MainActivity instead of calling super, and finishes this activity, so repeated
     * visits do not pile up in the back stack.
     */
    @Override
    public void onBackPressed() {
        if(adView != null)
            adView.destroy();
        // MainActivity is started before finish() so the user lands on it no matter which screen
        // opened this one.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * adView.pause() runs before super.onPause(), while onResume calls adView.resume() only after
     * super.onResume(). This keeps both ad calls inside the activity's resumed window.
     */
    @Override
    public void onPause() {
        if(adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy() runs the activity's own teardown.
        if(adView != null)
            adView.destroy();
        super.onDestroy();
    }

}
