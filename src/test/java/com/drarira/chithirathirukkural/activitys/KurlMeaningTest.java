/*
 * Exercises KurlMeaning, a ViewPager with one meaning page per kural, opened at the kuralNo extra.
 * Pages are found among the pager's children by their header text. Each test reads or clicks views
 * inside one page: the shown texts and picture, the buttons to other screens, and the share button
 * that renders the page content with a watermark into a cached JPEG.
 */
package com.drarira.chithirathirukkural.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.drarira.chithirathirukkural.R;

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
public class KurlMeaningTest {

    /**
     * Builds the activity through setup, with kuralNo as its only extra.
     */
    static KurlMeaning open(int kuralNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KurlMeaning.class)
                .putExtra("kuralNo", kuralNo);
        return Robolectric.buildActivity(KurlMeaning.class, intent).setup().get();
    }

    /** The pager's page that shows kural number + 1. */
    static ViewGroup page(ViewPager pager, int number) {
        // Each child is matched by its header, which shows number + 1: number 40 matches "குறள் :
        // 41". A page the pager has not created is not a child, so the search fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) pager.getChildAt(i);
            if (text(child, R.id.kurlHeader).equals("குறள் : " + (number + 1))) {
                return child;
            }
        }
        throw new AssertionError("no page for " + number);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view with the given id inside the page and pops the next activity start recorded
     * by the application.
     */
    static Intent clickAndGetStarted(View page, int id) {
        page.findViewById(id).performClick();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheKuralOfItsPageAndSwipesToTheNext() {
        ViewPager pager = open(40).findViewById(R.id.viewPager);
        assertEquals(40, pager.getCurrentItem());

        View page = page(pager, 40);
        // Kural index 40 is in chapter 40 / 10 + 1 = 5; the other texts show 41.
        assertEquals("அதிகாரம் 5", text(page, R.id.kurlAthikaram));
        assertEquals("குறள் 41 முதல் அடி\nகுறள் 41 இரண்டாம் அடி", text(page, R.id.kurlTamil));
        assertEquals("Couplet 41, first line\nCouplet 41, second line", text(page, R.id.kurlEnglish));
        assertEquals("மு.வ. விளக்கம் 41", text(page, R.id.m_v_Tamil));
        assertEquals("கலைஞர் விளக்கம் 41", text(page, R.id.kalaignar_Tamil));
        assertEquals("Meaning 41 in English", text(page, R.id.english_Meaning));
        // The picture is the drawable img_41, numbered like the header from 1.
        int img41 = page.getResources().getIdentifier("img_41", "drawable", page.getContext().getPackageName());
        assertEquals(img41, shadowOf(page.findViewById(R.id.kural_img).getBackground()).getCreatedFromResId());

        // The looper runs so the pager can settle on item 41 and hold its page as a child.
        pager.setCurrentItem(41);
        ShadowLooper.idleMainLooper();
        assertEquals(41, pager.getCurrentItem());
        assertEquals("Meaning 42 in English", text(page(pager, 41), R.id.english_Meaning));
    }

    @Test
    public void pageButtonsOpenTheirScreens() {
        View page = page((ViewPager) open(7).findViewById(R.id.viewPager), 7);

        assertEquals("com.drarira.chithirathirukkural.MainActivity",
                clickAndGetStarted(page, R.id.home).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(),
                clickAndGetStarted(page, R.id.search_from_vilakkam).getComponent().getClassName());

        // The switch button opens the slider at the same kural without BackToMeaning, so back
        // there goes to MainActivity.
        Intent slider = clickAndGetStarted(page, R.id.switchToThirukkural);
        assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(7, slider.getIntExtra("kuralNo", -1));
        assertEquals(null, slider.getStringExtra("BackToMeaning"));

        // The see-image button and the picture itself both add BackToMeaning, so back from the
        // slider returns to this meaning.
        for (int id : new int[] {R.id.see_image, R.id.kural_img}) {
            slider = clickAndGetStarted(page, id);
            assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
            assertEquals(7, slider.getIntExtra("kuralNo", -1));
            assertTrue(slider.hasExtra("BackToMeaning"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareDrawsThePageWithTheWatermarkAndOffersIt() throws Exception {
        ViewGroup page = page((ViewPager) open(3).findViewById(R.id.viewPager), 3);
        View content = page.findViewById(R.id.meanLay);
        // Sizes are read before sharing, because the written image must match the meanLay view
        // exactly.
        int width = content.getWidth(), height = content.getHeight();

        Intent chooser = clickAndGetStarted(page, R.id.share);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.drarira.chithirathirukkural",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The page is saved as screenShots/imgMean.jpg in the cache and sent as a content URI
        // through the package-named FileProvider, with the store link as text.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screenShots/imgMean.jpg");
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.drarira.chithirathirukkural", file), uri);

        Bitmap image = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
        // The watermark text is drawn in gray, centred just above the bottom edge.
        int gray = 0;
        // Scans a strip 25 rows high, from 30 to 5 px above the bottom, and 120 px wide around the
        // centre.
        for (int y = height - 30; y < height - 5; y++) {
            for (int x = width / 2 - 60; x < width / 2 + 60; x++) {
                int pixel = image.getPixel(x, y);
                // Red equal to blue and under 200 counts a grayish pixel that is not near white;
                // more than 50 such pixels count as the watermark being there.
                if (Color.red(pixel) < 200 && Color.red(pixel) == Color.blue(pixel)) {
                    gray++;
                }
            }
        }
        assertTrue("watermark pixels: " + gray, gray > 50);
    }
}
