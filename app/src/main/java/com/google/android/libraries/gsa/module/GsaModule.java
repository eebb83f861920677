package com.google.android.libraries.gsa.module;

import android.content.Context;

import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.impl.SystemClock;

/**
 * The app graph's base library bindings: the clocks that AudioEventBusProvider and
 * DeviceConfigProvider hand out.
 */
public final class GsaModule {
    /** The clock the executors and loggers time with. */
    Clock provideClock() {
        return new SystemClock();
    }

    /** The clock that also tells its listeners when the device's time or time zone changes. */
    Clock provideClock(Context context) {
        return new SystemClock(context);
    }
}
