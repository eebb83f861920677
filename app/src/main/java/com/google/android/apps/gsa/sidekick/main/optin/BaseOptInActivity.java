/*
 * Shared base for opt-in screens: it renders an opt-in config into intro, settings and outro
 * views, logs opt-in events, and starts or saves the opt-in for an account. attachOptInFragment
 * must run before startOptIn, which builds an OptInTask and parks it on a retained OptInFragment;
 * the result comes back through onOptInResult. populateOptInViews fills optionalSettingSwitches,
 * and the switches left unchecked later become the declined settings passed to logging and to the
 * task. Subclasses supply the source, mode, error display and completion through the abstract
 * methods.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.apps.gsa.search.core.AccountInfo;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.sidekick.main.RootComponents;
import com.google.android.apps.gsa.sidekick.main.SidekickState;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.util.ViewBindingUtils;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.e.a.dg;
import com.google.proto.sidekick.config.OptInConfig;
import com.google.proto.sidekick.config.OptInSetting;
import com.google.proto.sidekick.config.OptInSettingEntry;
import com.google.proto.sidekick.logging.events.OptInLogEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOptInActivity extends Activity {
   /**
    * Retained fragment that owns the running OptInTask; set by attachOptInFragment and null until
    * then.
    */
   private OptInFragment optInFragment;
   /**
    * Event id written into every event this class logs.
    */
   final int eventId;
   public RootComponents rootComponents;
   public SidekickState sidekickState;
   /**
    * Starts true; the listener in populateOptInViews sets it to the inverse of a qualifying
    * switch's checked state.
    */
   boolean settingsVisible = true;
   /**
    * CompoundButtons for optional settings, each tagged with its OptInSetting; rebuilt by
    * populateOptInViews and read by getUncheckedOptionalSettings.
    */
   final List optionalSettingSwitches = new ArrayList();
   public TaskRunner taskRunner;
   public SidekickRequestHelper sidekickRequestHelper;
   public NowOptInSettings optInSettings;
   public AccountProvider accountProvider;

   public BaseOptInActivity(String str, int eventId) {
      this.eventId = eventId;
   }

   public final void attachOptInFragment() {
      // Reuses a fragment that survived activity recreation under the same tag before creating a
      // new one.
      this.optInFragment = (OptInFragment) getFragmentManager().findFragmentByTag("optin_fragment");
      if (this.optInFragment == null) {
         this.optInFragment = new OptInFragment();
         getFragmentManager().beginTransaction().add(this.optInFragment, "optin_fragment").commit();
      } else if (this.optInFragment.task != null) {
         showOptInError();
      }
   }

   public final void logOptInEvent(int action) {
      logEvent(this.eventId, action, getOptInSource(), getOptInMode(), 0, null, null);
   }

   /**
    * With an account, logs the ids of every setting in its config plus the ids of the unchecked
    * optional settings, or null when none are unchecked; without one, both arrays are null.
    * Example: settings with ids 5, 7 and 9 and only the switch for 7 unchecked log settingIds {5,
    * 7, 9} and declinedSettingIds {7}.
    */
   public final void logAccountEvent(int action, AccountInfo accountInfo) {
      int[] settingIds;
      int[] declinedSettingIds = null;
      if (accountInfo != null) {
         int[] allSettingIds = getSettingIds(getSettingsConfigs(accountInfo));
         OptInSetting[] declinedSettings = getUncheckedOptionalSettings();
         settingIds = allSettingIds;
         declinedSettingIds = declinedSettings != null ? getSettingIds(declinedSettings) : null;
      } else {
         settingIds = null;
      }
      logEvent(this.eventId, action, getOptInSource(), getOptInMode(), 0, settingIds, declinedSettingIds);
   }

   /**
    * Builds one opt-in log event and hands it to EventLogger; event id, action, source and status
    * are always set, mode only when positive, and each id array only when non-null.
    */
   public static void logEvent(int eventId, int action, int source, int mode, int status, int[] settingIds, int[] declinedSettingIds) {
      dg event = EventLogger.createEvent(163);
      OptInLogEvent newDetails = new OptInLogEvent();
      newDetails.eventId = eventId;
      newDetails.hasBits |= 2;
      event.hRE = newDetails.setAction(action).setSource(source);
      if (mode > 0) {
         event.hRE.setMode(mode);
      }
      OptInLogEvent details = event.hRE;
      details.status = status;
      details.hasBits |= 16;
      if (settingIds != null) {
         event.hRE.settingIds = settingIds;
      }
      if (declinedSettingIds != null) {
         event.hRE.declinedSettingIds = declinedSettingIds;
      }
      EventLogger.logEvent(event);
   }

   protected void showLearnMore() {
   }

   /**
    * Returns null when there is no config or no learn-more HTML; otherwise prefixes the HTML with
    * a style block and wraps it in a div whose dir follows the layout direction.
    */
   public final String buildLearnMoreHtml(OptInConfig optInConfig) {
      if (optInConfig == null || optInConfig.learnMoreHtml == null) {
         return null;
      }
      float density = getResources().getDisplayMetrics().density;
      // Text sizes reach the CSS template in density-independent pixels: a 48 px dimension at
      // density 3.0 becomes 16.0.
      String css = getResources().getString(R.string.opt_in_learn_more_css, Float.valueOf(getResources().getDimensionPixelSize(R.dimen.qp_opt_in_text_size) / density), Float.valueOf(getResources().getDimensionPixelSize(R.dimen.qp_opt_in_subheader_text_size) / density));
      String style = new StringBuilder(String.valueOf(css).length() + 15).append("<style>").append(css).append("</style>").toString();
      Object[] formatArgs = new Object[2];
      formatArgs[0] = LayoutUtils.isRtl() ? "rtl" : "ltr";
      String stylePart = String.valueOf(style);
      String bodyPart = String.valueOf(optInConfig.learnMoreHtml);
      // Both branches yield the style block followed by the body, giving for example <div
      // dir="ltr"><style>...</style>BODY</div>.
      formatArgs[1] = bodyPart.length() != 0 ? stylePart.concat(bodyPart) : new String(stylePart);
      return String.format("<div dir=\"%s\">%s</div>", formatArgs);
   }

   /**
    * Binds intro, settings prelude, settings list, disclaimer link and outro only when the
    * matching hasBits bit is set; the prelude and list are handled only if the config has at least
    * one setting. Pass -1 as optionalItemLayout to render optional entries with itemLayout and no
    * switch.
    */
   public final void populateOptInViews(View view, OptInConfig optInConfig, int itemLayout, int optionalItemLayout) {
      if ((optInConfig.hasBits & 128) != 0) {
         bindHtmlText(view, R.id.intro, optInConfig.intro);
      }
      if (optInConfig.settings.length > 0) {
         if ((optInConfig.hasBits & 256) != 0) {
            bindHtmlText(view, R.id.settings_prelude, optInConfig.settingsPrelude);
         }
         ViewGroup settingsList = (ViewGroup) findViewById(R.id.settings_list);
         // Forgets switches from an earlier call so declined settings come only from this config's
         // switches.
         this.optionalSettingSwitches.clear();
         for (OptInSettingEntry entry : optInConfig.settings) {
            // Entries without bit 1 in hasBits produce no row.
            if ((entry.hasBits & 1) != 0) {
               ViewGroup item = (entry.optional && optionalItemLayout != -1) ? (ViewGroup) getLayoutInflater().inflate(optionalItemLayout, (ViewGroup) null) : (ViewGroup) getLayoutInflater().inflate(itemLayout, (ViewGroup) null);
               if (entry.optional && optionalItemLayout != -1) {
                  CompoundButton button = (CompoundButton) item.findViewById(R.id.optional_setting_switch);
                  button.setTag(R.id.optional_opt_in_setting, entry.setting);
                  this.optionalSettingSwitches.add(button);
                  // Only switches that get this listener can change settingsVisible; checking one
                  // sets it false.
                  if ((entry.hasBits & 8) != 0 && (optInConfig.hasBits & 262144) != 0) {
                     button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                           settingsVisible = !isChecked;
                        }
                     });
                  }
               }
               ViewBindingUtils.bindText(item, R.id.setting_title, entry.title);
               bindHtmlText(item, R.id.setting_description, entry.description);
               settingsList.addView(item);
            }
         }
         if (settingsList.getChildCount() > 0) {
            settingsList.setVisibility(0);
         }
      }
      if ((optInConfig.hasBits & 512) != 0) {
         ViewBindingUtils.bindLink(view, R.id.settings_disclaimer_link, optInConfig.settingsDisclaimer);
      }
      if ((optInConfig.hasBits & 4096) != 0) {
         bindHtmlText(view, R.id.outro, optInConfig.outro);
      }
   }

   /**
    * Requires attachOptInFragment to have run, since it uses optInFragment. Logs action 4, then
    * either completes with result 1 when opt-in is not allowed, or marks the opt-in pending and
    * runs an OptInTask whose declined settings are the switches unchecked at this moment. The task
    * is stored on the retained fragment, whose onResult later routes the Boolean to onOptInResult.
    */
   public final void startOptIn(AccountInfo accountInfo) {
      Preconditions.checkNotNull(accountInfo);
      logAccountEvent(4, accountInfo);
      if (!canStartOptIn()) {
         completeOptIn(1);
         return;
      }
      showOptInError();
      this.sidekickState.optInPending = true;
      OptInFragment optInFragment = this.optInFragment;
      TaskRunner taskRunner = this.taskRunner;
      RootComponents rootComponents = this.rootComponents;
      int optInMode = getOptInMode();
      int optInSource = getOptInSource();
      OptInSetting[] declinedSettings = getUncheckedOptionalSettings();
      OptInTask optInTask = new OptInTask(optInFragment, taskRunner, rootComponents, accountInfo, optInMode, optInSource, declinedSettings, optInFragment);
      optInFragment.task = optInTask;
      optInTask.execute(new Void[0]);
   }

   // Settings whose optional switch the user turned off, or null if there are none.
   private final OptInSetting[] getUncheckedOptionalSettings() {
      if (this.optionalSettingSwitches.isEmpty()) {
         return null;
      }
      ArrayList uncheckedSettings = new ArrayList();
      for (CompoundButton button : (List<CompoundButton>) this.optionalSettingSwitches) {
         if (!button.isChecked()) {
            uncheckedSettings.add((OptInSetting) button.getTag(R.id.optional_opt_in_setting));
         }
      }
      if (uncheckedSettings.isEmpty()) {
         return null;
      }
      return (OptInSetting[]) uncheckedSettings.toArray(new OptInSetting[uncheckedSettings.size()]);
   }

   /**
    * Swaps every URLSpan from the parsed HTML for an OptInUrlSpan with the same URL, range and
    * flags, so link taps reach OptInUrlSpan instead.
    */
   protected final void bindHtmlText(View view, int viewId, String html) {
      Spannable spannable = (Spannable) Html.fromHtml(html);
      URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
      for (URLSpan span : spans) {
         int spanStart = spannable.getSpanStart(span);
         int spanEnd = spannable.getSpanEnd(span);
         int spanFlags = spannable.getSpanFlags(span);
         spannable.removeSpan(span);
         spannable.setSpan(new OptInUrlSpan(span.getURL()), spanStart, spanEnd, spanFlags);
      }
      TextView textView = (TextView) view.findViewById(viewId);
      // Empty text hides the view as GONE; any text makes it VISIBLE.
      textView.setVisibility(TextUtils.isEmpty(spannable) ? 8 : 0);
      // Needed for the link spans to respond to taps.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setText(spannable);
   }

   /**
    * Without an account, logs action 5 with no setting ids and saves with a null account, config
    * mode -1 and no settings; with one, logs the account's setting ids and saves its config mode
    * and every setting. Either way it ends with completeOptIn(2).
    */
   public final void saveSettings(AccountInfo accountInfo) {
      if (accountInfo == null) {
         logOptInEvent(5);
         this.rootComponents.saveOptInSettings(null, -1, getOptInMode(), getOptInSource(), null);
      } else {
         logAccountEvent(5, accountInfo);
         this.rootComponents.saveOptInSettings(accountInfo.account, getConfigMode(accountInfo), getOptInMode(), getOptInSource(), getSettingsConfigs(accountInfo));
      }
      completeOptIn(2);
   }

   protected final boolean canStartOptIn() {
      return this.sidekickRequestHelper.isOptInAllowed();
   }

   /**
    * Logs action 9 only on failure; an override has to call through to keep that log.
    */
   protected void onOptInResult(boolean success) {
      if (!success) {
         logOptInEvent(9);
      }
   }

   /**
    * One setting per config entry, in order, including entries that populateOptInViews skips
    * because bit 1 is unset.
    */
   static OptInSetting[] getSettingsConfigs(AccountInfo accountInfo) {
      OptInSettingEntry[] entries = accountInfo.response.optInConfig.settings;
      OptInSetting[] settings = new OptInSetting[entries.length];
      for (int i = 0; i < entries.length; i++) {
         settings[i] = entries[i].setting;
      }
      return settings;
   }

   private static int[] getSettingIds(OptInSetting[] settings) {
      int[] ids = new int[settings.length];
      for (int i = 0; i < settings.length; i++) {
         ids[i] = settings[i].id;
      }
      return ids;
   }

   /**
    * Shared with OptInTask so saving and performing the opt-in use the same mode rule, with 2 when
    * the config sets no mode.
    */
   static int getConfigMode(AccountInfo accountInfo) {
      OptInConfig optInConfig = accountInfo.response.optInConfig;
      return (optInConfig.hasBits & 1) != 0 ? optInConfig.mode : 2;
   }

   protected abstract int getOptInSource();

   protected abstract int getOptInMode();

   protected abstract void showOptInError();

   /**
    * This class passes 1 when opt-in is not allowed and 2 after saving settings.
    */
   protected abstract void completeOptIn(int result);
}
