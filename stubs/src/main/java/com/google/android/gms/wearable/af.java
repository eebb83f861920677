// Stand-in for Play services' client library (com.google.android.gms.wearable.WearableListenerService):
// a Service that the wearable host binds to and hands data, message and capability events; each is
// dispatched on the service's main thread to the method a subclass overrides.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

public abstract class af extends Service {
    private Handler handler;
    private final IBinder binder = new ListenerBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler(getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /** Data items changed. */
    public void a(final n dataEvents) {
        dataEvents.release();
    }

    /** A message arrived. */
    public void a(y messageEvent) {
    }

    /** A capability changed. */
    public void a(e capabilityInfo) {
    }

    /** What the host calls through the bound service. */
    public final class ListenerBinder extends Binder {
        public void onDataChanged(final n dataEvents) {
            af.this.handler.post(() -> af.this.a(dataEvents));
        }

        public void onMessageReceived(final y messageEvent) {
            af.this.handler.post(() -> af.this.a(messageEvent));
        }

        public void onCapabilityChanged(final e capabilityInfo) {
            af.this.handler.post(() -> af.this.a(capabilityInfo));
        }
    }
}
