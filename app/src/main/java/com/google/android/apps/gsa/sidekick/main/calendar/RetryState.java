/*
 * Retry intervals in minutes, a random offset from 0 to 29, and the last index, which starts at
 * -1.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import java.util.Random;

class RetryState {
    final int[] intervalsMinutes = new int[]{1, 3, 5, 15, 30};
    final int randomOffset = new Random().nextInt(30);
    volatile int lastRetryIndex = -1;
}
