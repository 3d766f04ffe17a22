/*
 * Exercises ImageSliderActivity, a ViewPager of ImagePage fragments with one page per kural.
 * Helpers start it with a kuralNo extra and an optional BackToMeaning marker, find the fragment
 * for a kural and resolve its drawable. The tests cover opening from MainActivity, the tap-toggled
 * controls, sharing the picture through a FileProvider, and where back leads.
 */
package com.drarira.chithirathirukkural.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.drarira.chithirathirukkural.MainActivity;
import com.drarira.chithirathirukkural.fragment.ImagePage;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageSliderActivityTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * The BackToMeaning extra marks a start from the meaning screen; back then returns there
     * instead of to MainActivity.
     */
    static ImageSliderActivity open(int kuralNo, boolean backToMeaning) {
        Intent intent = new Intent(app(), ImageSliderActivity.class).putExtra("kuralNo", kuralNo);
        if (backToMeaning) {
            intent.putExtra("BackToMeaning", "BackToMeaning");
        }
        ImageSliderActivity activity = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        // Lets the pager create and attach its fragments before they are looked up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Scans the attached fragments for the one showing kuralNo; only pages the pager has created
     * are there, so asking for a far page throws AssertionError.
     */
    static ImagePage page(ImageSliderActivity activity, int kuralNo) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (((ImagePage) fragment).kuralNo == kuralNo) {
                return (ImagePage) fragment;
            }
        }
        throw new AssertionError("no page for " + kuralNo);
    }

    /**
     * Drawables are named from 1: kural 25 shows img_26.
     */
    static int image(int kuralNo) {
        return app().getResources().getIdentifier("img_" + (kuralNo + 1), "drawable", app().getPackageName());
    }

    @Test
    public void mainActivityPictureButtonOpensTheSliderAtTheFirstKural() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.imageThirukkuralButton.performClick();
        Intent intent = started();
        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The picture button starts the slider at kural 0, whose background is img_1.
        assertEquals(0, slider.viewPager.getCurrentItem());
        assertEquals(image(0), shadowOf(page(slider, 0).imageView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tappingThePictureTogglesTheControlsThatOpenTheOtherScreens() {
        ImageSliderActivity activity = open(25, false);
        assertEquals(25, activity.viewPager.getCurrentItem());
        ImagePage page = page(activity, 25);
        assertEquals(image(25), shadowOf(page.imageView.getBackground()).getCreatedFromResId());
        View[] controls = {page.meaningButton, page.searchButton, page.shareButton, page.homeButton};

        // Each tap on the picture flips all four controls: the first shows them, the second hides
        // them as INVISIBLE, and the third shows them again.
        for (int visibility : new int[] {View.VISIBLE, View.INVISIBLE, View.VISIBLE}) {
            page.imageView.performClick();
            for (View control : controls) {
                assertEquals(visibility, control.getVisibility());
            }
        }

        // With the controls shown, the meaning button opens KurlMeaning for the page's kural, 25.
        page.meaningButton.performClick();
        Intent meaning = started();
        assertEquals(KurlMeaning.class.getName(), meaning.getComponent().getClassName());
        assertEquals(25, meaning.getIntExtra("kuralNo", -1));
        page.searchButton.performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        page.homeButton.performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareWritesThePictureAndOffersIt() throws Exception {
        ImagePage page = page(open(9, false), 9);
        page.shareButton.performClick();

        // The send intent comes wrapped in a chooser, as EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The picture is written to screenShots/img.jpg in the cache directory and offered as a
        // content URI under the package-named FileProvider authority.
        File file = new File(app().getCacheDir(), "screenShots/img.jpg");
        assertEquals(FileProvider.getUriForFile(app(), "com.drarira.chithirathirukkural", file),
                (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap written = BitmapFactory.decodeStream(new FileInputStream(file));
        Bitmap picture = BitmapFactory.decodeResource(app().getResources(), image(9));
        // The width and the corner pixel tie the written file to kural 9's drawable, img_10.
        assertEquals(picture.getPixel(0, 0), written.getPixel(0, 0));
        assertEquals(picture.getWidth(), written.getWidth());
    }

    @Test
    public void backReturnsToTheMeaningOfTheCurrentPageOrToMain() {
        ImageSliderActivity fromMeaning = open(3, true);
        // Moving to page 4 shows that back follows the current page, not the kuralNo the slider
        // started with.
        fromMeaning.viewPager.setCurrentItem(4);
        fromMeaning.onBackPressed();
        Intent back = started();
        assertEquals(KurlMeaning.class.getName(), back.getComponent().getClassName());
        assertEquals(4, back.getIntExtra("kuralNo", -1));
        assertTrue(fromMeaning.isFinishing());

        // Without the marker, back goes to MainActivity.
        open(3, false).onBackPressed();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
