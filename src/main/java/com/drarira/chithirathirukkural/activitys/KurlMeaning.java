/*
 * Shows kural meanings in portrait, paging through them with a ViewPager backed by
 * MeaningPagerAdapter and opening at the "kuralNo" extra. A banner is requested when d.c(this)
 * returns true and hidden otherwise, and the lifecycle overrides pass pause, resume and destroy on
 * to it. The pager is given an adapter only when the launching intent has extras; without them it
 * stays empty. Back returns to MainActivity and finishes this screen.
 */
package com.drarira.chithirathirukkural.activitys;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.kural.MeaningPagerAdapter;
import app.pager.PagerConfig;
import b.b.b.a.b.l.d;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drarira.chithirathirukkural.MainActivity;
import com.drarira.chithirathirukkural.R;

public class KurlMeaning extends AppCompatActivity {

    public final String tag = KurlMeaning.class.getSimpleName();
    /**
     * Banner shared by onCreate and the lifecycle overrides, which null-check it before every
     * call.
     */
    public AdView adView;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_kurl_meaning);

        adView = findViewById(R.id.adViewMeaning);
        // Only when d.c(this) returns true is an ad requested; otherwise the banner is set GONE
        // and takes no space.
        if (d.c(this)) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Log.v("Internet", "NO");
            adView.setVisibility(View.GONE);
        }

        // Each callback only logs; none hides the banner or changes navigation.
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

        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            //navigating to the page of Kural Number
            final int kuralNo = bundle.getInt("kuralNo");
            Log.i(tag, kuralNo + "==");

            final ViewPager viewPager = findViewById(R.id.viewPager);
            // Keeps one page on each side of the current one alive, so neighbours are ready for a
            // swipe and for the transformer.
            viewPager.setOffscreenPageLimit(1);
            final MeaningPagerAdapter newPagerAdapter = new MeaningPagerAdapter(getApplicationContext());
            viewPager.setAdapter(newPagerAdapter);
            viewPager.setCurrentItem(kuralNo);

            // The fields are set before the transformer is installed; the true passed to
            // setPageTransformer makes the pager draw pages in reverse order.
            PagerConfig c = new PagerConfig();
            c.mIsEnabled = true;
            c.mScaleFactor = 10;
            viewPager.setPageTransformer(true, c);

        }
    }

    /**
     * Back goes to MainActivity without calling super, and finishes this activity, whose banner
     * is destroyed here.
     */
    @Override
    public void onBackPressed() {
        if(adView != null)
            adView.destroy();
        // MainActivity is started before finish(), so Back always ends on the main screen whatever
        // opened this one.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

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
        if(adView != null)
            adView.destroy();
        super.onDestroy();
    }

}
