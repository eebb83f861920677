/*
 * Result callback that ignores its result and wakes every thread waiting on mLock. It holds that
 * lock while it calls notifyAll, as the language requires.
 */
package com.google.android.apps.gsa.devtools;

import com.google.android.apps.gsa.shared.callback.ResultCallback;

public class NotifyingCallback implements ResultCallback {
   public final Object mLock = new Object();

   @Override
   public final void onResult(Object result) {
      this.notifyWaiters();
   }

   public final void notifyWaiters() {
      synchronized (this.mLock) {
         this.mLock.notifyAll();
      }
   }
}
