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
public class FeedbackHelper {
    protected final Context context;

    protected FeedbackHelper(Context context) {
        this.context = context;
    }

    /**
     * As the app's screens make it: with their feedback config or extra-dex registry, task runner
     * and logger, which the report does not need since the platform's bug report activity takes it.
     */
    public FeedbackHelper(Context context, Object feedbackConfig, Object taskRunner, Object logger) {
        this(context);
    }

    /**
     * Starts the report as startActivityAsync does, then runs onStarted, or onNotStarted when
     * neither the report nor its fallback page could be opened.
     */
    public void startFeedback(FeedbackDataBuilder data, int requestCode, Runnable onStarted, Runnable onNotStarted) {
        if (startReport(data, requestCode)) {
            onStarted.run();
        } else {
            onNotStarted.run();
        }
    }

    /**
     * Starts the report. {@code requestCode} tells the kind of report (0 help, 1 feedback) and goes
     * with it as the "request_code" extra.
     */
    public void startActivityAsync(FeedbackDataBuilder data, int requestCode) {
        startReport(data, requestCode);
    }

    private boolean startReport(FeedbackDataBuilder data, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_BUG_REPORT);
        intent.putExtras(data.productSpecificData);
        intent.putExtra("extra_product_data", data.extraProductData);
        intent.putExtra("request_code", requestCode);
        int entryPointResId = data.getEntryPointResId();
        if (entryPointResId != 0) {
            intent.putExtra("entry_point", context.getString(entryPointResId));
        }
        intent.putExtra("category", data.category);
        intent.putExtra("help_context", data.helpContext);
        intent.putExtra("account", data.account);
        intent.putExtra("account_name", data.account != null ? data.account.name : data.accountName);
        intent.putExtra("search_domain", data.searchDomain);
        if (data.settingsState != null) {
            intent.putExtra("settings_state", String.valueOf(data.settingsState));
        }
        if (data.userPreferences != null) {
            intent.putExtra("user_preferences", String.valueOf(data.userPreferences.getAll()));
        }
        java.util.ArrayList<android.graphics.Bitmap> screenshots = new java.util.ArrayList<>();
        android.graphics.Bitmap screenshot = takeScreenshot(data.viewToScreenshot);
        if (screenshot != null) {
            screenshots.add(screenshot);
        }
        screenshots.addAll(data.additionalScreenshots);
        if (!screenshots.isEmpty()) {
            intent.putParcelableArrayListExtra("screenshots", screenshots);
        }
        if (start(intent)) {
            return true;
        }
        return data.fallbackUri != null && start(new Intent(Intent.ACTION_VIEW, data.fallbackUri));
    }

    /** A picture of the view as it shows now, or null without a view or before it is laid out. */
    private static android.graphics.Bitmap takeScreenshot(android.view.View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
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
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof android.os.TransactionTooLargeException)) {
                throw e;
            }
            Logger2.w("FeedbackHelper", "Extras too large for %s", intent);
            return false;
        }
    }
}
