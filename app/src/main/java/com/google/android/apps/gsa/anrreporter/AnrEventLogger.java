/*
 * Reports the ANR counters that AnrReporter stores in the "anr_stats" shared preferences. While
 * config flag 964 is true, accept passes each of the four counter keys to the inherited
 * logCountFromPreferences, along with the fixed value 211, a distinct code per key and the stored
 * Clock. The flags object is resolved through the Lazy inside accept rather than at construction.
 */
package com.google.android.apps.gsa.anrreporter;

import android.content.Context;

import com.google.android.apps.gsa.eventlogger.ClientLogsBuilder;
import com.google.android.apps.gsa.eventlogger.CounterLogger;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;

public class AnrEventLogger extends CounterLogger {
  private Context mContext;
  private Clock clientLogger;
  private Lazy configFlagsProvider;

  protected AnrEventLogger(Context context, Clock clientLogger, Lazy configFlags) {
    this.mContext = context;
    this.clientLogger = clientLogger;
    this.configFlagsProvider = configFlags;
  }

  @Override
  public final void accept(ClientLogsBuilder clientLogsBuilder) {
    if (((GsaConfigFlags) configFlagsProvider.get()).getBoolean(964)) {
      logAnrCount(clientLogsBuilder, 211, 1507329, "any_app_anr_count");
      logAnrCount(clientLogsBuilder, 211, 1507330, "search_process_anr_count");
      logAnrCount(clientLogsBuilder, 211, 1507331, "gel_process_anr_count");
      logAnrCount(clientLogsBuilder, 211, 1507332, "no_anr_trace_file_count");
    }
  }

  private final void logAnrCount(ClientLogsBuilder clientLogsBuilder, int i, int i2, String str) {
    // Opens the same file with the same mode argument as AnrReporter.incrementStat, so these keys
    // are the ones it counts.
    logCountFromPreferences(this.clientLogger, clientLogsBuilder, i, i2, this.mContext.getSharedPreferences("anr_stats", 4), str);
  }
}
