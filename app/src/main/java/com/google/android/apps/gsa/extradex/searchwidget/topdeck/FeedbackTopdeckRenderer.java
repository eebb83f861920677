/*
 * Renders a feedback question with positive and negative answer buttons. A widget shorter than 94
 * dp shows the compressed one-line question, and a taller one shows the question on two lines.
 * Each answer button sends a "dismiss-topdeck" broadcast to SearchWidgetProvider that carries its
 * response code and the topdeck.
 */
package com.google.android.apps.gsa.extradex.searchwidget.topdeck;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.sidekick.main.topdeck.Topdeck;
import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.googlequicksearchbox.R;

public class FeedbackTopdeckRenderer extends BaseTopdeckRenderer {
    public FeedbackTopdeckRenderer(Context context, GsaConfigFlags flags, SharedPreferences sharedPrefs) {
        super(context, flags, sharedPrefs);
    }

    @Override
    @TargetApi(3)
    public final boolean render(Topdeck topdeck, RemoteViews remoteViews, int appWidgetId, int layoutId, int widthDp, int heightDp) {
        if (!isLargeEnough(widthDp, heightDp)) {
            return false;
        }
        TopdeckFeedback topdeckFeedback = topdeck.feedback;
        // All three question strings must be non-empty even though only one form is shown. Either
        // height can then be rendered from the same data.
        if (topdeckFeedback == null || TextUtils.isEmpty(topdeckFeedback.questionFirstLine) || TextUtils.isEmpty(topdeckFeedback.questionSecondLine) || TextUtils.isEmpty(topdeckFeedback.compressedQuestion)) {
            return false;
        }
        showLayout(remoteViews, R.id.feedback_topdeck_layout);
        // For example, heightDp 90 gives the compressed question and a min(42, 45) = 42 dp area.
        // heightDp 100 gives the two-line question and a min(52, 50) = 50 dp area.
        if (heightDp < 94) {
            resizeBitmap(remoteViews, heightDp, 45, R.id.feedback_resize_bitmap);
            remoteViews.setTextViewText(R.id.feedback_question_compressed, Html.fromHtml(topdeckFeedback.compressedQuestion));
            // Each branch shows one question form and sets the other to GONE, because the same
            // RemoteViews may carry the other form from an earlier render.
            remoteViews.setViewVisibility(R.id.feedback_question_container, 8);
            remoteViews.setViewVisibility(R.id.feedback_question_compressed, 0);
        } else {
            resizeBitmap(remoteViews, heightDp, 50, R.id.feedback_resize_bitmap);
            remoteViews.setTextViewText(R.id.feedback_question_first_line, Html.fromHtml(topdeckFeedback.questionFirstLine));
            remoteViews.setTextViewText(R.id.feedback_question_second_line, Html.fromHtml(topdeckFeedback.questionSecondLine));
            remoteViews.setViewVisibility(R.id.feedback_question_container, 0);
            remoteViews.setViewVisibility(R.id.feedback_question_compressed, 8);
        }
        remoteViews.setTextViewText(R.id.feedback_positive, Html.fromHtml(topdeckFeedback.positiveText));
        remoteViews.setTextViewText(R.id.feedback_negative, Html.fromHtml(topdeckFeedback.negativeText));
        // Response 0 is positive and 1 is negative; createFeedbackIntent uses the same mapping to
        // build the data URI.
        remoteViews.setOnClickPendingIntent(R.id.feedback_positive, createFeedbackIntent(0, topdeck));
        remoteViews.setOnClickPendingIntent(R.id.feedback_negative, createFeedbackIntent(1, topdeck));
        return true;
    }

    /**
     * Both answers use request code 0, and extras do not count when PendingIntents are matched.
     * The data URI, which ends in POSITIVE or NEGATIVE, keeps the two intents separate. The
     * topdeck's signature travels as its own extra next to the parceled topdeck.
     */
    final PendingIntent createFeedbackIntent(int response, Topdeck topdeck) {
        Intent intent = new Intent("dismiss-topdeck");
        intent.setClassName(this.mContext, "com.google.android.googlequicksearchbox.SearchWidgetProvider");
        intent.putExtra("dismiss-type", 627);
        intent.putExtra("feedback-response", response);
        intent.putExtra("topdeck-parcelable", topdeck);
        intent.putExtra("dismiss-topdeck-signature", topdeck.getSignature());
        String str = "TOPDECK_FEEDBACK_";
        String valueOf = String.valueOf(response == 0 ? "POSITIVE" : "NEGATIVE");
        // valueOf is never empty here, so the concat branch is always the one taken.
        intent.setData(Uri.parse(valueOf.length() != 0 ? str.concat(valueOf) : new String(str)));
        return PendingIntent.getBroadcast(this.mContext, 0, intent, 134217728);
    }
}
