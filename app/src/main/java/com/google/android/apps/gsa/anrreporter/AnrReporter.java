/*
 * Counts ANRs in the "anr_stats" shared preferences when the ANR broadcast arrives. Every
 * broadcast bumps any_app_anr_count. If the trace file is missing or unreadable,
 * no_anr_trace_file_count is bumped instead of scanning. Otherwise up to ten lines are scanned for
 * one of two exact command lines, and a match bumps the search or gel process count.
 * AnrEventLogger reads these same keys.
 */
package com.google.android.apps.gsa.anrreporter;

import com.google.common.collect.ImmutableSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Set;

/**
 * Detects and reports ANR events that it reads from the ANR traces file.
 */
public class AnrReporter extends BroadcastReceiver {
  /**
   * Lines are matched whole and exactly, so any extra text on a trace line means no match.
   */
  private Set knownAnrProcessNames = ImmutableSet.of("Cmd line: com.google.android.googlequicksearchbox:search", "Cmd line: com.google.android.googlequicksearchbox");
  private final String traceFilePath;

  public AnrReporter() {
    this.traceFilePath = "/data/anr/traces.txt";
  }

  AnrReporter(String traceFilePath) {
    this.traceFilePath = traceFilePath;
  }

  /**
   * Returns the first known process line among the first ten lines of the file, or null.
   */
  private final String findAnrLine(File anrTraceFile) {
    try {
      // An IOException, such as the file vanishing after the existence check, gives null just like
      // finding no known line.
      BufferedReader bufferedReader = new BufferedReader(new FileReader(anrTraceFile), 2000);
      try {
        int i = 0;
        while (i < 10) {
          String readLine = bufferedReader.readLine();
          if (readLine == null) {  // Reached EOF
            break;
          }
          if (knownAnrProcessNames.contains(readLine)) {
            return readLine;
          }
          i++;
        }
        bufferedReader.close();
        return null;
      } finally {
        bufferedReader.close();
      }
    } catch (IOException e) {
      return null;
    }
  }

  private final void incrementStat(Context context, String str) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("anr_stats", 4);
    // A missing key reads as 0, so the first ANR of a kind stores 1; commit writes before
    // onReceive goes on.
    sharedPreferences.edit().putInt(str, sharedPreferences.getInt(str, 0) + 1).commit();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any other action throws IllegalArgumentException before anything is counted.
    Preconditions.checkArgument("android.intent.action.ANR".equals(intent.getAction()));
    incrementStat(context, "any_app_anr_count");
    File file = new File(traceFilePath);
    if (!file.exists() || !file.canRead()) {
      Logger2.logWarning("AnrReporter", "ANR trace file not accessible from default location.");
      file = null;
    }
    if (file == null) {
      incrementStat(context, "no_anr_trace_file_count");
      return;
    }
    String findAnrLine = findAnrLine(file);
    if (findAnrLine != null) {
      Logger2.logError("AnrReporter", "ANR in %s.", findAnrLine);
      if (findAnrLine.equals("Cmd line: com.google.android.googlequicksearchbox:search")) {
        incrementStat(context, "search_process_anr_count");
      } else if (findAnrLine.equals("Cmd line: com.google.android.googlequicksearchbox")) {
        incrementStat(context, "gel_process_anr_count");
      }
    }
  }
}
