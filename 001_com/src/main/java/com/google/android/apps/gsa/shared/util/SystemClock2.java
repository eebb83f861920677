package com.google.android.apps.gsa.shared.util;

import com.google.android.libraries.clock.impl.SystemClock;

/** The app's system clock under the name some callers use. */
public class SystemClock2 extends SystemClock {
}
