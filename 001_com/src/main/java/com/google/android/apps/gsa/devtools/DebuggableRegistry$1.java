package com.google.android.apps.gsa.devtools;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Non-UI task that calls runDebug once on the debuggable captured when the task was created.
 */
final class DebuggableRegistry$1 extends NamedRunnable {
   final Debuggable val$debuggable;

   DebuggableRegistry$1(String name, int i, int j, Debuggable debuggable) {
      super(name, i, j);
      this.val$debuggable = debuggable;
   }

   @Override
   public final void run() {
      this.val$debuggable.runDebug();
   }
}
