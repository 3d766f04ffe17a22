// Stand-in for the ads SDK's banner view, which is not served here: a plain View that layouts
// inflate. It loads nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;

public class AdView extends View {

    public b_2 adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request; no ad is served here. */
    public void a(d request) {
    }

    public void setAdListener(b_2 listener) {
        adListener = listener;
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
