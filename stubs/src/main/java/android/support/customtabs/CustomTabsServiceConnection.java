// Stand-in for the Android support library's CustomTabsServiceConnection: a connection to a
// browser's Custom Tabs service that hands subclasses a client once bound.
package android.support.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class CustomTabsServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        onCustomTabsServiceConnected(new CustomTabsClient(service, name));
    }

    public abstract void onCustomTabsServiceConnected(CustomTabsClient client);
}
