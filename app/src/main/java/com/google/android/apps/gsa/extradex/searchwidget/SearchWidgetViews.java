/*
 * Builds the RemoteViews for the search widget. chooseLayout picks a layout resource from the
 * launcher type, config flags and the widget's size options. buildRemoteViews inflates that layout
 * and attaches click PendingIntents to the logo, the search box, the voice button and, in the
 * mistap layout, eight tap zones around them. Every PendingIntent except the mistap ones goes
 * through createPendingIntent, which stamps the widget version and a widget category on the intent
 * before wrapping it. updateLogo keeps a separate piece of state: it turns a logo size into an
 * image value for one orientation.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.intent.util.IntentFactory;
import com.google.android.apps.gsa.shared.ui.layout.WidthCalculator;
import com.google.android.googlequicksearchbox.R;

class SearchWidgetViews {
    /**
     * Supplies minWidthForHint and voiceHint, which buildRemoteViews uses to decide whether the
     * voice hint text is shown.
     */
    private final HintController hintConfig;
    final GsaConfigFlags flags;
    /**
     * Written by updateLogo's landscape branch from logoSizeLarge; regularLogoImage is the
     * portrait counterpart.
     */
    int largeLogoImage;
    int logoSizeLarge;
    int logoSizeRegular;
    int regularLogoImage;
    /** The screen size in landscape, in pixels, for which the logo values were last computed. */
    int landscapeWidth;
    int landscapeHeight;
    /**
     * Added as the "widget_ver" extra to every intent that passes through createPendingIntent.
     */
    private final int widgetVersion;

    SearchWidgetViews(HintController hintConfig, GsaConfigFlags flags, int widgetVersion) {
        this.hintConfig = hintConfig;
        this.flags = flags;
        this.widgetVersion = widgetVersion;
    }

    /**
     * The checks run in a fixed order of precedence, and the first match wins. An assistant
     * launcher always gets the GEL topdeck layout. Next comes an optional size-specific layout,
     * then the two logo-size flag values, then the topdeck flags. The mistaps layout is the last
     * candidate, ahead of the plain default.
     */
    final int chooseLayout(Context context, boolean assistantLauncher, Bundle widgetOptions) {
        // -1 means that no size-specific layout was chosen, so the later flag checks decide.
        int chooseWidgetFromMultipleLayouts = -1;
        if (assistantLauncher) {
            return R.layout.search_widget_topdeck_gel;
        }
        if (this.flags.getBoolean(1260)) {
            chooseWidgetFromMultipleLayouts = chooseWidgetFromMultipleLayouts(context, widgetOptions);
        }
        if (chooseWidgetFromMultipleLayouts != -1) {
            return chooseWidgetFromMultipleLayouts;
        }
        int logoSize = this.flags.getInteger(837);
        if (logoSize == 68) {
            return R.layout.search_widget_large_colored_logo_68x28;
        }
        if (logoSize == 84) {
            return R.layout.search_widget_large_colored_logo_84x28;
        }
        if (this.flags.getBoolean(640) || this.flags.getBoolean(1095)) {
            return R.layout.search_widget_topdeck;
        }
        // The mistaps layout needs flag 1091, a non-null options bundle and a max height of at
        // least 80. For example, with the flag on and appWidgetMaxHeight 79, this returns the
        // plain search_widget layout.
        if (!this.flags.getBoolean(1091) || widgetOptions == null || widgetOptions.getInt("appWidgetMaxHeight") < 80) {
            return R.layout.search_widget;
        }
        return R.layout.search_widget_mistaps;
    }

    // Returns -1 when no size-specific layout applies.
    private int chooseWidgetFromMultipleLayouts(Context context, Bundle availableSpace) {
        // Portrait compares the widget's min width against the dp thresholds, and landscape
        // compares its max width. Any other orientation value makes every comparison false and
        // ends with -1. For example, with thresholds of 100, 200 and 300, a portrait min width of
        // 90 gives -1, 150 gives small, 250 gives medium and 300 gives -1.
        if (availableSpace == null) {
            return -1;
        }
        int width = availableSpace.getInt("appWidgetMinWidth");
        int maxWidth = availableSpace.getInt("appWidgetMaxWidth");
        Resources resources = context.getResources();
        boolean isPortrait = resources.getConfiguration().orientation == 1;
        boolean isLandscape = resources.getConfiguration().orientation == 2;
        int smallMinWidth = resources.getInteger(R.integer.min_widget_width_small_layout_dp);
        int mediumMinWidth = resources.getInteger(R.integer.min_widget_width_medium_layout_dp);
        int bigMinWidth = resources.getInteger(R.integer.min_widget_width_big_layout_dp);
        if ((isPortrait && width < smallMinWidth) || (isLandscape && maxWidth < smallMinWidth)) {
            return -1;
        }
        if ((isPortrait && width < mediumMinWidth) || (isLandscape && maxWidth < mediumMinWidth)) {
            return R.layout.search_widget_small;
        }
        // Reaching here means the width is at least the medium threshold. The method returns -1,
        // so the default layout is used, once the width also meets the big threshold.
        if ((!isPortrait || width >= bigMinWidth) && (!isLandscape || maxWidth >= bigMinWidth)) {
            return -1;
        }
        return R.layout.search_widget_medium;
    }

    /**
     * Views for a partial update of the voice hint: the caller sets the hint text on them, and a
     * tap on the hint starts searchIntent.
     */
    final RemoteViews buildHintViews(Context context, Intent searchIntent, Bundle widgetOptions) {
        // Always takes the non-assistant path of chooseLayout, so the layout matches the one
        // buildViews picks on a normal launcher.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), chooseLayout(context, false, widgetOptions));
        remoteViews.setOnClickPendingIntent(R.id.search_widget_voice_hint, createPendingIntent(context, searchIntent, 1));
        return remoteViews;
    }

    /**
     * The main widget uses origin "and/gsa/widget" and no horizontal inset.
     */
    final RemoteViews buildViews(Context context, Bundle widgetOptions) {
        boolean assistantLauncher = SearchWidgetImpl.isNaviboxLauncher(widgetOptions);
        return buildRemoteViews(context, chooseLayout(context, assistantLauncher, widgetOptions), 0, "and/gsa/widget", assistantLauncher, widgetOptions);
    }

    /**
     * origin selects the mic icon, the intent set and, through createPendingIntent, the category.
     * inset pads both sides of the search plate frame.
     */
    final RemoteViews buildRemoteViews(Context context, int layout, int inset, String origin, boolean assistantLauncher, Bundle widgetOptions) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        boolean isRecentsWidget = origin.equals("and/gsa/recents/widget");
        int micIcon = isRecentsWidget ? R.drawable.ic_mic_widget : R.drawable.ic_mic;
        remoteViews.setImageViewResource(R.id.search_widget_voice_btn, micIcon);
        remoteViews.setViewPadding(R.id.search_plate_padding_frame, inset, 0, inset, 0);
        HintController hintController = this.hintConfig;
        // widgetOptions must be non-null here, because getInt is called on it directly, while
        // chooseLayout tolerates null. Below the width threshold the hint is set to "" rather than
        // skipped, so any previously shown hint is cleared.
        if (widgetOptions.getInt("appWidgetMinWidth") >= hintController.minWidthForHint) {
            HintController.setHintText(remoteViews, R.id.search_widget_voice_hint, hintController.voiceHint);
        } else {
            HintController.setHintText(remoteViews, R.id.search_widget_voice_hint, "");
        }
        PendingIntent createActivity;
        PendingIntent pendingIntent;
        // There are three intent sets. The main widget on an assistant launcher gets text-assist
        // and voice-assist broadcasts (type 0). The recents widget, when the assistant is
        // supported, gets activity intents. Every other case opens the search activity for text
        // and sends voice through a service (type 2).
        if (origin.equals("and/gsa/widget") && assistantLauncher) {
            Intent intent = new Intent("com.google.android.googlequicksearchbox.TEXT_ASSIST");
            IntentFactory.putSource(intent, origin);
            Intent intent2 = new Intent("android.intent.action.VOICE_ASSIST");
            IntentFactory.putSource(intent2, origin);
            createActivity = createPendingIntent(context, intent, 0);
            pendingIntent = createPendingIntent(context, intent2, 0);
        } else if (origin.equals("and/gsa/recents/widget") && IntentFactory.isAssistantSupported(context, false)) {
            createActivity = createPendingIntent(context, IntentFactory.createAssistIntent(context, origin, "com.google.android.googlequicksearchbox.TEXT_ASSIST", true), 1);
            pendingIntent = createPendingIntent(context, IntentFactory.createVoiceAssistIntent(context, origin, true), 1);
        } else {
            Intent intent = new Intent("android.search.action.GLOBAL_SEARCH").setClassName(context, "com.google.android.googlequicksearchbox.SearchActivity").setFlags(335544320);
            IntentFactory.putSource(intent, origin);
            createActivity = createPendingIntent(context, intent, 1);
            Intent flags = new Intent().setClassName(context, "com.google.android.apps.gsa.search.core.service.SearchService").setAction("com.google.android.search.core.action.VOICE_SEARCH_TRIGGERED_ON_WIDGET");
            IntentFactory.putSource(flags, origin);
            pendingIntent = createPendingIntent(context, flags, 2);
        }
        // When enabled on a non-assistant launcher, the logo gets its own intent with source
        // "and/gsa/widget/superg"; otherwise the logo shares the search box intent.
        boolean useSuperGIntent = !assistantLauncher && this.flags.getBoolean(1218);
        remoteViews.setOnClickPendingIntent(R.id.search_widget_google_logo, useSuperGIntent ? createPendingIntent(context, IntentFactory.createIntentForSource(context, "and/gsa/widget/superg"), 1) : createActivity);
        remoteViews.setOnClickPendingIntent(R.id.search_edit_frame, createActivity);
        remoteViews.setOnClickPendingIntent(R.id.search_widget_voice_btn, pendingIntent);
        // Only the mistaps layout contains these zones. Each zone gets a distinct type from 0 to
        // 7, so a tap can be told apart.
        if (layout == R.layout.search_widget_mistaps) {
            remoteViews.setOnClickPendingIntent(R.id.search_widget_mistap_above_logo, createMistapIntent(context, widgetOptions, 0));
            remoteViews.setOnClickPendingIntent(R.id.search_widget_mistap_below_logo, createMistapIntent(context, widgetOptions, 5));
            remoteViews.setOnClickPendingIntent(R.id.search_widget_mistap_left_of_logo, createMistapIntent(context, widgetOptions, 3));
            remoteViews.setOnClickPendingIntent(R.id.search_widget_mistap_above_frame, createMistapIntent(context, widgetOptions, 1));
            remoteViews.setOnClickPendingIntent(R.id.search_widget_mistap_below_frame, createMistapIntent(context, widgetOptions, 6));
            remoteViews.setOnClickPendingIntent(R.id.search_widget_mistap_above_voice, createMistapIntent(context, widgetOptions, 2));
            remoteViews.setOnClickPendingIntent(R.id.search_widget_mistap_below_voice, createMistapIntent(context, widgetOptions, 7));
            remoteViews.setOnClickPendingIntent(R.id.search_widget_mistap_right_of_voice, createMistapIntent(context, widgetOptions, 4));
        }
        return remoteViews;
    }

    /**
     * Every mistap PendingIntent uses request code 0, and PendingIntent matching ignores extras.
     * Putting the type into the data URI is therefore what keeps the eight intents distinct. The
     * extra 11 characters of builder capacity fit any int, for example "-2147483648".
     */
    private static PendingIntent createMistapIntent(Context context, Bundle widgetOptions, int mistapType) {
        Intent intent = new Intent("log-mistap");
        intent.setClassName(context, "com.google.android.googlequicksearchbox.SearchWidgetProvider");
        String str = "SEARCHWIDGETlog-mistap_mistap-type_";
        String valueOf = String.valueOf(str);
        intent.setData(Uri.parse(new StringBuilder(valueOf.length() + 11).append(str).append(mistapType).toString()));
        intent.putExtra("mistap-type", mistapType);
        intent.putExtra("appWidgetOptions", widgetOptions);
        return PendingIntent.getBroadcast(context, 0, intent, 134217728);
    }

    /**
     * Recomputes only the image for the given orientation, using that orientation's logo size.
     */
    final void updateLogo(Context context, boolean landscape) {
        if (landscape) {
            this.largeLogoImage = WidthCalculator.compute(context, this.logoSizeLarge, true, 1);
        } else {
            this.regularLogoImage = WidthCalculator.compute(context, this.logoSizeRegular, true, 1);
        }
    }

    // targetType: 0 = broadcast, 2 = service, anything else = activity.
    private final PendingIntent createPendingIntent(Context context, Intent intent, int targetType) {
        // Mutates the caller's intent before wrapping it. The category depends on the source
        // extra: "and/gsa/recents/widget" gets the recents category, and every other source gets
        // the search widget category. Categories take part in intent matching, so recents and
        // main-widget intents with the same action stay separate PendingIntents.
        intent.putExtra("widget_ver", this.widgetVersion);
        if (IntentFactory.getSource(intent, "").equals("and/gsa/recents/widget")) {
            intent.addCategory("com.google.android.googlequicksearchbox.category.RECENTS_SEARCH_WIDGET");
        } else {
            intent.addCategory("com.google.android.googlequicksearchbox.category.SEARCH_WIDGET");
        }
        switch (targetType) {
            case 0:
                return PendingIntent.getBroadcast(context, 0, intent, 134217728);
            case 2:
                return PendingIntent.getService(context, 0, intent, 134217728);
            default:
                return PendingIntent.getActivity(context, 0, intent, 134217728);
        }
    }
}
