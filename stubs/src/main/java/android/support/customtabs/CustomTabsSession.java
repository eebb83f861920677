// Stand-in for the Android support library's CustomTabsSession: one app's session with a browser's Custom Tabs service.
package android.support.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class CustomTabsSession {

    final IBinder service;
    /** The binder the browser calls back on; also names the session in the tab's intent. */
    final Binder callbackBinder;

    CustomTabsSession(IBinder service, Binder callbackBinder) {
        this.service = service;
        this.callbackBinder = callbackBinder;
    }

    /** Tells the browser the URI may be opened soon. False when it refuses or is gone. */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CustomTabsClient.SERVICE_DESCRIPTOR);
            data.writeStrongBinder(callbackBinder);
            CustomTabsClient.writeOptional(data, uri);
            CustomTabsClient.writeOptional(data, extras);
            data.writeTypedList(otherLikelyBundles);
            service.transact(CustomTabsClient.TRANSACTION_MAY_LAUNCH_URL, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException | RuntimeException e) {
            return false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
