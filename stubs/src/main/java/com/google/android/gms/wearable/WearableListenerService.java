// Stand-in for Play services' client library (com.google.android.gms.wearable.WearableListenerService):
// a Service that the wearable host binds to and hands data, message and capability events; each is
// dispatched on the service's main thread to the method a subclass overrides.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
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
    public void onDataChanged(final DataEventBuffer dataEvents) {
        dataEvents.release();
    }

    /** A message arrived. */
    public void onMessageReceived(MessageEvent messageEvent) {
    }

    /** A capability changed. */
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
    }

    /** What the host calls through the bound service. */
    public final class ListenerBinder extends Binder {
        public void onDataChanged(final DataEventBuffer dataEvents) {
            WearableListenerService.this.handler.post(() -> WearableListenerService.this.onDataChanged(dataEvents));
        }

        public void onMessageReceived(final MessageEvent messageEvent) {
            WearableListenerService.this.handler.post(() -> WearableListenerService.this.onMessageReceived(messageEvent));
        }

        public void onCapabilityChanged(final CapabilityInfo capabilityInfo) {
            WearableListenerService.this.handler.post(() -> WearableListenerService.this.onCapabilityChanged(capabilityInfo));
        }
    }
}
