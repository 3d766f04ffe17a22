// Stand-in for the ads SDK's full-page (interstitial) ad, which is not served here: no ad is ever
// loaded, so a() is always false and callers go on at once.
package b.b.b.a.a;

import android.content.Context;

public class h {

    public String adUnitId;
    public b_2 adListener;

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        adUnitId = unitId;
    }

    /** Loads an ad for the request; none is served here. */
    public void a(d request) {
    }

    /** Whether an ad is loaded: never, here. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void b() {
    }

    public void a(b_2 listener) {
        adListener = listener;
    }
}
