/*
 * Opens the meaning screen for one Kural when its view is tapped. It passes the Kural's number
 * under the "kuralNo" extra and starts the activity through the adapter's context.
 */
package app.kural;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.model.Kural;
import com.drarira.chithirathirukkural.activitys.KurlMeaning;

public class KuralClickListener implements View.OnClickListener {
    public KuralClickListener(SearchAdapter adapter, Kural kural) {
        this.adapter = adapter;
        this.kural = kural;
    }

    public final SearchAdapter adapter;
    public final Kural kural;

    @Override
    public void onClick(final View view) {
        Log.i("result id ", "" + kural.number);
        Intent intent = new Intent(adapter.context, KurlMeaning.class);
        // NEW_TASK is needed when the adapter's context is not an Activity, because starting an
        // activity from such a context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        extras.putInt("kuralNo", kural.number);
        intent.putExtras(extras);
        adapter.context.startActivity(intent);
    }
}
