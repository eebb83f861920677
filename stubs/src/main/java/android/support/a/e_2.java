// Stand-in for the Android support library's CustomTabsServiceConnection (obfuscated there as
// android.support.a.e_2): a connection to a browser's Custom Tabs service that hands subclasses a
// client (a(b_2)) once bound.
package android.support.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class e_2 implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        a(new b_2(service, name));
    }

    /** onCustomTabsServiceConnected. */
    public abstract void a(b_2 client);
}
