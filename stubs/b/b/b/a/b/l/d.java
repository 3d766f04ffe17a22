// Stand-in for the ads SDK's network helper, which is not served here: asks the real
// ConnectivityManager whether the device has a connected network.
package b.b.b.a.b.l;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class d {

    public static boolean c(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
