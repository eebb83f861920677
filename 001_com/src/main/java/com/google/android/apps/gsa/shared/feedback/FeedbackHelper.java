package com.google.android.apps.gsa.shared.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Starts a feedback report: the device's bug report activity with the report's data as extras, or
 * the report's fallback page when no such activity is installed.
 */
public abstract class FeedbackHelper {
    protected final Context context;

    protected FeedbackHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts the report. {@code requestCode} tells the kind of report (0 help, 1 feedback) and goes
     * with it as the "request_code" extra.
     */
    public void startActivityAsync(FeedbackDataBuilder data, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_BUG_REPORT);
        intent.putExtras(data.productSpecificData);
        intent.putExtra("request_code", requestCode);
        if (data.entryPointResId != 0) {
            intent.putExtra("entry_point", context.getString(data.entryPointResId));
        }
        if (!start(intent) && data.fallbackUri != null) {
            start(new Intent(Intent.ACTION_VIEW, data.fallbackUri));
        }
    }

    private boolean start(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.w("FeedbackHelper", "No activity for %s", intent);
            return false;
        }
    }
}
