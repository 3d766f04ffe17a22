/*
 * Drives MainActivity under Robolectric against database rows whose texts read "குறள் N முதல்
 * அடி", with N the shown number. The tab tests check the expandable list's chapter groups for each
 * section. The list tests measure and lay out the ExpandableListView by hand so that row views
 * exist to inspect and click. Other tests check the daily alarm set at start, the two-press back
 * exit, and that back on the other screens returns to MainActivity.
 */
package com.drarira.chithirathirukkural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drarira.chithirathirukkural.activitys.AboutUsActivity;
import com.drarira.chithirathirukkural.activitys.KurlMeaning;
import com.drarira.chithirathirukkural.activitys.SearchActivity;
import com.drarira.chithirathirukkural.notification.NotificationReceiver;

import app.model.Kural;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheAramTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("அறம்", activity.headerTitle.getText().toString());
        // 38 groups: Aram's chapters 1 to 38, each a group of ten kurals, titled by iyal and
        // chapter number.
        assertEquals(38, activity.kuralAdapter.getGroupCount());
        assertEquals("பாயிரவியல் - அதிகாரம் 1", activity.kuralAdapter.getGroup(0));
        assertEquals(10, activity.kuralAdapter.getChildrenCount(0));
    }

    @Test
    public void porulAndInbamTabsRebuildTheList() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Clicking a tab replaces the adapter's groups; Porul holds chapters 39 to 108, which is
        // 70 groups, so the last index 69 is chapter 108.
        activity.porulTab.performClick();
        assertEquals("பொருள்", activity.headerTitle.getText().toString());
        assertEquals(70, activity.kuralAdapter.getGroupCount());
        assertEquals("அரசியல் - அதிகாரம் 39", activity.kuralAdapter.getGroup(0));
        assertEquals("ஒழிபியல் - அதிகாரம் 108", activity.kuralAdapter.getGroup(69));

        activity.inbamTab.performClick();
        assertEquals("இன்பம்", activity.headerTitle.getText().toString());
        // Inbam holds the last 25 chapters, 109 to 133, so index 24 is chapter 133.
        assertEquals(25, activity.kuralAdapter.getGroupCount());
        assertEquals("கற்பியல் - அதிகாரம் 133", activity.kuralAdapter.getGroup(24));
        assertEquals(10, activity.kuralAdapter.getChildrenCount(24));
    }

    @Test
    public void expandedGroupShowsItsKuralsAndATapOpensTheMeaning() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ExpandableListView list = activity.kuralListView;

        // Expanding posts work to the main looper; the list then needs an explicit measure and
        // layout before getChildAt returns laid-out rows.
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

        // Position 5 counts the two group rows and then children 0 to 3 of group 1, so the tapped
        // row is its child 3, kural id 10 + 3 = 13, which is the kuralNo extra.
        list.performItemClick(list.getChildAt(5), 5, 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KurlMeaning.class.getName(), started.getComponent().getClassName());
        assertEquals(13, started.getIntExtra("kuralNo", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecycledRowShrinksALongKuralOnlyOnce() {
        // Makes the first kural of group 0 long enough to need shrinking in a 300 px wide list;
        // getChildAt(1) below is that kural's row, just under the group row.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((Kural) activity.kuralAdapter.getChild(0, 0)).text = "குறள் 1 முதல் அடி ".repeat(8);

        ExpandableListView list = activity.kuralListView;
        list.expandGroup(0);

        // Each pass rebinds the recycled rows, as any change of the list does.
        for (int pass = 0; pass < 2; pass++) {
            ((BaseExpandableListAdapter) activity.kuralAdapter).notifyDataSetChanged();
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 300, 2000);
            // Both passes expect exactly kural_text_size minus 3, so the reduction must not add up
            // when the same row view is bound again.
            assertEquals(activity.getResources().getDimension(R.dimen.kural_text_size) - 3,
                    ((TextView) list.getChildAt(1)).getTextSize(), 0);
        }
    }

    @Test
    public void setsTheDailyAlarmForTheNextSevenTwentyNine() {
        // Taken before setup so the trigger time can be checked to lie after the activity
        // scheduled it.
        long before = System.currentTimeMillis();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Bounds the trigger to the next 07:29:09: strictly after the test began and at most one
        // day plus one second later.
        assertTrue(alarm.getTriggerAtMs() > before);
        assertTrue(alarm.getTriggerAtMs() <= before + AlarmManager.INTERVAL_DAY + 1000);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(29, at.get(Calendar.MINUTE));
        assertEquals(9, at.get(Calendar.SECOND));
        // The alarm's PendingIntent targets NotificationReceiver, which posts the daily kural.
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // The first press only warns with a toast and arms the exit.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 2000 ms the warning has lapsed, so this press warns again instead of exiting.
        ShadowLooper.idleMainLooper(2000);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 1900 ms after the last warning is still inside the window, so the third press finishes
        // the activity; the window thus ends between 1900 and 2000 ms.
        ShadowLooper.idleMainLooper(1900);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheOtherScreensOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // KurlMeaning, SearchActivity and AboutUsActivity each start MainActivity on back and
        // finish themselves.
        for (Class<? extends Activity> screen : List.of(KurlMeaning.class, SearchActivity.class,
                AboutUsActivity.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.onBackPressed();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
