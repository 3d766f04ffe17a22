/*
 * Calls NotificationReceiver directly, as the daily alarm would, and checks the notification it
 * posts under id 1. The notification must carry the title, the M.V. meaning of the kural the
 * receiver chose, and a content intent that opens KurlMeaning at that kural.
 */
package com.drarira.chithirathirukkural.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drarira.chithirathirukkural.activitys.KurlMeaning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void postsTodaysKuralThatOpensItsMeaning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationReceiver receiver = new NotificationReceiver();
        receiver.onReceive(app, new Intent(app, NotificationReceiver.class));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("இன்றைய குறள்", notification.extras.getString(Notification.EXTRA_TITLE));
        // Reads the receiver's kuralNo after onReceive; the text shows number + 1, like the
        // screens.
        assertEquals("மு.வ. விளக்கம் " + (receiver.kuralNo + 1),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the content intent starts the activity the way tapping the notification would.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(KurlMeaning.class.getName(), opened.getComponent().getClassName());
        assertEquals(receiver.kuralNo, opened.getIntExtra("kuralNo", -1));
    }
}
