/*
 * Starts a calendar intent service of this app as the device's primary user. startCalendarService
 * builds an explicit intent for the service class in the app's own package. It looks up the
 * primary user through QueryState and calls Context.startServiceAsUser by reflection. Below API
 * 17, or when no primary user is found, it only logs a warning.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.DelayedTask;
import com.google.android.apps.gsa.shared.util.QueryState;
import com.google.android.apps.gsa.shared.util.UserHandleCompat;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.clock.Clock;

class CalendarServiceStarter extends DelayedTask {
  private static final String TAG = "WorkDataServiceBinder";
  private final Context mContext;

  public CalendarServiceStarter(Context context,
      Clock eventBus) {
    // The clock and a 6000 ms value are handed to DelayedTask.
    super(eventBus, 6000L);
    this.mContext = context;
  }

  @Override
  protected final void startCalendarService() {
    Intent intent = new Intent(com.google.android.apps.gsa.sidekick.shared.actions.CalendarActions.ACTION_CALENDAR_SERVICE);
    // Setting the class name in this app's own package makes the intent reach that one service
    // instead of any handler of the action.
    intent.setClassName(this.mContext.getPackageName(), "com.google.android.apps.gsa.sidekick.main.calendar.CalendarIntentService");

    if (AndroidVersion.SDK_INT < 17) {
      Logger2.w(TAG, "Should not call startServiceAsPrimaryUser in older version of SDK.");
    } else {
      UserHandleCompat user = QueryState.getPrimaryUser(this.mContext);
      if (user == null) {
        Logger2.w(TAG, "startServiceAsPrimaryUser couldn't find primary user");
      } else {
        try {
          // Any exception from looking up or invoking the method is caught and logged, including
          // one thrown by the service start itself, so this method never throws.
          this.mContext.getClass().getMethod("startServiceAsUser", new Class[] { Intent.class, UserHandle.class }).invoke(this.mContext, new Object[] { intent, user.getUser() });
        } catch (Exception e) {
          Logger2.e(TAG, e, "Can't start service.", new Object[0]);
        }
      }
    }
  }
}
