/*
 * Base service that passes each start command to a DelayedStopHandler on its own HandlerThread,
 * and stops each start id only after a delay chosen by the subclass's getStopDelay. onCreate must
 * run before onStartCommand, because it creates the looper, the handler and the clock that
 * onStartCommand uses. startIds is shared with the handler and its delayed runnables. onDestroy
 * quits the looper.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.google.android.apps.gsa.shared.service.BaseService;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.impl.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DelayedStopIntentService extends BaseService {
  /**
   * STATE_PENDING marks an id that is waiting for its delay and STATE_DONE one whose delay has
   * run; the static block sets both values.
   */
  static final Integer STATE_DONE;
  static final Integer STATE_PENDING;
  private Clock clock;
  private final String mName;
  private Looper looper;
  final Map startIds;
  /**
   * Chooses the onStartCommand return value; nothing in this class assigns it, so it starts out
   * false.
   */
  boolean redeliver;
  private DelayedStopHandler handler;

  public DelayedStopIntentService(String name)
  {

    this.mName = name;
    this.startIds = new ConcurrentHashMap();
  }

  public void onCreate() {
    super.onCreate();

    // String.valueOf turns a null name into "null", so the length call below cannot throw.
    String mName = String.valueOf(this.mName);

    // The extra capacity of 26 is the 25 characters of "DelayedStopIntentService[" plus the
    // closing bracket.
    HandlerThread thread = new HandlerThread(new StringBuilder(mName.length() + 26)
            .append("DelayedStopIntentService[")
            .append(mName)
            .append("]")
            .toString());
    thread.start();
    this.looper = thread.getLooper();

    this.handler = new DelayedStopHandler(this, looper);

    this.clock = new SystemClock();
  }

  /**
   * The returned value is handed to postDelayed as milliseconds; returning 0 makes the handler
   * stop the start id immediately.
   */
  protected abstract int getStopDelay(Intent intent, long currentTimeMillis);

  public int onStartCommand(Intent intent, int flags, int startId) {

    Message msg = this.handler.obtainMessage();
    msg.arg1 = startId;
    Bundle data = new Bundle();
    // The time is read on the calling thread, so the subclass sees when the start arrived rather
    // than when the handler got to it.
    data.putLong("t", this.clock.currentTimeMillis());
    msg.setData(data);
    msg.obj = intent;

    this.handler.sendMessage(msg);

    // START_REDELIVER_INTENT or START_NOT_STICKY
    return this.redeliver ? 3 : 2;
  }

  public void onDestroy() {
    // Quitting the looper ends the handler thread and drops any delayed stops still queued on it.
    this.looper.quit();
  }

  /**
   * Binding is not offered; returning null tells the system there is no binder.
   */
  public IBinder onBind(Intent intent) {
    return null;
  }

  static {
    STATE_PENDING = Integer.valueOf(1);
    STATE_DONE = Integer.valueOf(2);
  }
}
