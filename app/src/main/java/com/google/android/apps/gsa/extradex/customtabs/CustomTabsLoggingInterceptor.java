/*
 * Asks the integration for an intent's custom tabs source, logs event 624 for sources that have a
 * logging code, and returns whether the source is a valid custom tabs state.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.Intent;
import android.util.SparseIntArray;

import com.google.android.apps.gsa.shared.customtabs.CustomTabsIntegration;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsStateUtil;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.intent.IntentInterceptor;
import com.google.common.e.a.cx;
import com.google.common.e.a.dg;

/**
 * An interceptor that logs the custom tabs source of each intent.
 */
public class CustomTabsLoggingInterceptor implements IntentInterceptor {
  private final CustomTabsIntegration integration;
  private final SparseIntArray loggingCodes;

  public CustomTabsLoggingInterceptor(CustomTabsIntegration integration) {
    this.integration = integration;
    // Maps source values to logging codes: 0, 1 and 2 become 1, 2 and 3, and -2 through -8 become
    // 4 through 10. -1 and any other value have no entry.
    this.loggingCodes = new SparseIntArray(10);
    loggingCodes.append(0, 1);
    loggingCodes.append(1, 2);
    loggingCodes.append(2, 3);
    loggingCodes.append(-2, 4);
    loggingCodes.append(-3, 5);
    loggingCodes.append(-4, 6);
    loggingCodes.append(-5, 7);
    loggingCodes.append(-6, 8);
    loggingCodes.append(-7, 9);
    loggingCodes.append(-8, 10);
  }

  public boolean intercept(Intent intent) {
    int source = integration.getIntentSource(intent);

    boolean fromCustomTabs = CustomTabsStateUtil.isValidState(source);

    // Example: source -3 gives code 5 and is logged, while source -1 gets the default -1 and is
    // skipped. In both cases the return value still comes from isValidState.
    int code = loggingCodes.get(source, -1);
    if (code != -1) {
      dg event = new dg();
      event.nq(624);
      event.hTj = new cx();

      cx details = event.hTj;
      details.hQz = fromCustomTabs;
      details.UN |= 1;

      details = event.hTj;
      details.hQA = code;
      details.UN = (details.UN | 2);

      EventLogger.log(event);
    }

    return fromCustomTabs;
  }
}
