/*
 * Ends the client's voice session when run, and logs a failing remote call instead of throwing it.
 * Because endVoiceSession starts with DatabaseUtil.checkMainThread, run this from a main-looper
 * handler such as mMainThreadHandler.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class IdleTimeoutRunnable implements Runnable {

  final SnappleClientImpl client;

  IdleTimeoutRunnable(SnappleClientImpl client) {
    this.client = client;
  }

  @Override
  public void run() {
    try {
      client.endVoiceSession();
    } catch (RemoteException e) {
      Logger2.e("SnappleClientImpl", "Error end voice session", e);
    }
  }
}
