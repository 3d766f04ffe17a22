/*
 * Checks that building KuralDatabase leaves Thirukkural.sqlite in the app's database directory,
 * and that a second instance reuses that file rather than copying the asset again.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KuralDatabaseTest {

    @Test
    public void copiesTheAssetOnceAndKeepsAnExistingCopy() {
        Context context = RuntimeEnvironment.getApplication();
        KuralDatabase first = new KuralDatabase(context);
        assertTrue(context.getDatabasePath("Thirukkural.sqlite").exists());
        first.getWritableDatabase().execSQL("UPDATE thirukkural SET english = ? WHERE id = ?",
                new Object[] {"changed", 5});

        // A fresh instance still reads the edited value, which only holds if the existing file was
        // kept.
        assertEquals("changed", new KuralDatabase(context).queryById(5).get(0).english);
    }
}
