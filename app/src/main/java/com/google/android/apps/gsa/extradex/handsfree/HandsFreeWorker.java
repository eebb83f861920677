/*
 * Handles headset and proxy button presses and incoming SMS or instant-message intents for
 * hands-free use. Intents arrive directly through handleIntent, or are parked in the shared
 * HandsFreeState and drained by processPendingIntents when a matching state event fires. Messages
 * are grouped by sender and handed to the MessageDispatcher, which announces them and keeps a
 * notification current. A button press becomes a hands-free Query committed to SearchState. It may
 * be preceded by an intro TTS whose follow-up query PlaybackSession carries and onStateChanged
 * swaps in. Call start and end callbacks toggle the in-call flag on the hotword controller.
 */
package com.google.android.apps.gsa.extradex.handsfree;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.google.android.apps.gsa.handsfree.HandsFreeSettings;
import com.google.android.apps.gsa.handsfree.IntentLauncher;
import com.google.android.apps.gsa.handsfree.MessageDispatcher;
import com.google.android.apps.gsa.handsfree.MessageGrouping;
import com.google.android.apps.gsa.handsfree.MessageSender;
import com.google.android.apps.gsa.handsfree.NamedMessageSender;
import com.google.android.apps.gsa.handsfree.PhoneMessageSender;
import com.google.android.apps.gsa.search.core.assist.AssistPackageProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.search.core.device.EyesFreePolicy;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.service.ActionsUiFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.ConversationState;
import com.google.android.apps.gsa.search.core.state.HandsFreeState;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.voice.output.TtsSpeaker;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.BidiUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.permissions.PermissionUtils;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.velvet.util.CallStateMonitor;
import com.google.android.googlequicksearchbox.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import dagger.Lazy;

