/*
 * Shows kural images full screen in landscape in a ViewPager fed by KuralFragmentPagerAdapter,
 * opening at the page index passed as the "kuralNo" extra. An interstitial ad is requested in
 * onCreate; if it has loaded by the time Back is pressed it is shown first, and navigateBack runs
 * once it closes, or at once otherwise. navigateBack reads the current page and returns to
 * KurlMeaning at that page when the launching intent carried a "BackToMeaning" string, or to
 * MainActivity when it did not.
 */
package com.drarira.chithirathirukkural.activitys;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import app.kural.KuralFragmentPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drarira.chithirathirukkural.MainActivity;
import com.drarira.chithirathirukkural.R;

public class ImageSliderActivity extends AppCompatActivity{

    /**
     * Requested once per activity instance in onCreate; onBackPressed uses isLoaded to choose
     * between showing it and leaving at once.
     */
    public InterstitialAd interstitialAd;
    public ViewPager viewPager;
    /**
     * Prefix for the ad log lines, so they can be told apart from the same messages logged by
     * other screens.
     */
    public String tag = ImageSliderActivity.class.getSimpleName();

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // requestWindowFeature must run before setContentView, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_slider);
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_page_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        viewPager = (ViewPager) findViewById(R.id.imageSlider);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        KuralFragmentPagerAdapter pagerAdapter = new KuralFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        final Bundle bundle = getIntent().getExtras();

        // getInt returns 0 when the key is absent, so a launch without a number opens the first
        // page.
        final int kuralNo = bundle.getInt("kuralNo");

        //navigating to the page of Kural Number
        viewPager.setCurrentItem(kuralNo);

    }

    @Override
    public void onBackPressed() {
        // When interstitialAd.isLoaded() is true, leaving waits for the listener's onAdClosed
        // callback. The failure callback only logs and does not navigate.
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.e(tag+" Ad Mob", "==onAdClosed");
                    // The page is read only now, after the ad closes, so it is the one the user
                    // was on when pressing Back.
                    navigateBack();
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(tag+" Ad Mob", "==onAdLeftApplication");
                }

                @Override
                public void onAdLoaded() {
                    Log.e(tag+" Ad Mob", "Code to be executed when an ad finishes loading");
                }

                @Override
                public void onAdOpened() {
                    Log.e(tag+" Ad Mob", "==onAdOpened");
                }

                @Override
                public void onAdFailedToLoad(final int i) {
                    Log.e(tag+" Ad Mob","onAdFailedToLoad==>"+i);
                }
            });
        } else {
            navigateBack();
        }

    }

    public final void navigateBack(){
        // Read at navigation time, so pages swiped to after launch carry over to the meaning
        // screen.
        final int currentKuralNo = viewPager.getCurrentItem();

        // Only whether this extra is null matters; its text is logged but not otherwise used.
        final String backToMeaning = getIntent().getExtras().getString("BackToMeaning");

        final Intent i;
        if(backToMeaning !=null){
            Log.i("backToMeaning",backToMeaning+"="+currentKuralNo);
            i = new Intent(this,KurlMeaning.class);
            final Bundle bundle = new Bundle();
            // The page index goes under the same "kuralNo" key that KurlMeaning reads to position
            // its own pager.
            bundle.putInt("kuralNo",currentKuralNo);
            i.putExtras(bundle);
        } else {
            Log.i("backToMeaning","Null="+currentKuralNo);
            i = new Intent(this,MainActivity.class);
        }
        startActivity(i);
        // finish() removes this screen, so Back from the target screen does not return here.
        finish();
    }
}
