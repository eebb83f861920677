/*
 * Fills in a RecognitionRequestBuilder for one speech recognition request from a Query, the user's
 * shared preferences and numbered config flags. Callers apply the steps in turn. applyQuery sets
 * the query, mode, request id and calling package. applyOptionalParams and applySessionParams add
 * listeners, contexts, languages and an optional config override. applyExtras reads builder.query,
 * so it needs applyQuery first. applyStreamingFlags calls build, so it belongs after the other
 * steps. Spoken language comes from the preference when set; otherwise it waits on the
 * language-info task started in the constructor, and a failure there gives "en-001".
 */
package com.google.android.apps.gsa.speech.session;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.engine.types.GrammarType;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.LanguageUtils;
import com.google.android.apps.gsa.speech.stats.AudioEventListener;
import com.google.android.apps.gsa.tasks.graph.Ownership;
import com.google.protos.speech.languages.info.LanguageInfo;
import com.google.protos.speech.languages.info.SpokenLanguage;
import com.google.speech.prompts.proto.common.PromptSet;
import com.google.speech.recognizer.context.proto.ContextEntry;
import com.google.speech.recognizer.context.proto.LanguageModelRef;
import com.google.speech.recognizer.context.proto.LanguageModelSet;
import com.google.speech.recognizer.context.proto.ModelId;
import com.google.speech.recognizer.context.proto.SelectionContext;
import com.google.speech.recognizer.context.proto.SpeechContext;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class SessionParamsFactory {
  public final Lazy speechConfig;
  public final Optional sessionSupplier;
  public final Lazy contextProvider;
  public final AudioResultListener audioInput;
  /**
   * Flags come from two sources: configFlags is read as GsaConfigFlags (595, 851, 1174) and
   * speechConfig as HotwordFlagReader (307, 1013, 368, 369, 386).
   */
  private final Lazy configFlags;
  private final Lazy preferencesProvider;
  private final Lazy accounts;
  /**
   * Its get() can throw InterruptedException or ExecutionException; each caller catches both and
   * answers with "en-001".
   */
  private final TaskRunnerUtil languageInfoProvider;
  private final Lazy velourProvider;

  public SessionParamsFactory(Lazy contextProvider, AudioResultListener audioInput,
      Lazy configFlags, Lazy speechConfig,
      Lazy preferencesProvider, Lazy accounts,
      Optional sessionSupplier, TaskRunnerUtil languageInfoProvider,
      Lazy velourProvider) {
    this.contextProvider = contextProvider;
    this.audioInput = audioInput;
    this.configFlags = configFlags;
    this.speechConfig = speechConfig;
    this.accounts = accounts;
    this.sessionSupplier = sessionSupplier;
    this.preferencesProvider = preferencesProvider;
    this.languageInfoProvider = languageInfoProvider;

    // Started Strings construction because getSpokenLanguage and getLanguageForQuery call get() on it
    // later. Failures from that get() are caught there and answered with "en-001".
    this.languageInfoProvider.start();
    this.velourProvider = velourProvider;
  }

  /**
   * Alternate-mode queries map to mode 9 and all others to mode 2, the two modes for which
   * requiresSpokenLanguage always returns true.
   */
  public static int recognitionModeFor(Query query) {
    return query.isAlternateRecognitionMode() ? 9 : 2;
  }

  public final void applyQuery(RecognitionRequestBuilder builder, Query query,
      int recognitionLanguageModel, boolean finalizingPreviousSession, boolean continuousRecognition) {
    // True only when no earlier session is being finalized and the query carries no resume state;
    // a resumed query gives false even when finalizingPreviousSession is false.
    boolean isNewSession = !finalizingPreviousSession && (query.resumeState == null);
    Bundle bundle = query.extras;
    // RecognizerIntent queries with extras use the CALLING_PACKAGE extra, with a missing value
    // turned into "" rather than null. Any other query, including a RecognizerIntent query with
    // null extras, uses the source package if it has one, else null.
    String canonicalize = ((query.isFromRecognizerIntent() && (bundle != null)) ? Strings.nullToEmpty(bundle.getString
        ("android.speech.extra.CALLING_PACKAGE")) : query.hasSourcePackage() ? query.sourcePackage : null);
    boolean fromRecognizerIntent = query.isFromRecognizerIntent();
    // The intent extra can only switch the filter on: with the preference at its default of true,
    // the filter is on whatever the extra says.
    boolean isProfanityFilterEnabled = (fromRecognizerIntent && query.getBooleanExtra
        ("android.speech.extra.PROFANITY_FILTER")) || isProfanityFilterEnabled();

    builder.continuousRecognition = continuousRecognition;
    // The remaining fields are set on the builder that setRecognitionMode returns.
    RecognitionRequestBuilder requestBuilder = builder.setRecognitionMode(recognitionLanguageModel);
    requestBuilder.profanityFilterEnabled = isProfanityFilterEnabled;
    requestBuilder.query = query;
    requestBuilder.requestId = query.getRequestIdString();
    requestBuilder.finalizingPreviousSession = finalizingPreviousSession;
    requestBuilder.callingPackage = canonicalize;
    requestBuilder.newSession = isNewSession;
  }

  public final void applyOptionalParams(RecognitionRequestBuilder builder, AudioEventListener audioEventListener, SpeechContext dictation, PromptSet promptSet, EndpointerType endpointerType) {
    // Null arguments leave whatever the builder already holds.
    if (dictation != null) {
      builder.dictationContext = dictation;
    }
    if (promptSet != null) {
      builder.promptSet = promptSet;
    }
    if (audioEventListener != null) {
      builder.audioEventListener = audioEventListener;
    }

    // Always overwritten: null for VOICE_ACTIONS, CONTACT_DIALING for every other endpointer type,
    // null included.
    builder.grammarType = endpointerType == EndpointerType.VOICE_ACTIONS ? null : GrammarType.CONTACT_DIALING;
  }

  public final void applySessionParams(RecognitionRequestBuilder builder,
      RecognitionRequestParams params, Query query, ConnectivityContext connectivityContext,
      EndpointerType endpointerType, int recognitionLanguageModel) {
    String str;
    Bundle bundle = query.extras;
    String applicationIdOverride;
    // Null when the query has no extras or the key is absent.
    if (bundle != null) {
      applicationIdOverride = bundle.getString("application-id-override", null);
    } else {
      applicationIdOverride = null;
    }

    // Ownership enforcement is switched off for the language lookups and switched back on
    // afterwards, whether or not they throw.
    Ownership.setEnforcementEnabled(false);
    try {
      builder.spokenLanguage = getSpokenLanguage();
      builder.additionalLanguages = getAdditionalLanguages();
    } finally {
      Ownership.setEnforcementEnabled(true);
    }
    builder.applicationIdOverride = applicationIdOverride;
    builder.requestParams = params;
    builder.connectivityContext = connectivityContext;
    builder.endpointerType = endpointerType;
    // A fresh context each call; it stays without added entries unless the query has a text
    // selection.
    SpeechContext speechContext = new SpeechContext();
    if (query.hasTextSelection()) {
      // Bias recognition with the text around and inside the selection, plus a spelling model.
      int length = speechContext.entries.length;
      // Two new slots are appended after any existing entries: the selection entry Strings length and
      // the spelling entry Strings length + 1.
      speechContext.entries = ArrayUtil.grow(speechContext.entries, 2);
      SelectionContext selection = new SelectionContext();
      String querychars = query.getQueryChars().toString();
      // The selection offsets split the query text into three trimmed parts. For "send hello now"
      // with selection 5 to 10: textBefore "send", selectedText "hello", textAfter "now". Offsets
      // outside the text throw StringIndexOutOfBoundsException.
      String trim = querychars.substring(0, query.getSelectionStart()).trim();
      if (trim == null) {
        throw new NullPointerException();
      }
      selection.textBefore = trim;
      // presenceBits 1, 2 and 4 mark textBefore, textAfter and selectedText as set.
      selection.presenceBits |= 1;
      String trim2 = querychars.substring(query.getSelectionEnd()).trim();
      if (trim2 == null) {
        throw new NullPointerException();
      }
      selection.textAfter = trim2;
      selection.presenceBits |= 2;
      str = querychars.substring(query.getSelectionStart(), query.getSelectionEnd()).trim();
      if (str == null) {
        throw new NullPointerException();
      }
      selection.selectedText = str;
      selection.presenceBits |= 4;
      ContextEntry genericScoring = new ContextEntry();
      genericScoring.selectionContext = selection;
      genericScoring.setType(5);
      genericScoring.setName("generictoken");
      // The selection entry fills the first appended slot, type 5, named "generictoken".
      speechContext.entries[length] = genericScoring;

      ContextEntry spellingEntry = new ContextEntry();
      LanguageModelSet modelSet = new LanguageModelSet();
      LanguageModelRef modelRef = new LanguageModelRef();
      ModelId modelId = new ModelId();
      modelId.setDomain("genie");
      modelId.setName("spelling_3grams");
      modelRef.modelId = modelId;
      // The spelling entry refers to a single model, "spelling_3grams" in domain "genie".
      modelSet.models = new LanguageModelRef[]{modelRef};
      spellingEntry.modelSet = modelSet;
      spellingEntry.setType(3);
      spellingEntry.setName("genie-spelling");
      speechContext.entries[length + 1] = spellingEntry;
    }
    builder.speechContext = speechContext;
    builder.flag595Enabled = ((GsaConfigFlags) this.configFlags.get()).getBoolean(595);
    // A recognizer context on the query replaces the builder's value only when it is non-null.
    str = query.recognizerContext;
    if (str != null) {
      builder.recognizerContext = str;
    }
    // The config override is considered only for mode 2, the non-alternate mode from
    // recognitionModeFor.
    if (recognitionLanguageModel == 2) {
      // Canvas applies only with flag 851 on, flag 1174 off, a query that supports canvas, and a
      // loaded plugin named "canvas".
      boolean useCanvas = ((GsaConfigFlags) this.configFlags.get()).getBoolean(851)
          && !((GsaConfigFlags) this.configFlags.get()).getBoolean(1174)
          && query.supportsCanvas()
          && ((VelourManager) this.velourProvider.get()).getPluginState().loadedPlugins.findPlugin("canvas") != null;
      // String flag 1013 supplies the canvas override, flag 307 the plain one.
      String string = ((HotwordFlagReader) this.speechConfig.get())
          .getString(useCanvas ? 1013 : 307);
      if (!TextUtils.isEmpty(string)) {
        // An empty or null string sets nothing. The plain override applies only when no additional
        // languages are set, while the canvas override applies even with them.
        if (getAdditionalLanguages().isEmpty() || useCanvas) {
          builder.configOverride = string;
        }
      }
    }
  }

  /**
   * A LANGUAGE extra among the query's speech extras picks the language that the request is
   * recognized in, as getLanguageForQuery resolves it. Comes after applyQuery, which sets the query.
   */
  public final void applyExtras(RecognitionRequestBuilder builder, Bundle speechExtras) {
    // Only the extra's presence counts: getLanguageForQuery re-reads LANGUAGE from builder.query's
    // extras, not from speechExtras. Without a query set, nothing changes.
    if (speechExtras != null && speechExtras.getString("android.speech.extra.LANGUAGE") != null
        && builder.query != null) {
      builder.spokenLanguage = getLanguageForQuery(builder.query);
    }
  }

  /**
   * Modes 2 and 9 always need a spoken language. Modes 0 and 3 need one only when their flag is
   * on, and then only if flag 386 is set or the device has Strings most one account, including zero.
   */
  public final boolean requiresSpokenLanguage(int mode) {
    if (mode == 2 || mode == 9) {
      return true;
    }

    if ((mode == 0 && ((HotwordFlagReader) this.speechConfig.get()).getBoolean(368)) || (mode == 3 && ((HotwordFlagReader) this.speechConfig.get()).getBoolean(369))) {
      if (((HotwordFlagReader) this.speechConfig.get()).getBoolean(386)) {
        return true;
      }

      // For example, mode 0 with flag 368 on, flag 386 off and two accounts returns false. Mode 1
      // and any other mode always return false.
      if (((AccountProvider) this.accounts.get()).getAllAccounts().length <= 1) {
        return true;
      }
    }
    return false;
  }

  public final RecognitionRequest applyStreamingFlags(RecognitionRequestBuilder builder,
      boolean useRecoClientV1) {
    // Both client flags move together: true sets both, false clears both.
    if (useRecoClientV1) {
      builder.useRecoClientV1 = true;
      builder.recoClientV1Streaming = true;
    } else {
      builder.useRecoClientV1 = false;
      builder.recoClientV1Streaming = false;
    }
    return builder.build();
  }

  public final SharedPreferences getPreferences() {
    // The ConfigProvider instance is cached by Lazy; its preferences are fetched again on each
    // call.
    return ((ConfigProvider) this.preferencesProvider.get()).getSharedPreferences();
  }

  public final boolean isProfanityFilterEnabled() {
    // Defaults to true when the user never set it.
    return getPreferences().getBoolean("profanityFilter", true);
  }

  public final List getAdditionalLanguages() {
    Set<String> stringSet = getPreferences().getStringSet("additional-spoken-language-bcp-47", null);
    // Returns a new list on each call, empty when the preference is missing, so callers can change
    // it without touching the stored set.
    return stringSet == null ? new ArrayList() : new ArrayList(stringSet);
  }

  private final String getSpokenLanguage() {
    // A stored preference wins. Only when none is set does this block on the language-info task to
    // map the device's default locale to a spoken language.
    String string = getPreferences().getString("spoken-language-bcp-47", null);
    if (string == null) {
      try {
        string = LanguageUtils.getDefaultSpokenLanguage(Locale.getDefault().toString(), (LanguageInfo) this.languageInfoProvider.get());
      } catch (InterruptedException | ExecutionException e) {
        Logger2.error("SessionParamsFactory", e,
            "Unable to load language info! Falling back to %s", "en-001");
        string = "en-001";
      }
    }
    return string;
  }

  /**
   * Order of precedence: a LANGUAGE extra that is a known BCP-47 code, then that extra matched as
   * a locale and converted, then the spoken-language preference. A failed language-info load
   * returns "en-001" Strings once, skipping the preference.
   */
  public final String getLanguageForQuery(Query query) {
    Bundle bundle = query.extras;
    String spokenLanguage;
    if (bundle != null) {
      String string = bundle.getString("android.speech.extra.LANGUAGE");
      if (string != null) {
        try {
          // First an exact match as a spoken-language code, in which case the extra is returned
          // unchanged.
          if (LanguageUtils.findSpokenLanguage((LanguageInfo) this.languageInfoProvider.get(), string) != null) {
            return string;
          } else {
            // Otherwise it is matched as a locale, and the matched language's BCP-47 code is
            // returned in its place.
            SpokenLanguage language = LanguageUtils.findSpokenLanguageByLocale((LanguageInfo) this.languageInfoProvider.get(), string);
            if (language != null) {
              Logger2.warn("SessionParamsFactory", "The locale should be specified in BCP47");
              return language.bcp47Code;
            }
          }
        } catch (InterruptedException | ExecutionException e) {
          Logger2.error("SessionParamsFactory", e,
              "Unable to load language info! Falling back to %s", "en-001");
          return "en-001";
        }
      }
    }

    // Reached when there are no extras, no LANGUAGE extra, or an extra that matched neither way;
    // this path can itself block on language info and fall back to "en-001".
    spokenLanguage = getSpokenLanguage();
    return spokenLanguage;
  }

}
