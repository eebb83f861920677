package com.google.android.launcher;

import android.os.Process;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class GEL$4$1 extends NamedUiRunnable {
   final GEL$4 receiver;

   GEL$4$1(GEL$4 receiver, String name) {
      super(name);
      this.receiver = receiver;
   }

   @Override
   public void run() {
      Process.killProcess(Process.myPid());
   }
}
