package com.google.android.apps.gsa.speech.alternates;

import android.content.Context;

import com.google.android.apps.gsa.speech.stats.RecognitionStatsLogger;

/**
 * Offers the alternative transcriptions of a recognition, logging through the recognition stats.
 * It holds what AlternatesFactory builds it with; none of its members are called yet.
 */
public class AlternatesController {
    final Context context;
    final RecognitionStatsLogger statsLogger;

    public AlternatesController(Context context, RecognitionStatsLogger statsLogger) {
        this.context = context;
        this.statsLogger = statsLogger;
    }
}
