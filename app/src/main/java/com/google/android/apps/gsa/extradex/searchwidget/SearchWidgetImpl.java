/*
 * Drives the home-screen search widgets: it answers AppWidget lifecycle callbacks and the
 * provider's broadcast actions, builds RemoteViews for recents-category and search-box widgets,
 * and shows, hides or replaces a "topdeck" banner on search-box widgets. The current topdeck's
 * signature lives in shared preferences under "topdeck_signature"; writes and removals go through
 * small runnables posted to the non-UI task runner, and dismiss handling compares against it to
 * decide whether a dismiss applies. Config flags gate optional steps such as widget-presence
 * tracking, onboarding and feedback timeouts, and events go to EventLogger and, through
 * WidgetUpdater, to Clearcut.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import javax.inject.Provider;

import com.google.android.apps.gsa.searchwidget.SearchWidgetProvider;
import com.google.android.apps.gsa.extradex.searchwidget.topdeck.BigSmallTopdeckRenderer;
import com.google.android.apps.gsa.extradex.searchwidget.topdeck.CtaTopdeckRenderer;
import com.google.android.apps.gsa.extradex.searchwidget.topdeck.FeedbackTopdeckRenderer;
import com.google.android.apps.gsa.extradex.searchwidget.topdeck.TopdeckRenderer;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.ClearcutLogger;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.search.intent.IntentFactory;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.widget.SearchWidgetIds;
import com.google.android.apps.gsa.sidekick.main.topdeck.Topdeck;
import com.google.android.googlequicksearchbox.R;
import com.google.common.e.a.dg;
import com.google.common.e.a.dl;
import com.google.common.e.a.eb;
import com.google.common.e.a.ef;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SearchWidgetImpl
    implements SearchWidgetProvider {

  private final TaskRunnerNonUi taskRunner;

  private final ClearcutLogger clearcutLogger;

  /**
   * Package-visible so the signature and onboarding runnables can read and write it.
   */
  final SharedPreferences prefs;

  private final GsaConfigFlags configFlags;

  private final AudioPreferences hintStateStore;

  private final SearchWidgetViews remoteViewsFactory;

  private final HintController hintController;

  /**
   * Supplies WidgetContext objects; callers cast each get() result and call it anew every time
   * they run.
   */
  final Provider widgetContextProvider;

  private final TaskScheduler taskScheduler;

  public SearchWidgetImpl(TaskRunnerNonUi taskRunner, ClearcutLogger clearcutLogger,
      SharedPreferences prefs, GsaConfigFlags configFlags, AudioPreferences hintStateStore,
      SearchWidgetViews remoteViewsFactory, HintController hintController,
      Provider widgetContextProvider, TaskScheduler taskScheduler) {
    this.taskRunner = taskRunner;
    this.clearcutLogger = clearcutLogger;
    this.prefs = prefs;
    this.configFlags = configFlags;
    this.hintStateStore = hintStateStore;
    this.remoteViewsFactory = remoteViewsFactory;
    this.hintController = hintController;
    this.widgetContextProvider = widgetContextProvider;
    this.taskScheduler = taskScheduler;
  }

  @Override
  public final void onUpdateWidgets(Context context, AppWidgetManager manager,
      int[] appWidgetIds, BroadcastReceiver.PendingResult pendingResult)
  {
    // Widgets are redrawn first; presence tracking, onboarding and Clearcut logging follow.
    updateWidgets(context, manager, appWidgetIds);

    // With flag 910 on, the first recents or search-box widget found marks the widget as present
    // and ends the loop; if none match, the pref is left as it was, and only onDisabled sets it
    // back to false.
    if (configFlags.getBoolean(910)) {
      for (int widgetId : appWidgetIds) {
        Bundle widgetOptionsBundle = manager.getAppWidgetOptions(widgetId);
        if ((isRecentsWidget(widgetOptionsBundle)) || (isSearchBoxWidget(widgetOptionsBundle))) {
          prefs.edit().putBoolean("search_widget_present", true).apply();
          break;
        }
      }

    }

    if (configFlags.getBoolean(1095))
    {
      // The onboarding decision reads preferences and the clock, so it is posted to the non-UI
      // runner instead of running in the broadcast.
      taskRunner.runNonUiTask(new OnboardingTopdeckRunnable(this,
          "SearchWidgetImpl-displayOrDismissOnboardingTopdeck", 2, 8, context));
    }

    WidgetUpdater.sendClearcutEvents(context, 1, manager, appWidgetIds, pendingResult, taskRunner, clearcutLogger,
        prefs);
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // A null action skips the switch, but the tap-event check at the end still runs.
    String action = intent.getAction();
    boolean dismissedTopdeck;

    if (action != null) {
      switch (action) {
      case "update-hint": {
        String hintText = intent.getStringExtra("hint-text");
        // The hint views are built before knowing whether the hint changed; widgets are redrawn
        // only when updateHint returns true.
        RemoteViews hintViews = remoteViewsFactory.buildHintViews(context,
            IntentFactory.create(context, false), null);

        if (hintController.updateHint(context, hintText, hintViews)) {
          AppWidgetManager manager = AppWidgetManager.getInstance(context);
          updateWidgets(context, manager,
              manager.getAppWidgetIds(SearchWidgetIds.getProviderComponent()));
        }
        break;
      }
      case "display-topdeck": {
        // A missing topdeck extra arrives as null, which addTopdeckToWidgets logs and ignores.
        addTopdeckToWidgets(context,
            (Topdeck)intent.getParcelableExtra("topdeck-parcelable"));
        break;
      }
      case "dismiss-topdeck": {
        int dismissType = intent.getIntExtra("dismiss-type", -1);

        // The stored signature defaults to ""; dismissedTopdeck is true only when the intent's
        // signature equals it, so a missing extra (null) never matches.
        String currentTopdeckSignature = prefs.getString("topdeck_signature", "");
        if (currentTopdeckSignature == null) {
          throw new NullPointerException();
        }

        dismissedTopdeck = currentTopdeckSignature.equals(intent.getStringExtra("dismiss-topdeck-signature"));
        switch (dismissType) {
        // Type 505 hides unconditionally and fires the caller's callback; if the dismissed topdeck
        // carried feedback, it is shown again as a feedback topdeck that a scheduled type-1
        // dismiss later removes.
        case 505: {
          hideTopdeckFromWidgets(context);
          PendingIntent dismissCallback = (PendingIntent) intent.getParcelableExtra("dismiss-intent-callback-extra");
          if (dismissCallback != null) {
            try {
              dismissCallback.send();
            } catch (PendingIntent.CanceledException e) {
              Logger2.w("SearchWidget", "Topdeck dismiss callback canceled.");
            }
          }
          Topdeck topdeck = (Topdeck)intent.getParcelableExtra("topdeck-parcelable");
          if ((topdeck != null) && (topdeck.feedback != null))
          {
            // The copy keeps texts, icons, intents, entry and feedback, passes null in the tenth
            // position and uses 2 and 3 for the two integer arguments.
            Topdeck feedbackTopdeck = new Topdeck(topdeck.title,
                topdeck.secondaryText, topdeck.description, topdeck.icon, topdeck.iconBitmap,
                topdeck.iconIntent, topdeck.textIntent, topdeck.ctaIntent, topdeck.dismissIntent, null,
                topdeck.entry, 2, 3, topdeck.feedback);

            if (addTopdeckToWidgets(context, feedbackTopdeck)) {
              int timeoutMs = configFlags.getInteger(1245);
              String feedbackTopdeckSignature = feedbackTopdeck.getSignature();
              // The timeout broadcast is a type-1 dismiss carrying the feedback topdeck's
              // signature, so it hides that topdeck only if it is still the one stored. Its data
              // URI makes this PendingIntent distinct from other "dismiss-topdeck" intents.
              PendingIntent expirationCallback = PendingIntent.getBroadcast(context, 0, new Intent("dismiss-topdeck")
                  .setClassName(context, "com.google.android.googlequicksearchbox.SearchWidgetProvider")
                  .putExtra("dismiss-type", 1)
                  .putExtra("dismiss-topdeck-signature", feedbackTopdeckSignature)
                  .setData(Uri.parse("TOPDECK_FEEDBACK_TIMEOUT")), 134217728);

              taskScheduler.schedule(timeoutMs, expirationCallback, "dismiss_feedback_after_timeout", true, true);
            }
          }
          break;
        }
        // Type 1 hides only on a signature match, so a stale timeout cannot remove a newer
        // topdeck.
        case 1:
          if (dismissedTopdeck)
            hideTopdeckFromWidgets(context);
          break;
        // Type 627 is a feedback answer: response 0 is forwarded as 380 and 1 as 381, any other
        // value goes out with no "feedback-response" extra, and the raw value is still logged.
        case 627:
          hideTopdeckFromWidgets(context);
          int feedbackResponseType = intent.getIntExtra("feedback-response", -1);
          Topdeck parcelableTopdeck = (Topdeck)intent.getParcelableExtra("topdeck-parcelable");
          if (parcelableTopdeck == null) {
            throw new NullPointerException();
          }
          Intent feedbackIntent = new Intent("com.google.android.apps.sidekick.TOPDECK_FEEDBACK_ACTION")
              .setComponent(new ComponentName(context, "com.google.android.apps.gsa.sidekick.main.notifications.NotificationReceiver"));
          feedbackIntent.putExtra("topdeck-parcelable", parcelableTopdeck);
          if (feedbackResponseType == 0)
            feedbackIntent.putExtra("feedback-response", 380);
          else if (feedbackResponseType == 1) {
            feedbackIntent.putExtra("feedback-response", 381);
          }
          context.sendBroadcast(feedbackIntent);

          if (parcelableTopdeck.entry == null) {
            throw new NullPointerException();
          }
          // The bitmask UN marks which fields were set: bit 1 for the constant 1, bit 2 for the
          // raw response and bit 4 for the entry type.
          ef topdeckFeedbackEvent = new ef();
          topdeckFeedbackEvent.hUM = 1;
          topdeckFeedbackEvent.UN |= 0x1;

          topdeckFeedbackEvent.hUN = feedbackResponseType;
          topdeckFeedbackEvent.UN |= 2;

          topdeckFeedbackEvent.hTA = parcelableTopdeck.entry.entryType;
          topdeckFeedbackEvent.UN |= 4;

          dg topdeckFeedbackLogs = new dg();
          topdeckFeedbackLogs.nq(627);
          topdeckFeedbackLogs.hTl = topdeckFeedbackEvent;

          EventLogger.recordLogs(topdeckFeedbackLogs);

          Toast.makeText(context, context.getResources().getString(R.string.thanks_for_feedback), 0).show();
          break;
        // Type 0 hides unless the intent names a signature that differs from a non-empty stored
        // one; e.g. extra "a" with stored "b" leaves the topdeck up, while stored "" hides it.
        // Event 502 is logged in every case.
        case 0:
          if (!intent.hasExtra("dismiss-topdeck-signature")) {
            hideTopdeckFromWidgets(context);
          } else if (dismissedTopdeck) {
            hideTopdeckFromWidgets(context);
          } else if (currentTopdeckSignature.equals("")) {
            hideTopdeckFromWidgets(context);
          }
          EventLogger.recordEvent(502);
          break;
        default:
          // Any other value, including the -1 default for a missing extra, is logged and ignored.
          Logger2.e("SearchWidget", "Received intent to dismiss Topdeck with unknown dismissType=%d", dismissType);
          break;
        }
        break;
      }

      case "log-mistap": {
        int mistapEventType = intent.getIntExtra("mistap-type", -1);
        Bundle appWidgetOptions = intent.getBundleExtra("appWidgetOptions");
        // The mistap is logged only with both a type and an options bundle; entry 1 holds the
        // minimum width and height, entry 2 the maximum.
        if ((mistapEventType != -1) && (appWidgetOptions != null)) {
          dl widgetMistap = new dl();
          widgetMistap.hTC = mistapEventType;
          widgetMistap.UN |= 1;

          widgetMistap.hTD = new eb[2];
          widgetMistap.hTD[0] = new eb().nG(1)
              .nH(appWidgetOptions.getInt("appWidgetMinWidth"))
              .nI(appWidgetOptions.getInt("appWidgetMinHeight"));

          widgetMistap.hTD[1] = new eb().nG(2)
              .nH(appWidgetOptions.getInt("appWidgetMaxWidth"))
              .nI(appWidgetOptions.getInt("appWidgetMaxHeight"));

          dg mistapLogs = new dg();
          mistapLogs.nq(626);
          mistapLogs.hTk = widgetMistap;
          EventLogger.recordLogs(mistapLogs);
        }
        break;
      }
      }
    }

    // A tap event can ride on any action, including ones handled above; -1 skips logging, but with
    // flag 1095 on the onboarding runnable still receives it.
    if (intent.hasExtra("topdeck-tap-event")) {
      int topdeckTapEvent = intent.getIntExtra("topdeck-tap-event", -1);
      if (topdeckTapEvent != -1) {
        EventLogger.recordEvent(topdeckTapEvent);
      }

      if (configFlags.getBoolean(1095))
      {
        taskRunner.runNonUiTask(new TopdeckTapEventRunnable(this,
            "SearchWidgetOnboardingHelper#handleTopdeckEvent()", 2, 8,
            topdeckTapEvent));
      }
    }
  }

  @Override
  public final void onUpdateWidget(Context context, AppWidgetManager manager,
      int appWidgetId, BroadcastReceiver.PendingResult pendingResult)
  {
    // The single id is wrapped so it shares the redraw and Clearcut paths with the batch callback.
    int[] appWidgetIds = { appWidgetId };
    updateWidgets(context, manager, appWidgetIds);
    WidgetUpdater.sendClearcutEvents(context, 2, manager, appWidgetIds, pendingResult, taskRunner, clearcutLogger,
        prefs);
  }

  @Override
  public final void onDisabled(Context context)
  {
    // The stored signature is dropped once no widgets remain, and with flag 910 on the presence
    // pref is reset.
    clearTopdeckSignature();
    WidgetUpdater.logWidgetEvent(context, 6, null, new int[0]);
    if (this.configFlags.getBoolean(910))
      this.prefs.edit().putBoolean("search_widget_present", false).apply();
  }

  @Override
  public final void onEnabled(Context context)
  {
    clearTopdeckSignature();
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    // A null manager is logged with an empty id list instead of being queried.
    WidgetUpdater.logWidgetEvent(context, 5, manager, manager != null ? manager.getAppWidgetIds(SearchWidgetIds.getProviderComponent()) : new int[0]);
  }

  @Override
  public final void onWidgetsDeleted(Context context, int[] appWidgetIds, BroadcastReceiver.PendingResult pendingResult)
  {
    taskRunner.runNonUiTask(new ClearcutEventsRunnable("Send Search Widget Clearcut events.",
        2, 8, appWidgetIds, prefs, AppWidgetManager.getInstance(context), context, pendingResult));
  }

  @Override
  public final void onUpdateAll()
  {
    // Only the stored signature is dropped; no widget is redrawn here.
    clearTopdeckSignature();
  }

  /**
   * Widgets that are neither recents nor search-box get no views pushed; after the loop, a stale
   * voice hint is cleared.
   */
  private final void updateWidgets(Context context, AppWidgetManager manager, int[] appWidgetIds)
  {
    for (int id : appWidgetIds) {
      Bundle appWidgetOptions = manager.getAppWidgetOptions(id);
      RemoteViews remoteViews = null;
      if (isRecentsWidget(appWidgetOptions)) {
        SearchWidgetViews viewsFactory = this.remoteViewsFactory;
        // Landscape dimensions come from the real display size, swapped in portrait: a 1080x1920
        // portrait screen gives landscapeWidth 1920 and landscapeHeight 1080.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          Configuration configuration = context.getResources().getConfiguration();
          Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
          Point screenSize = new Point();
          display.getRealSize(screenSize);
          boolean isLandscape = configuration.orientation == 2;
          int landscapeWidth;
          int landscapeHeight;
          if (isLandscape) {
            landscapeWidth = screenSize.x;
            landscapeHeight = screenSize.y;
          } else {
            landscapeWidth = screenSize.y;
            landscapeHeight = screenSize.x;
          }
          // Recompute the layout dimensions for both orientations when the screen size changed.
          if (viewsFactory.landscapeWidth != landscapeWidth || viewsFactory.landscapeHeight != landscapeHeight) {
            viewsFactory.landscapeWidth = landscapeWidth;
            viewsFactory.landscapeHeight = landscapeHeight;
            viewsFactory.updateLogo(context, isLandscape);
            Configuration rotatedConfiguration = new Configuration(configuration);
            rotatedConfiguration.screenHeightDp = configuration.screenWidthDp;
            rotatedConfiguration.screenWidthDp = configuration.screenHeightDp;
            rotatedConfiguration.orientation = isLandscape ? 1 : 2;
            viewsFactory.updateLogo(context.createConfigurationContext(rotatedConfiguration), !isLandscape);
          }
        }
        RemoteViews landscapeViews = viewsFactory.buildRemoteViews(context, R.layout.search_widget_recents_land,
            viewsFactory.largeLogoImage, "and/gsa/recents/widget", false, appWidgetOptions);
        // Flag 837 picks the portrait layout: 68 and 84 select sized variants, and any other value
        // keeps the default.
        int portraitLayout = R.layout.search_widget_recents_port;
        int portraitVariant = viewsFactory.flags.getInteger(837);
        if (portraitVariant == 68) {
          portraitLayout = R.layout.search_widget_recents_port_68x28;
        } else if (portraitVariant == 84) {
          portraitLayout = R.layout.search_widget_recents_port_84x28;
        }
        RemoteViews portraitViews = viewsFactory.buildRemoteViews(context, portraitLayout,
            viewsFactory.regularLogoImage, "and/gsa/recents/widget", false, appWidgetOptions);
        // The two-layout RemoteViews lets the launcher choose the landscape or portrait views by
        // orientation.
        remoteViews = new RemoteViews(landscapeViews, portraitViews);
      }
      else if (isSearchBoxWidget(appWidgetOptions)) {
        remoteViews = this.remoteViewsFactory.buildViews(context, appWidgetOptions);

        int minWidth = appWidgetOptions.getInt("appWidgetMinWidth");
        // With flag 640 on, a search-box widget narrower than 72 gets the hidden-topdeck views,
        // with options fetched again from AppWidgetManager, and the signature is cleared.
        if ((this.configFlags.getBoolean(640)) && (minWidth < 72))
        {
          clearTopdeckSignature();

          Bundle topdeckHiddenAppWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(id);

          remoteViews = buildHiddenTopdeckViews(context, topdeckHiddenAppWidgetOptions);
        }

      }

      if (remoteViews != null) {
        manager.updateAppWidget(id, remoteViews);
      }
    }

    // A stored voice hint that isHintShown reports as not shown is reset to empty and the hint
    // store is cleared.
    if ((!TextUtils.isEmpty(this.hintController.voiceHint)) && (!this.hintController.isHintShown(manager)))
    {
      this.hintController.updateHint(context, "", this.remoteViewsFactory
          .buildHintViews(context, IntentFactory.create(context, false), null));
      this.hintStateStore.update(0, "", "");
    }
  }

  /**
   * Returns true when at least one render call reported a change; only then is the signature saved
   * (if it differs) and the displayed event queued.
   */
  final boolean addTopdeckToWidgets(Context context, Topdeck topdeck)
  {
    TopdeckRenderer topdeckRenderer;
    boolean widgetsUpdated = false;

    if (topdeck == null) {
      Logger2.e("SearchWidget",
          "maybeAddTopdeckToAllWidgets(): Topdeck is null - not adding Topdeck to widgets.");
      return false;
    }

    // Only types 1, 2 and 3 have renderers; any other type is logged and returns false without
    // touching widgets.
    switch (topdeck.viewBuilderType) {
    case 1:
      topdeckRenderer = new BigSmallTopdeckRenderer(context, configFlags, prefs);
      break;
    case 2:
      topdeckRenderer = new CtaTopdeckRenderer(context, configFlags, prefs);
      break;
    case 3:
      topdeckRenderer = new FeedbackTopdeckRenderer(context, configFlags, prefs);
      break;
    default:
      Logger2.e("SearchWidget", "Invalid TopdeckViewBuilderType provided: %d",
          new Object[] { Integer.valueOf(topdeck.viewBuilderType) });
      return false;
    }
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(SearchWidgetIds.getProviderComponent());

    boolean clearHint = false;
    for (int appWidgetId : appWidgetIds) {
      Bundle widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);

      // An empty title skips every widget, so such a topdeck always returns false.
      if (!isSearchBoxWidget(widgetOptions) || TextUtils.isEmpty(topdeck.title))
      {
        continue;
      }
      // The hint is reset to its default once per call, under the store's lock, and only after
      // some widget qualifies.
      if (!clearHint) {
        AudioPreferences hintStore = this.hintStateStore;
        synchronized (hintStore.mLock) {
          hintStore.hint = hintStore.defaultHint;
          hintStore.flags &= ~2;
        }
        hintController.updateHint(context, this.hintStateStore.getHint(), remoteViewsFactory.buildHintViews(context, IntentFactory.create(context, false), null));

        clearHint = true;
      }

      int maxWidth = widgetOptions.getInt("appWidgetMaxWidth");
      int maxHeight = widgetOptions.getInt("appWidgetMinHeight");
      int minWidth = widgetOptions.getInt("appWidgetMinWidth");
      int minHeight = widgetOptions.getInt("appWidgetMaxHeight");

      EventLogger.recordLogs(WidgetUpdater.buildSizeLog(minWidth, maxWidth, maxHeight, minHeight, false, appWidgetId));

      // Each render works on its own freshly built views; new RemoteViews(first, second) makes the
      // first the landscape layout and the second the portrait one.
      RemoteViews widgetViews = this.remoteViewsFactory.buildViews(context, widgetOptions);
      widgetsUpdated |= topdeckRenderer.render(topdeck, widgetViews, appWidgetId, 1, maxWidth, maxHeight);

      RemoteViews landscapeWidgetViews = this.remoteViewsFactory.buildViews(context, widgetOptions);
      widgetsUpdated |= topdeckRenderer.render(topdeck, landscapeWidgetViews, appWidgetId, 0, minWidth, minHeight);

      RemoteViews updatedRemoteViews = new RemoteViews(widgetViews, landscapeWidgetViews);
      appWidgetManager.updateAppWidget(appWidgetId, updatedRemoteViews);
    }

    if (widgetsUpdated) {
      String topdeckSignature = topdeck.getSignature();
      String currentTopdeckSignature = this.prefs.getString("topdeck_signature", "");

      // The write is asynchronous, so a read right after this call may still see the old
      // signature.
      if (!topdeckSignature.equals(currentTopdeckSignature)) {
        this.taskRunner.runNonUiTask(new SetSignatureRunnable(this, "SetTopdeckSignature", 2, 8, topdeckSignature));
      }

      if (this.configFlags.getBoolean(1095))
      {
        this.taskRunner.runNonUiTask(new TopdeckDisplayedEventRunnable(this,
            "SearchWidgetOnboardingHelper#handleTopdeckEvent()", 2, 8));
      }

      return true;
    }
    return false;
  }

  /**
   * Views are built for every widget, but only search-box widgets receive them.
   */
  final void hideTopdeckFromWidgets(Context context)
  {
    clearTopdeckSignature();
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    for (int appWidgetId : appWidgetManager.getAppWidgetIds(SearchWidgetIds.getProviderComponent())) {
      Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
      RemoteViews hiddenTopdeckViews = buildHiddenTopdeckViews(context, appWidgetOptions);
      if (isSearchBoxWidget(appWidgetOptions)) {
        appWidgetManager.updateAppWidget(appWidgetId, hiddenTopdeckViews);
      }
    }
  }

  /**
   * The topdeck container's visibility is set to 8 and the search plate's background is reset to
   * the rounded rectangle.
   */
  final RemoteViews buildHiddenTopdeckViews(Context context, Bundle appWidgetOptions) {
    RemoteViews widgetViews = this.remoteViewsFactory.buildViews(context, appWidgetOptions);
    widgetViews.setViewVisibility(R.id.topdeck_container_layout, 8);
    widgetViews.setInt(R.id.search_plate, "setBackgroundResource", R.drawable.rounded_rectangle);
    return widgetViews;
  }

  private final void clearTopdeckSignature()
  {
    // The presence check avoids queueing a task when nothing is stored; because removal is
    // asynchronous, calls made before it is applied can queue more.
    if (prefs.contains("topdeck_signature"))
      taskRunner.runNonUiTask(new ClearSignatureRunnable(this, "ClearTopdeckHash", 2, 8));
  }

  @SuppressLint({"InlinedApi"})
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  static boolean isSearchBoxWidget(Bundle options)
  {
    // Below API 17 every widget counts as a search box; from API 17, null options are rejected,
    // and the Navibox launcher counts regardless of its category.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return true;
    }

    if (options == null) {
      return false;
    }

    return (isNaviboxLauncher(options)) || ((options.getInt("appWidgetCategory") & 0x1) == 1);
  }

  @SuppressLint("InlinedApi")
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  static boolean isRecentsWidget(Bundle options)
  {
    // Recents needs API 21, a launcher other than Navibox and category bit 0x4; a widget with both
    // category bits is treated as recents first in updateWidgets.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return false;
    }

    if (options == null) {
      return false;
    }

    return (!isNaviboxLauncher(options)) && ((options.getInt("appWidgetCategory") & 0x4) == 4);
  }

  static boolean isNaviboxLauncher(Bundle options)
  {
    // A missing launcher identifier defaults to "", which never matches.
    return "com.skt.rsm.navibox".equals(options.getString("attached-launcher-identifier", ""));
  }
}
