package com.google.android.apps.gsa.search.core.google;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import java.util.concurrent.Callable;

/** The RLZ graph's work: read the RLZ value for the controller; forceUpdate reads it again. */
final class RlzProducerModule {
    final RlzController controller;
    final boolean forceUpdate;

    RlzProducerModule(RlzController controller, boolean forceUpdate) {
        this.controller = controller;
        this.forceUpdate = forceUpdate;
    }

    /**
     * Reads the RLZ value of the search access point from the RLZ provider and keeps it in the
     * controller. A value already read is kept unless the update is forced. The first read also
     * watches the provider, so that a change reads the value again.
     */
    static final class ReadRlzCallable implements Callable<String> {
        final RlzProducerModule module;

        ReadRlzCallable(RlzProducerModule module) {
            this.module = module;
        }

        @Override
        public String call() {
            RlzController controller = this.module.controller;
            if (!controller.observerRegistered) {
                controller.rlzObserver = new RlzController.RlzObserver(controller, new Handler(Looper.getMainLooper()));
                try {
                    controller.mContext.getContentResolver().registerContentObserver(controller.accessPointUri, false, controller.rlzObserver);
                    controller.observerRegistered = true;
                } catch (SecurityException e) {
                    Logger2.logWarning("RlzProducerModule", e, "Cannot watch the RLZ provider.", new Object[0]);
                }
            }
            if (!this.module.forceUpdate && controller.rlzId != null) {
                return controller.rlzId;
            }
            String rlz = null;
            // No RLZ provider on the device gives a null cursor and no value.
            try (Cursor cursor = controller.mContext.getContentResolver().query(controller.accessPointUri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    rlz = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                Logger2.logWarning("RlzProducerModule", e, "Cannot read the RLZ value.", new Object[0]);
            }
            controller.rlzId = rlz;
            return rlz;
        }
    }
}
