/*
 * Client side of a bound service that provides jar storage info, feature-to-jar lookups, usage
 * recording and a read lock. connect binds to a fixed component, blocks until the binder arrives
 * or the timeout passes, and counts callers; disconnect unbinds when the count returns to zero.
 * Service methods must run between connect and disconnect, because getService throws when nothing
 * is bound. Remote failures are logged and turned into null, a fallback string, or
 * PluginRuntimeException.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;
import com.google.common.base.Preconditions;

public class VelourServiceClient implements JarStorage, PluginConfig, PluginConnection, FeatureStateListener {
    /**
     * How long connect waits for the binder, measured from creation of the connection object; 3000
     * ms by default.
     */
    private final long bindTimeoutMillis;
    private final Clock clock;
    /**
     * Successful connect calls not yet matched by disconnect.
     */
    private int connectCount;
    private VelourServiceConnection boundConnection;
    private final Context mContext;
    private final Object mLock;
    /**
     * Uptime before which connect refuses to try again after a failure.
     */
    private long retryAfterMillis;

    public VelourServiceClient(Context context, Clock audioEventBus) {
        this(context, audioEventBus, 3000);
    }

    public VelourServiceClient(Context context, Clock audioEventBus, long j) {
        this.mContext = context;
        this.clock = audioEventBus;
        this.bindTimeoutMillis = j;
        this.mLock = new Object();
        this.retryAfterMillis = 0;
    }

    @Override
    public final boolean connect() {
        // The lock is held through the whole bind and wait, so concurrent callers queue behind one
        // attempt and share its connection.
        synchronized (this.mLock) {
            if (this.boundConnection == null) {
                // Example: a failure at uptime 10000 sets the limit to 40000, so calls before then
                // return false at once.
                if (this.clock.uptimeMillis() < this.retryAfterMillis) {
                    Logger2.w("VelourServiceClient", "Not re-attempting connection yet.");
                    return false;
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.skt.rsm.navibox", "com.google.android.apps.gsa.velour.services.VelourService"));
                VelourServiceConnection velourServiceConnection = new VelourServiceConnection(this.clock, this.bindTimeoutMillis);
                if (!this.mContext.bindService(intent, velourServiceConnection, 129)) {
                    Logger2.e("VelourServiceClient", "Failed to bind, bailing.");
                    this.mContext.unbindService(velourServiceConnection);
                    this.retryAfterMillis = this.clock.uptimeMillis() + 30000;
                    return false;
                }
                // The wait below blocks, and the connection callback that opens the condition
                // arrives on the main thread, so waiting there could never succeed.
                DatabaseUtil.assertNotMainThread();
                // Counts down to the connection's own deadline, so time spent in bindService uses
                // up part of the timeout.
                long timeoutMillis = velourServiceConnection.deadlineMillis - velourServiceConnection.clock.uptimeMillis();
                if (!velourServiceConnection.connected.block(timeoutMillis)) {
                    Logger2.e("VelourServiceClient", "Failed to connect in allotted time.");
                    this.retryAfterMillis = this.clock.uptimeMillis() + 30000;
                    this.mContext.unbindService(velourServiceConnection);
                    return false;
                }
                this.boundConnection = velourServiceConnection;
            }
            // Also counted when already bound, so every successful connect needs its own
            // disconnect.
            this.connectCount++;
            return true;
        }
    }

    @Override
    public final void disconnect() {
        synchronized (this.mLock) {
            // Only the disconnect that brings the count to zero releases the binding.
            this.connectCount--;
            if (this.connectCount == 0) {
                this.mContext.unbindService(this.boundConnection);
                this.boundConnection = null;
            }
        }
    }

    private final VelourServiceInterface getService() {
        VelourServiceInterface velourServiceInterface;
        synchronized (this.mLock) {
            // Throws NullPointerException when nothing is bound; a bound connection whose binder
            // was null yields null, which callers log.
            Preconditions.checkNotNull(this.boundConnection);
            velourServiceInterface = this.boundConnection.service;
        }
        return velourServiceInterface;
    }

    @Override
    public final void unlock() {
        // This call sits outside the try, so a missing binding escapes as an exception rather than
        // a log line.
        VelourServiceInterface service = getService();
        try {
            if (service != null) {
                service.unlockRead();
            } else {
                Logger2.e("VelourServiceClient", "Not bound to service during unlockRead");
            }
        } catch (RemoteException e) {
            Logger2.e("VelourServiceClient", "Service died during unlockRead");
        }
    }

    @Override
    public final String getJarNameForFeature(String str) {
        try {
            VelourServiceInterface service = getService();
            if (service != null) {
                return service.lookupJarId(str);
            }
            Logger2.e("VelourServiceClient", "Not bound to service during getJarId");
        } catch (RemoteException e) {
            Logger2.e("VelourServiceClient", "Service died during getJarId");
        }
        // Null stands for both a missing service and a failed remote call.
        return null;
    }

    @Override
    public final void prepareFeature(String str) {
        try {
            VelourServiceInterface service = getService();
            if (service != null) {
                service.recordUsage(str);
            } else {
                Logger2.e("VelourServiceClient", "Not bound to service during recordUsage");
            }
        } catch (RemoteException e) {
            Logger2.e("VelourServiceClient", "Service died during recordUsage");
        }
    }

    @Override
    public final JarStorageInfo getJarStorageInfo(String str, boolean z) throws PluginRuntimeException {
        try {
            VelourServiceInterface service = getService();
            if (service != null) {
                // Failures here throw PluginRuntimeException instead of returning a value; a null
                // reply from the service is returned as null.
                return service.getJarInfoAndLock(str, z);
            }
            throw new PluginRuntimeException("Not bound to service during getJarInfoAndLock");
        } catch (RemoteException e) {
            throw new PluginRuntimeException("Service died during getJarInfoAndLock", e);
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("service client");
    }

    @Override
    public final String getVersion() {
        try {
            VelourServiceInterface service = getService();
            if (service != null) {
                return service.getJarId();
            }
            Logger2.e("VelourServiceClient", "Not bound to service during getJarId");
        } catch (RemoteException e) {
            Logger2.e("VelourServiceClient", "Service died during getJarId");
        }
        // Fallback returned when the service is missing or died.
        return "<n/a>";
    }
}
