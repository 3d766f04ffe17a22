package com.drarira.chithirathirukkural;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
