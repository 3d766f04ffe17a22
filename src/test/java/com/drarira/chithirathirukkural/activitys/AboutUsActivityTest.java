/*
 * Checks AboutUsActivity's links by clicking each button and reading back, from the application's
 * shadow, the intent it started. It also checks the ad banner's visibility with and without an
 * active network.
 */
package com.drarira.chithirathirukkural.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.drarira.chithirathirukkural.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /**
     * Clicks the view with the given id and pops the activity start it caused, or null if there
     * was none.
     */
    static Intent click(AboutUsActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheStoreAndShareTheApp() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("சித்திரத் திருக்குறள்", ((TextView) activity.findViewById(R.id.aboutheader)).getText().toString());
        String store = "https://play.google.com/store/apps/details?id=";

        // Rating uses the market: scheme with this app's package id, not the web store link.
        Intent rate = click(activity, R.id.rating_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.drarira.chithirathirukkural", rate.getDataString());

        // Sharing wraps a plain-text ACTION_SEND carrying the web store link in a chooser.
        Intent chooser = click(activity, R.id.share_thirukkural);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(store + "com.drarira.chithirathirukkural", send.getStringExtra(Intent.EXTRA_TEXT));

        // The two other buttons open the store pages of other packages by their web URLs.
        assertEquals(store + "com.drarira.coc", click(activity, R.id.share_coc).getDataString());
        assertEquals(store + "and.mms.ezhuthani", click(activity, R.id.share_ezhuthani).getDataString());
    }

    @Test
    public void bannerIsHiddenWithoutANetwork() {
        assertEquals(View.VISIBLE, Robolectric.setupActivity(AboutUsActivity.class).adView.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next AboutUsActivity hides the banner with GONE, so it takes
        // no space.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, Robolectric.setupActivity(AboutUsActivity.class).adView.getVisibility());
    }
}