public class HandsFreeWorker extends ServiceWorker
    implements com.google.android.apps.gsa.velvet.util.CallStateCallback {

  /**
   * Resolved lazily to an AccountProvider and read only for the account toast shown on some button
   * presses.
   */
  private final Lazy accountProvider;

  private final AudioSessionConfig userSettings;

  private final ActionState searchState;

  private final AudioState projectionState;

  private final Context mContext;

  private final PlaybackSession playbackSession;

  /**
   * Resolved lazily to a Map from an instant-message sender's name to that conversation's reply
   * PendingIntent.
   */
  private final Lazy replyIntentMap;

  private final GsaConfigFlags configFlags;

  private final CallStateMonitor stateListener;

  private final MessageDispatcher messageDispatcher;

  private final DeviceLockState deviceState;

  private final ConversationState capabilities;
  /**
   * Resolved lazily to a TtsSpeaker, used only to speak the missing-microphone notice.
   */
  private final Lazy notifierProvider;

  /**
   * True while the projection state was last seen inactive; updateMessageSenderState uses it to
   * detect the step from active to inactive. It starts true, so the first check with projection
   * inactive announces nothing.
   */
  boolean routeActive = true;

  private long lastTimestamp = 0xFFFFFFFFFFFFFFFFL;

  private int retryCount = 1;

  private final HotwordController callStateController;

  private final SearchState stateController;

  private final ServiceState sessionState;

  private final HandsFreeState pendingIntentStore;

  private final TtsState mediaState;

  private final LocalBroadcastManager localBroadcastManager;

  private final AudioRouteConfig audioSource;

  private final EyesFreePolicy eyesFreePolicy;

  private final HandsFreeSettings handsFreeProvider;

  private final AssistPackageProvider assistantHelper;

  public HandsFreeWorker(ActionState searchState, AudioState projectionState, Context context,
      HandsFreeState pendingIntentStore, HotwordController callStateController,
      AudioSessionConfig userSettings, DeviceLockState deviceState, MessageDispatcher messageDispatcher,
      SearchState stateController, ServiceState sessionState,
      HandsFreeSettings handsFreeProvider, TtsState mediaState,
      ConversationState capabilities, AssistPackageProvider assistantHelper,
      GsaConfigFlags configFlags, Lazy notifierProvider,
      Lazy accountProvider, Lazy replyIntentMap,
      AudioRouteConfig audioSource) {
    super(13);
    this.searchState = searchState;
    this.mContext = context;
    this.projectionState = projectionState;
    localBroadcastManager = LocalBroadcastManager.getInstance(context);
    this.userSettings = userSettings;
    this.configFlags = configFlags;
    this.callStateController = callStateController;
    this.stateController = stateController;
    this.sessionState = sessionState;
    this.pendingIntentStore = pendingIntentStore;
    this.mediaState = mediaState;
    this.capabilities = capabilities;
    this.deviceState = deviceState;
    this.messageDispatcher = messageDispatcher;
    this.handsFreeProvider = handsFreeProvider;
    // Decides from the hands-free settings and config flags whether a button press must count as
    // eyes-free; see handleHeadsetButton.
    eyesFreePolicy = new EyesFreePolicy(handsFreeProvider, configFlags);
    stateListener = new CallStateMonitor(this, context);
    // Shared by onStateChanged and handleHeadsetButton to carry the query that follows the intro
    // TTS.
    playbackSession = new PlaybackSession(context, stateController, mediaState);
    this.assistantHelper = assistantHelper;
    this.notifierProvider = notifierProvider;
    this.accountProvider = accountProvider;
    this.replyIntentMap = replyIntentMap;
    this.audioSource = audioSource;
    stateListener.listen(32);
    // Unless flag 1024 is set, the worker acts at once on the projection state and on intents
    // parked before it existed, instead of waiting for the next matching state event.
    if (!this.configFlags.getBoolean(1024)) {
      updateMessageSenderState();
      processPendingIntents();
    }
  }

  @Override
  public final void dispose() {
    stateListener.listen(0);
  }

  @Override
  public void onStateChanged(StateEvent event) {
    // Flag 64 re-checks the projection state, and flag 33554432 or 1 drains intents parked in
    // HandsFreeState.
    if (event.hasAnyFlag(64L)) {
      updateMessageSenderState();
    }
    if (event.hasAnyFlag(33554432L) || event.hasAnyFlag(1L)) {
      processPendingIntents();
    }
    // The intro hand-off runs in two steps. On the first event holding both bits of 9 while TTS
    // plays, the pending follow-up query replaces the current one, and playbackStarted makes this
    // happen only once. On a later such event with TTS no longer playing, pendingQuery is cleared,
    // after which this block is skipped.
    PlaybackSession playbackSession = this.playbackSession;
    if (playbackSession.pendingQuery != null) {
      if (!playbackSession.playbackStarted && event.hasAllFlags(9L)
          && playbackSession.mediaState.isPlaying()) {
        if (playbackSession.pendingQuery == null) {
          return;
        }
        playbackSession.playbackStarted = true;
        playbackSession.stateController.replaceQuery(playbackSession.stateController.currentQuery, playbackSession.pendingQuery);
      }
      if (playbackSession.playbackStarted && event.hasAllFlags(9L)
          && !playbackSession.mediaState.isPlaying()) {
        playbackSession.pendingQuery = null;
      }
    }
  }

  /**
   * Drains both kinds of parked work. Each is detached from HandsFreeState and the store is
   * notified before the work runs, so a later call finds nothing to replay. The message queue is
   * swapped for a new empty deque rather than cleared, so intents added while the old one is
   * iterated land in the new one.
   */
  private final void processPendingIntents() {
    Queue queue = null;
    HandsFreeState pendingIntentStore = this.pendingIntentStore;
    Intent handsFreeIntent;
    if (pendingIntentStore.handsFreeIntent != null) {
      handsFreeIntent = pendingIntentStore.handsFreeIntent;
      pendingIntentStore.handsFreeIntent = null;
      pendingIntentStore.notifyChanged();
    } else {
      handsFreeIntent = null;
    }
    if (handsFreeIntent != null) {
      handleHeadsetButton(handsFreeIntent.getBooleanExtra("com.google.android.search.core.extra.IS_PROXY", false), handsFreeIntent.getBooleanExtra("com.google.android.search.core.extra.IS_WIRED", false),
          handsFreeIntent.getData(), handsFreeIntent.getBooleanExtra("reopenForFollowOn", false));
    }
    HandsFreeState pending = this.pendingIntentStore;
    if (!pending.messageQueue.isEmpty()) {
      queue = pending.messageQueue;
      pending.messageQueue = new ArrayDeque();
      pending.notifyChanged();
    }
    if (queue != null) {
      for (Intent intent : (Queue<Intent>) queue) {
        handleMessageIntent(intent);
      }
    }
  }

  /**
   * Announces one held message when projection ends. For example, with routeActive false and
   * projection now inactive, the dispatcher takes the pending sender and message-only pair,
   * announces it if present, refreshes the notification, and routeActive becomes true. While
   * projection stays active, routeActive is set false and nothing is announced.
   */
  private final void updateMessageSenderState() {
    boolean nowActive = false;
    if (!projectionState.isActive()) {
      if (!routeActive) {
        MessageDispatcher dispatcher = messageDispatcher;
        android.support.v4.util.Pair pair = dispatcher.messageStore.takePending();
        if (pair != null) {
          dispatcher.announce((MessageSender) pair.first, (Boolean) pair.second);
        }
        dispatcher.updateNotification();
      }
      nowActive = true;
    }
    routeActive = nowActive;
  }

  @Override
  public final boolean handleIntent(Intent intent) {
    boolean handled = true;
    String action = intent.getAction();
    if ("com.google.android.search.core.action.VOICE_SEARCH_HANDS_FREE".equals(intent.getAction())) {
      handleHeadsetButton(intent.getBooleanExtra("com.google.android.search.core.extra.IS_PROXY", false), intent.getBooleanExtra("com.google.android.search.core.extra.IS_WIRED", false),
          intent.getData(), intent.getBooleanExtra("reopenForFollowOn", false));
    } else if ("com.google.android.search.core.action.NOTIFICATION_DISMISSED".equals(action)) {
      if (intent.getIntExtra("com.google.android.search.core.extra.NOTIFICATION_FLAG", -1) == 4) {
        // Stores notification state 3, then asks the service state to notify listeners if that
        // changed anything.
        userSettings.setNotificationState(3);
        sessionState.notifyIfChanged();
      }
    } else if (!handleMessageIntent(intent)) {
      handled = false;
    }
    return handled;
  }

  /**
   * Turns an SMS or IM broadcast into per-sender message lists for the dispatcher. Both known
   * actions return true even when the intent is skipped under projection, and even when
   * MESSAGE_ONLY is unset. Messages reach sendMessages only when that extra is true.
   */
  private final boolean handleMessageIntent(Intent intent) {
    List history;
    String text;
    PendingIntent markReadIntent;
    String action = intent.getAction();
    if ("com.google.android.search.core.action.SMS_RECEIVED".equals(action)) {
      if (!isProjectedMessageIgnored(intent)) {
        // Without extras no PDUs are decoded, and the list passed to grouping is empty.
        history = new ArrayList();
        Bundle extras = intent.getExtras();
        if (extras != null) {
          for (Object pdu : (Object[])extras.get("com.google.android.search.core.extra.EXTRA_SMS_PDUS")) {
            SmsMessage message = SmsMessage.createFromPdu((byte[])pdu);
            text = message.getMessageBody();
            history.add(Pair.create(message.getOriginatingAddress(), text));
          }
        }
        // Each resulting pair holds a sender address and that sender's list of bodies, so one
        // dispatch is made per sender. The read intent and MESSAGE_ONLY come from the whole
        // broadcast, so they are the same for every group.
        history = MessageGrouping.groupBySender(history);
        boolean messageOnly = intent.getBooleanExtra("com.google.android.search.core.extra.MESSAGE_ONLY", false);
        for (Pair pair : (List<Pair>) history) {
          List bodies = (List)pair.second;
          String address = (String)pair.first;
          markReadIntent = (PendingIntent)intent.getParcelableExtra("com.google.android.search.core.extra.EXTRA_IM_READ");
          // Logged once per sender group, whether or not the group is then sent.
          EventLogger.recordEvent(529);
          if (messageOnly) {
            sendMessages(new PhoneMessageSender(address), bodies, messageOnly, markReadIntent);
          }
        }
      }
      return true;
    } else if ("com.google.android.search.core.action.IM_RECEIVED".equals(action)) {
      if (!isProjectedMessageIgnored(intent)) {
        String from = intent.getStringExtra("android.title");
        history = intent.getStringArrayListExtra("android.text");
        markReadIntent = (PendingIntent)intent.getParcelableExtra("com.google.android.search.core.extra.EXTRA_IM_READ");
        PendingIntent replyIntent = (PendingIntent)intent.getParcelableExtra("com.google.android.search.core.extra.EXTRA_IM_REPLY");
        boolean messageOnly = intent.getBooleanExtra("com.google.android.search.core.extra.MESSAGE_ONLY", false);
        EventLogger.recordEvent(528);
        if (messageOnly) {
          // The reply intent is stored under the sender's name before dispatch, replacing any
          // earlier entry for that name.
          NamedMessageSender sender = new NamedMessageSender(from);
          ((Map)replyIntentMap.get()).put(sender.mName, replyIntent);
          sendMessages(sender, history, messageOnly, markReadIntent);
        }
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Turns a headset or proxy button press into a committed hands-free query. A proxy press that is
   * not eyes-free is dropped. On Marshmallow or later without mic permission, an eyes-free,
   * non-projected query is replaced by a spoken notice and a permission request. If the
   * conversation flags hold any bit of 6, the press stops the search instead.
   */
  final void handleHeadsetButton(boolean isProxy, boolean isWired, Uri data,
      boolean reopenForFollowOn) {
    ClientConfig clientConfig = sessionState.clientConfig;
    EyesFreePolicy policy = eyesFreePolicy;
    boolean lockStateChanged = deviceState.getState() != DeviceLockState.DEFAULT_STATE;
    boolean screenOn = deviceState.powerManager.isScreenOn();
    boolean navigating = sessionState.gmmNavigatingInForeground;
    boolean flagC = sessionState.gmmFreeNavigatingInForeground;
    boolean screenless = clientConfig.isScreenless();
    boolean policyEyesFree = policy.requiresEyesFree(navigating, flagC);
    // Eyes-free needs hands-free enabled plus a proxy button, a changed lock state, the screen off or the policy.
    boolean eyesFree = policy.handsFreeSettings.isEnabled()
        && (isProxy || lockStateChanged || !screenOn || policyEyesFree);
    Query query;
    // For example, a proxy press with hands-free disabled gives eyesFree false, so the query is
    // null and the press is dropped. A wired press with the screen on, the lock state at its
    // default and no navigation gives a non-eyes-free query, which gets source 1 when the client
    // is screenless.
    if (isProxy && !eyesFree) {
      Logger2.warn("VoiceQueryUtil", "getQueryForHeadsetOrProxyButton(): DISCARD non-eyes-free proxy");
      query = null;
    } else {
      query = Query.EMPTY.forHandsFree(isProxy, isWired, eyesFree);
      if (!eyesFree && screenless) {
        query = query.withSource(1);
      }
    }
    if (query == null) {
      Logger2.warn("HandsFreeWorker", "onHeadsetOrProxyButtonPressed(): Dropping event");
    } else if (query.isEyesFree() && !query.isProjectedMode() && AndroidVersion.AT_LEAST_MARSHMALLOW
        && !PermissionUtils.hasPermission(mContext, "android.permission.RECORD_AUDIO")) {
      Logger2.error("HandsFreeWorker", "GSA doesn't have mic permission.");
      ((TtsSpeaker) notifierProvider.get()).speak(R.string.permission_required_tts_eyes_free, null);
      // The request goes to an explicit component, wrapped by DynamicHostUtils with the
      // permissions activity config, and names RECORD_AUDIO as the only permission.
      String[] ss = new String[]{"android.permission.RECORD_AUDIO"};
      Intent intent = new Intent();
      intent.setClassName("com.skt.rsm.navibox", "com.google.android.googlequicksearchbox.PermissionActivity");
      intent.putExtra("requested_permissions", ss);
      Intent intent3 = DynamicHostUtils.createExtraDexIntent(mContext.getPackageName(), ActionsUiFactory.PERMISSIONS_ACTIVITY_CONFIG, intent);
      new IntentLauncher().launch(mContext, intent3);
    } else if (capabilities.flags.hasAny(6L)) {
      stateController.stopSearch();
    } else {
      // The toast shows for every proxy press, and for eyes-free presses while navigation is in
      // the foreground. It appears only when an account name is present.
      if (isProxy || query.isEyesFree() && sessionState.gmmNavigatingInForeground) {
        String accountName = ((AccountProvider) accountProvider.get()).getAccountName();
        if (!TextUtils.isEmpty(accountName)) {
          String toastText = mContext.getString(R.string.sending_audio_to_account_toast,
              BidiUtil.unicodeWrap(accountName));
          Toast.makeText(mContext, toastText, 0).show();
        }
      }
      // The intent's data URI, when given, is attached to the query together with the follow-on
      // flag from the intent.
      if (data != null) {
        query = query.withAudioUri(data, 0, reopenForFollowOn);
      }
      // The assist package extra is added only when the helper returns one, but the assist state
      // is set either way.
      if (clientConfig.isAssistEnabled()) {
        String assistPackage = assistantHelper.getAssistPackage();
        Bundle bundle = null;
        if (assistPackage != null) {
          bundle = new Bundle();
          bundle.putString("android.intent.extra.ASSIST_PACKAGE", assistPackage);
        }
        stateController.setAssistState(100L, 1L, null, 0, bundle);
      }
      // The client id and the fixed "and/gsa" source are stamped on before commit; the intro
      // checks below use this committed query.
      Query pageInflaterViewId = query.withClientSource(clientConfig.clientId, "and/gsa");
      stateController.commitQuery(pageInflaterViewId);
      // The intro TTS plays for an eyes-free headset or proxy query while the screen is off or locked.
      boolean showIntro = false;
      if (pageInflaterViewId.isEyesFree() && !pageInflaterViewId.isProjectedMode()
          && (pageInflaterViewId.isHeadset() || pageInflaterViewId.isBluetooth())) {
        DeviceLockState lockState = deviceState;
        boolean screenOnAndUnlocked = lockState.powerManager.isScreenOn() && !lockState.isKeyguardLocked();
        if (!screenOnAndUnlocked) {
          AudioSessionConfig audioSessionConfig = userSettings;
          // With flag 312 on, the intro plays only until the stored preference records that it has
          // started. With the flag off, the preference is ignored. Follow-on queries never get the
          // intro.
          if (!(audioSessionConfig.configFlags.getBoolean(312) && audioSessionConfig.preferenceController.getPreferences().getBoolean("eyes_free_intro_tts_flow_started", false)) && !pageInflaterViewId.isFollowOn()) {
            showIntro = true;
          }
        }
      }
      if (showIntro) {
        // Records the intro as started before it plays, so the check above skips it on later
        // presses while flag 312 is on.
        AudioSessionConfig audioSessionConfig2 = userSettings;
        if (audioSessionConfig2.configFlags.getBoolean(312)) {
          audioSessionConfig2.preferenceController.getPreferences().edit().putBoolean("eyes_free_intro_tts_flow_started", true).apply();
        }
        PlaybackSession playbackSession = this.playbackSession;
        // The follow-up query is parked in PlaybackSession. The committed query is then replaced
        // by a copy carrying the high-priority intro TTS, and onStateChanged later swaps the
        // follow-up in.
        playbackSession.pendingQuery = pageInflaterViewId.toFollowUpQuery();
        SearchState sessionController = playbackSession.stateController;
        Query currentQuery = playbackSession.stateController.currentQuery;
        TtsRequest request = new TtsRequest(playbackSession.mContext.getString(R.string.e100_intro_tts));
        request.highPriority = true;
        sessionController.replaceQuery(currentQuery, pageInflaterViewId.withTtsRequest(request, null, true));
      }
    }
  }

  private final boolean isProjectedMessageIgnored(Intent intent) {
    // True only when the intent asks to be ignored under projection and the current client is
    // projected.
    return intent.getBooleanExtra("com.google.android.search.core.extra.IGNORE_MESSAGE_IF_PROJECTED", false)
        && sessionState.clientConfig.isProjected();
  }

  @Override
  public final void onCallStarted() {
    // All three call callbacks change the in-call flag only when hasPhoneStatePermission passes;
    // otherwise calls leave the hotword controller untouched.
    if (hasPhoneStatePermission()) {
      callStateController.setInCall(true);
    }
  }

  @Override
  public final void onCallAnswered() {
    if (hasPhoneStatePermission()) {
      callStateController.setInCall(true);
    }
  }

  @Override
  public final void onCallEnded() {
    if (hasPhoneStatePermission()) {
      callStateController.setInCall(false);
    }
  }

  private final boolean hasPhoneStatePermission() {
    // Flag 407 turns call tracking off even when READ_PHONE_STATE is granted.
    return !configFlags.getBoolean(407) && PermissionUtils.hasPermission(mContext, "android.permission.READ_PHONE_STATE");
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("HandsFreeWorker");
  }

  /**
   * Registers the read action and hands the messages to the dispatcher. Read actions are kept per
   * sender in a list created on first use, under the readActions lock so that check and insert
   * happen together. addMessages gets the inverse of the audio state's activity. When it returns
   * true, stream 5 is muted and the sender announced. The notification is refreshed in every case.
   */
  private final void sendMessages(MessageSender messageSender, List list, boolean messageOnly,
      PendingIntent pendingIntent) {
    PendingIntentAction pendingIntentAction = pendingIntent == null ? null : new PendingIntentAction(this, pendingIntent);
    MessageDispatcher dispatcher = messageDispatcher;
    if (pendingIntentAction != null) {
      synchronized (dispatcher.readActions) {
        if (!dispatcher.readActions.containsKey(messageSender)) {
          dispatcher.readActions.put(messageSender, new ArrayList());
        }
        ((List) dispatcher.readActions.get(messageSender)).add(pendingIntentAction);
      }
    }
    boolean active = ((AudioState) dispatcher.audioState.get()).isActive();
    if (dispatcher.messageStore.addMessages(messageSender, list, !active, messageOnly)) {
      dispatcher.audioManager.setStreamMute(5, true);
      dispatcher.announce(messageSender, messageOnly);
    }
    dispatcher.updateNotification();
  }
}
