package com.google.android.apps.gsa.shared.intent.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Builds the intents that open search from a launch point (widget, topdeck, logo) and reads back
 * the "source" extra they carry; SearchActivity reads the same extra.
 */
public final class IntentFactory {
    private static final String EXTRA_SOURCE = "source";
    private static final String TEXT_ASSIST = "com.google.android.googlequicksearchbox.TEXT_ASSIST";

    private IntentFactory() {
    }

    public static Intent putSource(Intent intent, String source) {
        return intent.putExtra(EXTRA_SOURCE, source);
    }

    /** The intent's source, or defaultSource when it carries none. */
    public static String getSource(Intent intent, String defaultSource) {
        String source = intent == null ? null : intent.getStringExtra(EXTRA_SOURCE);
        return source != null ? source : defaultSource;
    }

    /** The intent's source, or defaultSource when it carries none or an empty one. */
    public static String getSourceOrDefault(Intent intent, String defaultSource) {
        String source = getSource(intent, null);
        return TextUtils.isEmpty(source) ? defaultSource : source;
    }

    /** A global search in this app's search activity, in a new task, from the given source. */
    public static Intent createIntentForSource(Context context, String source) {
        Intent intent = new Intent("android.search.action.GLOBAL_SEARCH")
                .setClassName(context, "com.google.android.googlequicksearchbox.SearchActivity")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return putSource(intent, source);
    }

    public static Intent createIntent(Context context, String source) {
        return createIntentForSource(context, source);
    }

    /**
     * Whether an activity of this app takes the text-assist intent, and, when voiceToo is set,
     * the voice-assist intent as well.
     */
    public static boolean isAssistantSupported(Context context, boolean voiceToo) {
        PackageManager packageManager = context.getPackageManager();
        boolean text = packageManager.resolveActivity(
                new Intent(TEXT_ASSIST).setPackage(context.getPackageName()), 0) != null;
        return text && (!voiceToo || packageManager.resolveActivity(
                new Intent(Intent.ACTION_VOICE_ASSIST).setPackage(context.getPackageName()), 0) != null);
    }

    /** An assist intent with the given action for this app, from the given source. */
    public static Intent createAssistIntent(Context context, String source, String action, boolean newTask) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return putSource(intent, source);
    }

    public static Intent createVoiceAssistIntent(Context context, String source, boolean newTask) {
        return createAssistIntent(context, source, Intent.ACTION_VOICE_ASSIST, newTask);
    }
}
