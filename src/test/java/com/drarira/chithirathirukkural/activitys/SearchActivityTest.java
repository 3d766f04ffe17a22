/*
 * Exercises SearchActivity: typing into the SearchView refreshes a RecyclerView of matching kurals
 * or, when nothing matches, shows an empty message in its place. Rows show the kural with its
 * number, chapter, iyal and paal, and a tap opens its meaning.
 */
package com.drarira.chithirathirukkural.activitys;

import static com.drarira.chithirathirukkural.activitys.KurlMeaningTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarira.chithirathirukkural.MainActivity;
import com.drarira.chithirathirukkural.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * setQuery without submitting fires the text-change path; idling the looper lets the list
     * update before it is read.
     */
    static void type(SearchActivity activity, String query) {
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(query, false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachChangeListsTheKuralsHoldingTheQueryAndATapOpensOne() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        RecyclerView list = activity.searchList;

        // The trailing space keeps "குறள் 41" from also matching kurals 410 to 419, leaving the
        // one row of kural 41.
        type(activity, "குறள் 41 ");
        assertEquals(1, list.getAdapter().getItemCount());

        // Matches kural 133 and kural 1330, whose text also begins "குறள் 133"; no kural is
        // numbered higher.
        type(activity, "குறள் 133");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0), last = list.getChildAt(1);
        // Numbers show index + 1; index 132 is in chapter 132 / 10 + 1 = 14.
        assertEquals("133", text(first, R.id.kural_no));
        assertEquals("குறள் 133 முதல் அடி\nகுறள் 133 இரண்டாம் அடி", text(first, R.id.kural));
        assertEquals("அதிகாரம் 14", text(first, R.id.search_adhigaaram));
        assertEquals("இல்லறவியல்", text(first, R.id.search_iyal));
        assertEquals("அறத்துப்பால்", text(first, R.id.search_paal));
        assertEquals("1330", text(last, R.id.kural_no));
        assertEquals("கற்பியல்", text(last, R.id.search_iyal));

        // Tapping the kural text of the row for 1330 opens KurlMeaning with index 1329.
        last.findViewById(R.id.kural).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KurlMeaning.class.getName(), started.getComponent().getClassName());
        assertEquals(1329, started.getIntExtra("kuralNo", -1));
    }

    @Test
    public void emptyQueryAndNoMatchShowTheEmptyMessage() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        // A quote would break SQL built by concatenation; the key goes in as a parameter.
        for (String query : new String[] {"குறள் 41", "", "குறள் 41", "yyy", "குறள் 41", "'"}) {
            type(activity, query);
            boolean shown = query.startsWith("குறள்");
            assertEquals(shown ? View.VISIBLE : View.GONE, activity.searchList.getVisibility());
            assertEquals(shown ? View.GONE : View.VISIBLE, activity.emptyView.getVisibility());
        }
        // The empty view keeps this message for both the empty query and no match.
        assertEquals("உங்கள் வார்த்தை தேடலுக்கு எந்த குறலும் இல்லை!", activity.emptyView.getText().toString());
    }

    @Test
    public void homeIconOpensMainActivity() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        activity.homeButton.performClick();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
