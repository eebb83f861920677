// Stand-in for the Android support library's CustomTabsSession (obfuscated there as
// android.support.a.f): one app's session with a browser's Custom Tabs service.
package android.support.a;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class f {

    final IBinder service;
    /** The binder the browser calls back on; also names the session in the tab's intent. */
    final Binder callbackBinder;

    f(IBinder service, Binder callbackBinder) {
        this.service = service;
        this.callbackBinder = callbackBinder;
    }

    /** mayLaunchUrl: tells the browser the URI may be opened soon. False when it refuses or is gone. */
    public boolean a(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(b_2.SERVICE_DESCRIPTOR);
            data.writeStrongBinder(callbackBinder);
            b_2.writeOptional(data, uri);
            b_2.writeOptional(data, extras);
            data.writeTypedList(otherLikelyBundles);
            service.transact(b_2.TRANSACTION_MAY_LAUNCH_URL, data, reply, 0);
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
