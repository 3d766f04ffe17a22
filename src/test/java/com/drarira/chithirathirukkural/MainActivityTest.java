package com.drarira.chithirathirukkural;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drarira.chithirathirukkural.activitys.KurlMeaning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheAramTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("அறம்", activity.headerTitle.getText().toString());
        assertEquals(38, activity.kuralAdapter.getGroupCount());
        assertEquals("பாயிரவியல் - அதிகாரம் 1", activity.kuralAdapter.getGroup(0));
        assertEquals(10, activity.kuralAdapter.getChildrenCount(0));
    }

    @Test
    public void porulAndInbamTabsRebuildTheList() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.porulTab.performClick();
        assertEquals("பொருள்", activity.headerTitle.getText().toString());
        assertEquals(70, activity.kuralAdapter.getGroupCount());
        assertEquals("அரசியல் - அதிகாரம் 39", activity.kuralAdapter.getGroup(0));
        assertEquals("ஒழிபியல் - அதிகாரம் 108", activity.kuralAdapter.getGroup(69));

        activity.inbamTab.performClick();
        assertEquals("இன்பம்", activity.headerTitle.getText().toString());
        assertEquals(25, activity.kuralAdapter.getGroupCount());
        assertEquals("கற்பியல் - அதிகாரம் 133", activity.kuralAdapter.getGroup(24));
        assertEquals(10, activity.kuralAdapter.getChildrenCount(24));
    }

    @Test
    public void expandedGroupShowsItsKuralsAndATapOpensTheMeaning() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ExpandableListView list = activity.kuralListView;

        list.expandGroup(1);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        // An expanded group turns white on dark, a collapsed one stays black.
        assertEquals(Color.BLACK, ((TextView) list.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) list.getChildAt(1)).getCurrentTextColor());
        // Rows: group 0, group 1, then group 1's ten kurals (ids 10 to 19).
        for (int k = 0; k < 10; k++) {
            TextView row = list.getChildAt(2 + k).findViewById(R.id.expandedListItem);
            assertEquals("குறள் " + (11 + k) + " முதல் அடி\nகுறள் " + (11 + k) + " இரண்டாம் அடி",
                    row.getText().toString());
        }

        list.performItemClick(list.getChildAt(5), 5, 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KurlMeaning.class.getName(), started.getComponent().getClassName());
        assertEquals(13, started.getIntExtra("kuralNo", -1));
    }
}
