/*
 * Holds the flags and account config that a send pass reads while turning batch events into client
 * logs; both fields are set once.
 */
package com.google.android.apps.gsa.eventlogger;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

public class LoggingConfig {
    final AccountConfig accountConfig;
    final GsaConfigFlags configFlags;

    public LoggingConfig(GsaConfigFlags configFlags, AccountConfig accountConfig) {
        this.configFlags = configFlags;
        this.accountConfig = accountConfig;
    }
}
