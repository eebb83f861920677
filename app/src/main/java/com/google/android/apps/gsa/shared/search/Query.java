package com.google.android.apps.gsa.shared.search;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One search query and how it was made: its text and selection, its request and commit ids, its
 * mode flags (voice, music, hands-free, follow-on, …), source and extras. A Query is immutable:
 * the with*, as* and builder methods return a changed copy, which keeps the request id unless a
 * new one is asked for.
 */
public final class Query implements Parcelable, Dumpable {
    public static final long FLAG_VOICE = 1L;
    public static final long FLAG_MUSIC = 1L << 1;
    public static final long FLAG_HANDS_FREE = 1L << 2;
    public static final long FLAG_EYES_FREE = 1L << 3;
    public static final long FLAG_FOLLOW_ON = 1L << 4;
    public static final long FLAG_EXTERNAL = 1L << 5;
    public static final long FLAG_PREFETCH = 1L << 6;
    public static final long FLAG_REWRITTEN = 1L << 7;
    public static final long FLAG_CONTINUATION = 1L << 9;
    public static final long FLAG_FROM_HISTORY = 1L << 10;
    public static final long FLAG_HOTWORD = 1L << 11;
    public static final long FLAG_SUBMITTED = 1L << 12;
    public static final long FLAG_PASSIVE = 1L << 13;
    /** Recognized in the alternate recognition mode (9) instead of voice search's (2). */
    public static final long FLAG_ALTERNATE_RECOGNITION = 1L << 8;
    /** The client can show canvas results, so the recognizer may ask for them. */
    public static final long FLAG_CANVAS = 1L << 14;
    public static final long FLAG_TASK_GRAPH = 1L << 15;
    public static final long FLAG_WEB = 1L << 16;
    public static final long FLAG_ANSWER = 1L << 17;
    public static final long FLAG_TTS = 1L << 18;
    /** How a voice query was started: a wired headset, a Bluetooth headset or a proxy button. */
    public static final long FLAG_HEADSET = 1L << 48;
    public static final long FLAG_BLUETOOTH = 1L << 49;
    public static final long FLAG_PROXY = 1L << 50;
    /** A query from the screen-search (snapple) entry point. */
    public static final long FLAG_SNAPPLE = 1L << 51;
    /** A query to the assistant, and one made from the home screen's assistant. */
    public static final long FLAG_ASSISTANT = 1L << 52;
    public static final long FLAG_HOME_SCREEN_ASSISTANT = 1L << 53;
    /** A query from a car, and from a car's display. */
    public static final long FLAG_CAR = 1L << 54;
    public static final long FLAG_CAR_DISPLAY = 1L << 55;
    /** A query whose spoken answer is not wanted. */
    public static final long FLAG_SUPPRESS_ANSWER = 1L << 56;
    /** A query the user edited after it was made. */
    public static final long FLAG_EDITED = 1L << 57;
    /** A query that refreshes the results shown. */
    public static final long FLAG_REFRESH = 1L << 58;
    /** A query that may ask for the suggestion model (esqf). */
    public static final long FLAG_ESQF_ELIGIBLE = 1L << 59;
    /** Whether the query may show audio (ar) and browse (br) results, and browse as a fallback. */
    public static final long FLAG_AR = 1L << 60;
    public static final long FLAG_BR = 1L << 61;
    public static final long FLAG_BR_FALLBACK = 1L << 62;
    /** A query made from within another query's results. */
    public static final long FLAG_PARENT_EVENT = 1L << 47;

    // Kinds of query that the search states tell apart (bits 19 to 46, beside the modes above).
    public static final long FLAG_COMMAND = 1L << 19;
    public static final long FLAG_DICTATION = 1L << 20;
    public static final long FLAG_PREFIXED = 1L << 21;
    public static final long FLAG_REDACTED = 1L << 22;
    public static final long FLAG_ACTION = 1L << 23;
    public static final long FLAG_BACKGROUND = 1L << 24;
    public static final long FLAG_HIDDEN = 1L << 25;
    public static final long FLAG_SENTINEL = 1L << 26;
    public static final long FLAG_KEYBOARD = 1L << 27;
    public static final long FLAG_INLINE = 1L << 28;
    public static final long FLAG_OPEN_MIC = 1L << 29;
    public static final long FLAG_SILENT = 1L << 30;
    public static final long FLAG_CARD_ELIGIBLE = 1L << 31;
    public static final long FLAG_NO_ACTION_CARD = 1L << 32;
    public static final long FLAG_RANKED = 1L << 33;
    public static final long FLAG_LAUNCHER = 1L << 34;
    public static final long FLAG_SUPPRESS_RESULTS = 1L << 35;
    public static final long FLAG_NO_WEB_RESULTS = 1L << 36;
    public static final long FLAG_KEEP_SECTIONS = 1L << 37;
    public static final long FLAG_NETWORK_ACTION = 1L << 38;
    public static final long FLAG_KEEP_NETWORK_ACTION = 1L << 39;
    public static final long FLAG_NO_EFFECTS = 1L << 40;
    public static final long FLAG_ACTION_OVERLAY = 1L << 41;
    public static final long FLAG_EXTENDED_PLATE = 1L << 42;
    public static final long FLAG_TTS_NOW = 1L << 43;
    public static final long FLAG_TTS_NEEDS_ACTION = 1L << 44;
    public static final long FLAG_FINISHED = 1L << 45;
    public static final long FLAG_MEDIA = 1L << 46;
    public static final long FLAG_SEARCH_HISTORY = 1L << 63;

    /** The mode of a typed search (see {@link #mode}). */
    public static final int MODE_TEXT = 1;

    /** The extra that names the UI to launch for a voice search (ServiceWorker's codes). */
    public static final String EXTRA_VOICE_SEARCH_UI = "com.google.android.apps.gsa.shared.search.VOICE_SEARCH_UI";

    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() << 8);

    public static final Query EMPTY = new Query(new Builder(""));

    public final long id;
    public final long requestId;
    public final long commitId;
    /** The request id of the query's first commit, which the queries made from it keep (as commitId). */
    public final long originalRequestId;
    public final CharSequence queryChars;
    public final String queryString;
    public final int selectionStart;
    public final int selectionEnd;
    public final long flags;
    /** The same word as flags, under the name that the search states read. */
    public final long queryFlags;
    public final int category;
    public final long triggerType;
    public final long triggerSource;
    public final long timestamp;
    public final long queryStartDelay;
    public final int startIndex;
    public final String source;
    public final String referrer;
    public final Bundle extras;
    /** The kind of source the query comes from (0: the search box or a search URL). */
    public final int sourceType;
    /** The corpus the query searches, by registry id and by name. */
    public final int corpusId;
    public final String corpusName;
    /** The corpus name, empty where none is named. */
    public final String corpus;
    /** Result parameters of the page the query came from: the result kept in view, a place id. */
    public final String stick;
    public final String ludocid;
    /** A location given for the query instead of the device's, or null. */
    public final Location locationOverride;
    /** The language (hl) the query asks results in, or null for the search language. */
    public final String language;
    /** The fragment the result page is opened at, or null. */
    public final String fragment;
    /** The URL the query was read from, or null. */
    public final String url;
    /** Options the query sends as parameters, or null. */
    public final ImmutableMap<String, String> options;
    /** Extra parameters sent with the query; never null. */
    public final Map<String, String> params;
    /** The audio the query is to be recognized from instead of the microphone, or null. */
    public final Uri audioInput;
    /** The id under which the query's recorded audio is kept, or null when it has none. */
    public final String audioRequestId;
    /** A context string handed to the recognizer with the query's audio, or null. */
    public final String recognizerContext;
    /** The package of the app that sent the query, or null. */
    public final String sourcePackage;
    /** The saved state of a recognition session that the query resumes, or null. */
    public final Bundle resumeState;
    /** The text as the user first made it, before a correction replaced it. */
    public final String originalQueryString;
    /** The search box's saved state that the query restores, as bytes, or null. */
    public final byte[] searchBoxState;
    /** What the query carries to the server besides its text (such as the device's capabilities), or null. */
    public final byte[] payload;
    /** The same state once parsed (then the bytes are cleared), or null. */
    public final com.google.common.e.a.ce parsedSearchBoxState;
    /** The assist context that came with the query from an assist request, or null. */
    public final AssistContext assistContext;
    /** The other texts the recognizer heard for a spoken query, best first; empty for others. */
    public final List<CharSequence> alternates;
    /** The same alternates as plain texts, as the on-device tagger tries them. */
    public final com.google.common.collect.ImmutableList<String> alternateQueries;
    /** A spoken query that was recognized while the device had no connection. */
    public final boolean recognizedOffline;
    /** The limits of the search that the query runs: its session timeout in ms (0 for none) and how often it is retried. */
    public final long sessionTimeout;
    public final int retryCount;
    /** How the query was made (MODE_TEXT for a typed search; 0 where nothing set it). */
    public final int mode;
    /** Where in the UI the query was started (a voice search's button, …), and how; 0 for none. */
    public final int entryPoint;
    public final int entryType;
    /** The id under which the hotword's audio was kept, the same as audioRequestId. */
    public final String hotwordAudioId;
    /** The connectivity that the query was made with, where its maker knew it; else null. */
    public final transient com.google.android.apps.gsa.shared.io.ConnectivityContext connectivityContext;
    /** The search box's statistics of the suggestion that the query was picked from, or null. */
    public final byte[] suggestionData;
    /** The position of the suggestion that the query was picked from. */
    public final int suggestionIndex;

    Query(QueryBuilder b) {
        this.id = b.id;
        this.requestId = b.id;
        this.commitId = b.commitId;
        this.originalRequestId = b.commitId;
        this.queryChars = b.queryChars == null ? "" : b.queryChars;
        this.queryString = this.queryChars.toString();
        this.selectionStart = b.selectionStart;
        this.selectionEnd = b.selectionEnd;
        this.flags = b.flags;
        this.queryFlags = b.flags;
        this.category = b.category;
        this.triggerType = b.triggerType;
        this.triggerSource = b.triggerSource;
        this.timestamp = b.timestamp;
        this.queryStartDelay = b.queryStartDelay;
        this.startIndex = b.startIndex;
        this.source = b.source;
        this.referrer = b.referrer;
        this.extras = b.extras;
        this.sourceType = b.sourceType;
        this.corpusId = b.corpusId;
        this.corpusName = b.corpusName;
        this.corpus = b.corpusName != null ? b.corpusName : "";
        this.stick = b.stick;
        this.ludocid = b.ludocid;
        this.locationOverride = b.locationOverride;
        this.language = b.language;
        this.fragment = b.fragment;
        this.url = b.url;
        this.options = b.options;
        this.params = b.params == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(b.params));
        this.audioInput = b.audioInput;
        this.audioRequestId = b.audioRequestId;
        this.recognizerContext = b.recognizerContext;
        this.sourcePackage = b.sourcePackage;
        this.resumeState = b.resumeState;
        this.originalQueryString = b.originalQueryString != null ? b.originalQueryString : this.queryString;
        this.searchBoxState = b.searchBoxState;
        this.payload = b.payload;
        this.parsedSearchBoxState = b.parsedSearchBoxState;
        this.assistContext = b.assistContext;
        this.alternates = b.alternates == null ? Collections.<CharSequence>emptyList() : b.alternates;
        List<String> alternateTexts = new ArrayList<>();
        for (CharSequence alternate : this.alternates) {
            alternateTexts.add(alternate.toString());
        }
        this.alternateQueries = com.google.common.collect.ImmutableList.copyOf(alternateTexts);
        this.recognizedOffline = b.recognizedOffline;
        this.sessionTimeout = b.sessionTimeout;
        this.retryCount = b.retryCount;
        this.mode = b.mode;
        this.entryPoint = b.entryPoint;
        this.entryType = b.entryType;
        this.hotwordAudioId = b.audioRequestId;
        this.connectivityContext = b.connectivityContext;
        this.suggestionData = b.suggestionData;
        this.suggestionIndex = b.suggestionIndex;
    }

    /** The payload of an assist request, by its type, that a query may carry. */
    public static final class AssistContext {
        public final Payload payload;

        public AssistContext(Payload payload) {
            this.payload = payload;
        }

        public static final class Payload {
            public final String typeUrl;
            public final String value;

            public Payload(String typeUrl, String value) {
                this.typeUrl = typeUrl;
                this.value = value;
            }
        }
    }

    /** A query that may go to the client before it is committed: it has text and is no prefetch. */
    public boolean isDispatchable() {
        return !isEmptySuggestQuery() && !isPrefetch();
    }

    /** A query typed in the search box (source type 0), neither spoken nor a sound search. */
    public boolean isSearchBoxQuery() {
        return sourceType == 0 && !isVoiceSearch() && !isSoundSearch();
    }

    public Query withSearchBoxState(com.google.common.e.a.ce state) {
        QueryBuilder b = toBuilder();
        b.parsedSearchBoxState = state;
        return b.build();
    }

    public Query withSearchBoxStateBytes(byte[] state) {
        QueryBuilder b = toBuilder();
        b.searchBoxState = state;
        return b.build();
    }

    /** A spoken or sound query, whose recognition a client that comes back can resume. */
    public boolean isResumable() {
        return isVoiceSearch() || isSoundSearch();
    }

    /** A copy whose extras also hold the given options; null options leave the query as it is. */
    public Query withQueryOptions(Bundle options) {
        if (options == null || options.isEmpty()) {
            return this;
        }
        QueryBuilder b = toBuilder();
        if (b.extras == null) {
            b.extras = new Bundle();
        }
        b.extras.putAll(options);
        return b.build();
    }

    public boolean isAlternateRecognitionMode() {
        return (flags & FLAG_ALTERNATE_RECOGNITION) != 0;
    }

    public boolean supportsCanvas() {
        return (flags & FLAG_CANVAS) != 0;
    }

    public boolean hasSourcePackage() {
        return sourcePackage != null;
    }

    /**
     * A voice search that carries the extras of a recognizer intent, which always names its
     * language model (android.speech.extra.LANGUAGE_MODEL).
     */
    public boolean isFromRecognizerIntent() {
        return isVoiceSearch() && extras != null
                && extras.containsKey("android.speech.extra.LANGUAGE_MODEL");
    }

    /** A voice search whose recognized text has not come in yet. */
    public boolean expectsResult() {
        return isVoiceSearch() && isEmptyQuery();
    }

    /** True when audio was recorded for the query, kept under audioRequestId. */
    public boolean hasAudio() {
        return audioRequestId != null;
    }

    static long newId() {
        return nextId.incrementAndGet();
    }

    public QueryBuilder toBuilder() {
        return new Builder(this);
    }

    public QueryBuilder buildUpon() {
        return toBuilder();
    }

    // - Text and selection.

    public CharSequence getQueryChars() {
        return queryChars;
    }

    public String getQueryStringForSuggest() {
        return queryString;
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public boolean isEmptyQuery() {
        return queryChars.length() == 0;
    }

    public boolean isEmpty() {
        return isEmptyQuery();
    }

    /** True where the text is empty or white space only. */
    public boolean isEmptySuggestQuery() {
        return TextUtils.getTrimmedLength(queryChars) == 0;
    }

    public Query withQueryChars(CharSequence chars) {
        int end = chars == null ? 0 : chars.length();
        return withQueryCharsAndSelection(chars, end, end);
    }

    /** Other text is a query being typed: no longer the commit that it was made from. */
    public Query withQueryCharsAndSelection(CharSequence chars, int selectionStart, int selectionEnd) {
        QueryBuilder b = toBuilder();
        if (!TextUtils.equals(queryChars, chars == null ? "" : chars)) {
            b.clearCommit();
        }
        b.queryChars = chars == null ? "" : chars;
        b.selectionStart = selectionStart;
        b.selectionEnd = selectionEnd;
        return b.build();
    }

    // - Ids.

    public String getRequestIdString() {
        return Long.toString(id);
    }

    public long getCommitId() {
        return commitId;
    }

    public boolean isCommitted() {
        return commitId != 0;
    }

    /** A committed copy under a new request id, as when the query is sent to search. */
    public Query asCommit() {
        QueryBuilder b = toBuilder();
        b.id = newId();
        b.commitId = b.id;
        b.timestamp = System.currentTimeMillis();
        return b.build();
    }

    // - Mode.

    private boolean has(long flag) {
        return (flags & flag) != 0;
    }

    // - The kinds of query that the search states ask about.

    /** A query from an alternate recognition of the spoken words. */
    public boolean isAlternateQuery() {
        return isAlternateRecognitionMode();
    }

    /** Another app asked for the query by an intent (external, from a recognizer intent or not). */
    public boolean isExternalIntentQuery() {
        return isExternalRequest() && extras != null;
    }

    /** Another app, named by its package, asked for the query. */
    public boolean isExternalAppQuery() {
        return isExternalRequest() && hasSourcePackage();
    }

    /** An external request for a search of text. */
    public boolean isExternalSearchQuery() {
        return isExternalRequest() && !isVoiceSearch() && !isEmptySuggestQuery();
    }

    /** A query that controls media playback. */
    public boolean isMediaQuery() {
        return has(FLAG_MEDIA);
    }

    /** Music recognition started otherwise than as a sound search: by the hotword or hands-free. */
    public boolean isSoundSearchVariant() {
        return isMusicSearch() && (isHotwordTriggered() || isHandsFree());
    }

    public boolean needsSearchHistory() {
        return has(FLAG_SEARCH_HISTORY);
    }

    /** Music recognition makes no transcript. */
    public boolean skipsTranscription() {
        return isMusicSearch();
    }

    /** The same query: the same commit where both are committed, else the same text and mode. */
    public boolean matches(Query other) {
        if (other == null) {
            return false;
        }
        if (isCommitted() && other.isCommitted()) {
            return commitId == other.commitId;
        }
        return equivalentForSuggest(this, other);
    }

    public boolean isCommand() {
        return has(FLAG_COMMAND);
    }

    public boolean isDictated() {
        return has(FLAG_DICTATION);
    }

    public boolean isPrefixed() {
        return has(FLAG_PREFIXED);
    }

    public boolean isRedacted() {
        return has(FLAG_REDACTED);
    }

    /** The query opens a URL rather than searching. */
    public boolean isUrl() {
        return !TextUtils.isEmpty(url);
    }

    /** The user has finished the query: it was submitted. */
    public boolean isCompleted() {
        return isSubmitted();
    }

    public boolean isFinished() {
        return has(FLAG_FINISHED) || isSubmitted();
    }

    /**
     * Text that is still being typed, not yet committed or committed empty (an empty submit
     * searches nothing): SearchPlateState shows it as text entry (its mode 7), as the search
     * screen shows suggestions while its query is edited.
     */
    public boolean isEditing() {
        return !isCommitted() || isEmptyQuery();
    }

    public boolean isSearchable() {
        return !isEmptySuggestQuery() || isVoiceSearch() || isMusicSearch();
    }

    public boolean isSearchCommit() {
        return isCommitted() && isSearchable();
    }

    /** A query brought back from saved state. */
    public boolean isRestored() {
        return resumeState != null;
    }

    public boolean isReplay() {
        return isRefresh() || isRestored();
    }

    public boolean isHotwordQuery() {
        return isHotwordTriggered();
    }

    /** An action that another app asked for, such as a RecognizerIntent with action data. */
    public boolean isExternalAction() {
        return isExternalRequest() && (has(FLAG_ACTION) || isFromRecognizerIntent());
    }

    public boolean isActionRequest() {
        return has(FLAG_ACTION);
    }

    /**
     * A query whose action data the action state waits for the actions feature to take (its bit
     * 2097152, from the first query on): any but a sound search, which its own worker answers.
     */
    public boolean isActionsQuery() {
        return isActionRequest() || !isSoundSearch();
    }

    /** A committed action query whose action is still to come. */
    public boolean isActionPending() {
        return isActionRequest() && isCommitted();
    }

    /** Voice queries and action requests may be answered by an action. */
    public boolean expectsAction() {
        return isVoiceSearch() || isActionRequest();
    }

    public boolean expectsNativeResults() {
        return supportsCanvas();
    }

    public boolean isNativeQuery() {
        return supportsCanvas();
    }

    public boolean isBackgroundQuery() {
        return has(FLAG_BACKGROUND);
    }

    public boolean isHidden() {
        return has(FLAG_HIDDEN);
    }

    public boolean isSentinel() {
        return has(FLAG_SENTINEL);
    }

    /** A sentinel that only holds a place in the query stream; it is never fetched. */
    public boolean isPlaceholder() {
        return isSentinel();
    }

    /** A query whose results can be fetched: it has text to search for. */
    public boolean isFetchable() {
        return isValid();
    }

    public boolean isKeyboardRequested() {
        return has(FLAG_KEYBOARD);
    }

    public boolean isInlineQuery() {
        return has(FLAG_INLINE);
    }

    public boolean isOpenMic() {
        return has(FLAG_OPEN_MIC);
    }

    public boolean isSilent() {
        return has(FLAG_SILENT);
    }

    public boolean isCardEligible() {
        return has(FLAG_CARD_ELIGIBLE);
    }

    public boolean isRanked() {
        return has(FLAG_RANKED);
    }

    public boolean isFromLauncher() {
        return has(FLAG_LAUNCHER);
    }

    public boolean isResultSuppressed() {
        return has(FLAG_SUPPRESS_RESULTS);
    }

    /** A query answered by results: it came from history with its text, not as a prefetch. */
    public boolean hasResults() {
        return isFromHistory() && !isEmptySuggestQuery();
    }

    public boolean skipsWebResults() {
        return has(FLAG_NO_WEB_RESULTS);
    }

    /** A query the device answers itself: it asks for no web results. */
    public boolean isLocal() {
        return skipsWebResults();
    }

    /** A spoken or sound query that the recognizer has answered: committed, with its text. */
    public boolean isRecognized() {
        return isAudioQuery() && isCommitted() && !isEmptyQuery();
    }

    /**
     * Whether the query was spoken into a phone call. Nothing in this app marks such a query (no
     * flag, extra or source names one), so no query is.
     */
    public boolean isPhoneCall() {
        return false;
    }

    public boolean keepsSectionOffsets() {
        return has(FLAG_KEEP_SECTIONS);
    }

    public boolean hasNetworkAction() {
        return has(FLAG_NETWORK_ACTION);
    }

    public boolean keepsNetworkAction() {
        return has(FLAG_KEEP_NETWORK_ACTION);
    }

    public boolean ignoresEffects() {
        return has(FLAG_NO_EFFECTS);
    }

    public boolean allowsActionOverlay() {
        return has(FLAG_ACTION_OVERLAY);
    }

    public boolean showsExtendedPlate() {
        return has(FLAG_EXTENDED_PLATE);
    }

    /** Spoken output starts at once for a query that carries its own request to speak. */
    public boolean startsTtsImmediately() {
        return has(FLAG_TTS_NOW);
    }

    public boolean needsActionForTts() {
        return has(FLAG_TTS_NEEDS_ACTION);
    }

    /** A query made by a trigger (a notification, a hotword, …) names its trigger type. */
    public boolean isTriggerQuery() {
        return triggerType != 0;
    }

    /** ServiceWorker's code of the UI to launch for this voice search; 0 for none. */
    public int getVoiceSearchUi() {
        return extras != null ? extras.getInt(EXTRA_VOICE_SEARCH_UI, 0) : 0;
    }

    /** A committed copy under a new request id that keeps the commit id, as a modified commit. */
    public Query createModifiedCommit() {
        QueryBuilder b = toBuilder();
        b.id = newId();
        b.commitId = this.commitId != 0 ? this.commitId : b.id;
        return b.build();
    }

    public boolean isVoiceSearch() {
        return has(FLAG_VOICE);
    }

    public boolean isVoiceQuery() {
        return isVoiceSearch();
    }

    public boolean isVoice() {
        return isVoiceSearch();
    }

    public boolean isMusicSearch() {
        return has(FLAG_MUSIC);
    }

    public boolean isSoundSearch() {
        return isMusicSearch();
    }

    public boolean isTextQuery() {
        return !has(FLAG_VOICE | FLAG_MUSIC);
    }

    public boolean isTextSearch() {
        return isTextQuery();
    }

    public boolean isTextInput() {
        return isTextQuery();
    }

    public boolean isTyped() {
        return isTextQuery();
    }

    public boolean isHandsFree() {
        return has(FLAG_HANDS_FREE);
    }

    public boolean isEyesFree() {
        return has(FLAG_EYES_FREE);
    }

    public boolean isFollowOn() {
        return has(FLAG_FOLLOW_ON);
    }

    public boolean isFollowUp() {
        return isFollowOn();
    }

    public boolean isExternalRequest() {
        return has(FLAG_EXTERNAL);
    }

    public boolean isPrefetch() {
        return has(FLAG_PREFETCH);
    }

    /** A query the app predicted and fetched ahead, rather than one the user gave. */
    public boolean isPredictive() {
        return isPrefetch();
    }

    public boolean isRewritten() {
        return has(FLAG_REWRITTEN);
    }

    public boolean isContinuation() {
        return has(FLAG_CONTINUATION);
    }

    public boolean isFromHistory() {
        return has(FLAG_FROM_HISTORY);
    }

    public boolean isHotwordTriggered() {
        return has(FLAG_HOTWORD);
    }

    public boolean isSubmitted() {
        return has(FLAG_SUBMITTED);
    }

    public boolean isPassive() {
        return has(FLAG_PASSIVE);
    }

    public boolean isTaskGraphQuery() {
        return has(FLAG_TASK_GRAPH);
    }

    /**
     * Whether the query asks for a shareable knowledge search, which the search graph runs in a
     * scope of its own. Nothing in this app builds such a query (no flag, corpus or source marks
     * one), so every query goes to the task-graph, text or card graph.
     */
    public boolean isShareableKeSearchQuery() {
        return false;
    }

    public boolean isWebQuery() {
        return has(FLAG_WEB);
    }

    public boolean hasAnswer() {
        return has(FLAG_ANSWER);
    }

    /** Spoken answers are wanted for hands-free voice queries, or where asked for. */
    public boolean wantsTts() {
        return has(FLAG_TTS) || (isVoiceSearch() && isHandsFree());
    }

    public boolean expectsTts() {
        return wantsTts();
    }

    /** Voice recognition ends on silence unless the query is hands-free. */
    public boolean usesRecognitionTimeout() {
        return isVoiceSearch() && !isHandsFree();
    }

    /** A query that asks for results: committed, with text or by voice. */
    public boolean isSearchQuery() {
        return isCommitted() && (!isEmptySuggestQuery() || isVoiceSearch() || isMusicSearch());
    }

    public int getCategory() {
        return category;
    }

    public boolean isSameQuery(Query other) {
        return other != null && TextUtils.equals(queryString, other.queryString);
    }

    /** Two queries give the same suggestions when their text and mode agree. */
    public static boolean equivalentForSuggest(Query a, Query b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return TextUtils.equals(a.getQueryStringForSuggest(), b.getQueryStringForSuggest())
                && a.isVoiceSearch() == b.isVoiceSearch() && a.isMusicSearch() == b.isMusicSearch();
    }

    public Query asVoiceSearch() {
        return toBuilder().addFlags(FLAG_VOICE).build();
    }

    public Query asVoiceQuery() {
        return asVoiceSearch();
    }

    public Query withFlag(boolean followOn) {
        return followOn ? toBuilder().addFlags(FLAG_FOLLOW_ON).build() : toBuilder().updateFlags(FLAG_FOLLOW_ON, 0).build();
    }

    public Query forHandsFree(boolean proxy, boolean wired, boolean eyesFree) {
        QueryBuilder b = toBuilder().addFlags(FLAG_VOICE | FLAG_HANDS_FREE);
        if (eyesFree) {
            b.addFlags(FLAG_EYES_FREE);
        }
        // A proxy button, else a wired headset, else a Bluetooth headset started the query.
        b.addFlags(proxy ? FLAG_PROXY : wired ? FLAG_HEADSET : FLAG_BLUETOOTH);
        return b.build();
    }

    /**
     * A voice search that carries the given speech extras; a non-null queryString becomes its
     * text, and extraFlags are added to its mode flags.
     */
    public Query voiceSearchWithExtras(String queryString, Bundle speechExtras, int extraFlags) {
        QueryBuilder b = toBuilder().addFlags(FLAG_VOICE | extraFlags);
        b.extras = speechExtras;
        Query query = b.build();
        return queryString == null ? query : query.withQueryString(queryString);
    }

    /** A voice search started by a client app through the voice session service. */
    public Query voiceSearchFromSnapple() {
        return asVoiceSearch();
    }

    public Query withSource(String source, String referrer) {
        QueryBuilder b = toBuilder();
        b.source = source;
        b.referrer = referrer;
        return b.build();
    }

    // - Other names for the above, as callers use them.

    public boolean isMusicQuery() {
        return isMusicSearch();
    }

    public boolean isSpoken() {
        return isVoiceSearch();
    }

    public boolean isVoiceInput() {
        return isVoiceSearch();
    }

    public boolean isAudioQuery() {
        return isVoiceSearch() || isMusicSearch();
    }

    public boolean isTextOnly() {
        return isTextQuery();
    }

    public boolean isTextSearchQuery() {
        return isTextQuery() && isSearchQuery();
    }

    public boolean isHotword() {
        return isHotwordTriggered();
    }

    public boolean isFromHotword() {
        return isHotwordTriggered();
    }

    public boolean isFollowUpQuery() {
        return isFollowOn();
    }

    public boolean isExternalSearch() {
        return isExternalRequest();
    }

    public boolean isExternalQuery() {
        return isExternalRequest();
    }

    public boolean isExternal() {
        return isExternalRequest();
    }

    public boolean hasQueryChars() {
        return !isEmptyQuery();
    }

    public boolean hasSelection() {
        return selectionStart != selectionEnd;
    }

    public boolean hasTextSelection() {
        return hasSelection();
    }

    public String getText() {
        return queryString;
    }

    public String getSource() {
        return source;
    }

    public long getTriggerType() {
        return triggerType;
    }

    /** True for the same request: the same id. */
    public boolean matchesRequest(Query other) {
        return other != null && other.id == id;
    }

    /** True for the same text in the same mode. */
    public boolean isSameAs(Query other) {
        return equivalentForSuggest(this, other);
    }

    public boolean contentEquals(Query other) {
        return isSameAs(other);
    }

    /** The same text as a typed query: the voice, music and hands-free modes cleared. */
    public Query toTextSearch() {
        return toBuilder().updateFlags(FLAG_VOICE | FLAG_MUSIC | FLAG_HANDS_FREE | FLAG_EYES_FREE, 0).build();
    }

    /**
     * The query as an overlay hands it to the service's query update (GelSearchOverlay.commitQuery):
     * an app's request for a search runs at once, as a commit; a query being typed stays uncommitted
     * until the search action commits it.
     */
    public Query prepareForCommit() {
        return isExternalSearchQuery() && !isCommitted() ? asCommit() : this;
    }

    /**
     * Whether an overlay that took this query from another app runs it as its own search: an
     * external request for a search of text.
     */
    public boolean isConvertible() {
        return isExternalSearchQuery();
    }

    /** The same query as the overlay's own search: the external-request flag cleared. */
    public Query convert() {
        return toBuilder().updateFlags(FLAG_EXTERNAL, 0).build();
    }

    /** A new, uncommitted query under a new id, as a search starts from. */
    public Query toInitialQuery() {
        return toBuilder().withNewId().clearCommit().build();
    }

    /** The text without spans (annotations), selection kept. */
    public Query stripAnnotations() {
        return withQueryCharsAndSelection(queryChars.toString(), selectionStart, selectionEnd);
    }

    public Query stripExtras() {
        QueryBuilder b = toBuilder();
        b.extras = null;
        return b.build();
    }

    /** The query as sent by the client clientId from the launch point source. */
    public Query withClientSource(String clientId, String source) {
        return withSource(source, clientId);
    }

    /** The query as the legacy Velvet screen takes it: the same query under a new id. */
    public Query forVelvet() {
        return toBuilder().withNewId().build();
    }

    /** The same query, and commit, with the text that was recognized or corrected. */
    public Query withQueryString(String text) {
        QueryBuilder b = withQueryChars(text).toBuilder();
        b.commitId = this.commitId;
        return b.build();
    }

    // - How the query was made, as requests report it.

    public boolean isProxy() {
        return has(FLAG_PROXY);
    }

    public boolean isHeadset() {
        return has(FLAG_HEADSET);
    }

    public boolean isBluetooth() {
        return has(FLAG_BLUETOOTH);
    }

    public boolean isSnapple() {
        return has(FLAG_SNAPPLE);
    }

    public boolean isAssistant() {
        return has(FLAG_ASSISTANT);
    }

    public boolean isHomeScreenAssistant() {
        return has(FLAG_HOME_SCREEN_ASSISTANT);
    }

    /**
     * The committed voice query for a recognition result: the recognized text with the cursor at
     * its end and the alternates, under a new request id. With delayFromAudio the time from the
     * start of the audio to the end of the recognized speech becomes the query's start delay.
     */
    public Query withRecognitionResult(CharSequence text, List<?> alternates, long speechEndMs, boolean delayFromAudio, boolean offline) {
        QueryBuilder b = toBuilder().addFlags(FLAG_VOICE);
        b.queryChars = text == null ? "" : text;
        b.selectionStart = b.queryChars.length();
        b.selectionEnd = b.selectionStart;
        b.id = newId();
        b.commitId = b.id;
        b.timestamp = System.currentTimeMillis();
        if (delayFromAudio) {
            b.queryStartDelay = speechEndMs;
        }
        List<CharSequence> texts = new ArrayList<>();
        if (alternates != null) {
            for (Object alternate : alternates) {
                texts.add((CharSequence) alternate);
            }
        }
        b.alternates = Collections.unmodifiableList(texts);
        b.recognizedOffline = offline;
        return b.build();
    }

    /** Results are shown unless the query asks to suppress them. */
    public boolean shouldShowResults() {
        return !isResultSuppressed();
    }

    public boolean isCarQuery() {
        return has(FLAG_CAR);
    }

    public boolean isCarDisplayQuery() {
        return has(FLAG_CAR_DISPLAY);
    }

    public boolean shouldSuppressAnswer() {
        return has(FLAG_SUPPRESS_ANSWER);
    }

    public boolean wasEdited() {
        return has(FLAG_EDITED);
    }

    /** The same query searched in the given category (the corpus the search box selects). */
    public Query withCategorySelection(int category) {
        QueryBuilder b = toBuilder();
        b.category = category;
        return b.build();
    }

    /**
     * The query as committed from the launcher's search box: the client config bit 27 that only
     * the launcher's client ("gel") sets marks its commits as coming from the launcher.
     */
    public Query withConfigFlagApplied() {
        return toBuilder().addFlags(FLAG_LAUNCHER).build();
    }

    /** A spoken query whose text the user then edited. */
    public boolean isVoiceEdit() {
        return isVoiceSearch() && wasEdited();
    }

    public boolean isRefresh() {
        return has(FLAG_REFRESH);
    }

    public boolean isEsqfEligible() {
        return has(FLAG_ESQF_ELIGIBLE);
    }

    public boolean isArEnabled() {
        return has(FLAG_AR);
    }

    public boolean isBrEnabled() {
        return has(FLAG_BR);
    }

    public boolean isBrFallback() {
        return has(FLAG_BR_FALLBACK);
    }

    public boolean hasParentEvent() {
        return has(FLAG_PARENT_EVENT);
    }

    /** Whether the time the query was made is known. */
    public boolean hasTimestamp() {
        return timestamp != 0;
    }

    /** The extra parameters sent with the query. */
    @SuppressWarnings("rawtypes")
    public Map getExtraParams() {
        return params;
    }

    /** The same query with the parameters added to its extra parameters, replacing equal keys. */
    public Query withParams(Map<String, String> added) {
        Map<String, String> merged = new HashMap<>(params);
        merged.putAll(added);
        return toBuilder().setParams(merged).build();
    }

    // - Extras.

    public boolean getBooleanParameter(String key) {
        return extras != null && extras.getBoolean(key);
    }

    public boolean getBooleanExtra(String key) {
        return getBooleanParameter(key);
    }

    public String getStringExtra(String key) {
        return extras == null ? null : extras.getString(key);
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("Query");
        dumper.forKey("id").dumpValue(Redactable.nonSensitive(Long.valueOf(id)));
        dumper.forKey("commitId").dumpValue(Redactable.nonSensitive(Long.valueOf(commitId)));
        dumper.forKey("text").dumpValue(Redactable.sensitive(queryString));
        dumper.forKey("flags").dumpValue(Redactable.nonSensitive(Long.toHexString(flags)));
        dumper.forKey("source").dumpValue(Redactable.nonSensitive(source));
    }

    @Override
    public String toString() {
        return "Query[id=" + id + ", commit=" + commitId + ", flags=0x" + Long.toHexString(flags)
                + ", text=" + Redactable.sensitive(queryString) + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int parcelFlags) {
        out.writeLong(id);
        out.writeLong(commitId);
        TextUtils.writeToParcel(queryChars, out, parcelFlags);
        out.writeInt(selectionStart);
        out.writeInt(selectionEnd);
        out.writeLong(flags);
        out.writeInt(category);
        out.writeLong(triggerType);
        out.writeLong(triggerSource);
        out.writeLong(timestamp);
        out.writeLong(queryStartDelay);
        out.writeInt(startIndex);
        out.writeString(source);
        out.writeString(referrer);
        out.writeBundle(extras);
        out.writeInt(sourceType);
        out.writeInt(corpusId);
        out.writeString(corpusName);
        out.writeString(stick);
        out.writeString(ludocid);
        out.writeParcelable(locationOverride, parcelFlags);
        out.writeString(language);
        out.writeString(fragment);
        out.writeString(url);
        out.writeMap(options);
        out.writeMap(params);
        out.writeParcelable(audioInput, parcelFlags);
        out.writeString(audioRequestId);
        out.writeString(recognizerContext);
        out.writeString(sourcePackage);
        out.writeBundle(resumeState);
        out.writeString(originalQueryString);
        out.writeByteArray(searchBoxState);
        out.writeByteArray(payload);
        out.writeInt(mode);
        out.writeInt(entryPoint);
        out.writeInt(entryType);
        out.writeByteArray(suggestionData);
        out.writeInt(suggestionIndex);
        out.writeInt(alternates.size());
        for (CharSequence alternate : alternates) {
            TextUtils.writeToParcel(alternate, out, parcelFlags);
        }
        out.writeInt(recognizedOffline ? 1 : 0);
        out.writeLong(sessionTimeout);
        out.writeInt(retryCount);
        out.writeInt(assistContext == null ? 0 : assistContext.payload == null ? 1 : 2);
        if (assistContext != null && assistContext.payload != null) {
            out.writeString(assistContext.payload.typeUrl);
            out.writeString(assistContext.payload.value);
        }
    }

    public static final Parcelable.Creator<Query> CREATOR = new Parcelable.Creator<Query>() {
        @Override
        public Query createFromParcel(Parcel in) {
            Builder b = new Builder("");
            b.id = in.readLong();
            b.commitId = in.readLong();
            b.queryChars = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            b.selectionStart = in.readInt();
            b.selectionEnd = in.readInt();
            b.flags = in.readLong();
            b.category = in.readInt();
            b.triggerType = in.readLong();
            b.triggerSource = in.readLong();
            b.timestamp = in.readLong();
            b.queryStartDelay = in.readLong();
            b.startIndex = in.readInt();
            b.source = in.readString();
            b.referrer = in.readString();
            b.extras = in.readBundle(Query.class.getClassLoader());
            b.sourceType = in.readInt();
            b.corpusId = in.readInt();
            b.corpusName = in.readString();
            b.stick = in.readString();
            b.ludocid = in.readString();
            b.locationOverride = in.readParcelable(Location.class.getClassLoader());
            b.language = in.readString();
            b.fragment = in.readString();
            b.url = in.readString();
            HashMap<String, String> options = in.readHashMap(Query.class.getClassLoader());
            b.options = options == null ? null : ImmutableMap.copyOf(options);
            b.params = in.readHashMap(Query.class.getClassLoader());
            b.audioInput = in.readParcelable(Uri.class.getClassLoader());
            b.audioRequestId = in.readString();
            b.recognizerContext = in.readString();
            b.sourcePackage = in.readString();
            b.resumeState = in.readBundle(Query.class.getClassLoader());
            b.originalQueryString = in.readString();
            b.searchBoxState = in.createByteArray();
            b.payload = in.createByteArray();
            b.mode = in.readInt();
            b.entryPoint = in.readInt();
            b.entryType = in.readInt();
            b.suggestionData = in.createByteArray();
            b.suggestionIndex = in.readInt();
            int alternateCount = in.readInt();
            List<CharSequence> alternates = new ArrayList<>();
            for (int i = 0; i < alternateCount; i++) {
                alternates.add(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
            }
            b.alternates = Collections.unmodifiableList(alternates);
            b.recognizedOffline = in.readInt() != 0;
            b.sessionTimeout = in.readLong();
            b.retryCount = in.readInt();
            int assist = in.readInt();
            if (assist == 1) {
                b.assistContext = new AssistContext(null);
            } else if (assist == 2) {
                String typeUrl = in.readString();
                String value = in.readString();
                b.assistContext = new AssistContext(new AssistContext.Payload(typeUrl, value));
            }
            return new Query(b);
        }

        @Override
        public Query[] newArray(int size) {
            return new Query[size];
        }
    };

    /** Makes a changed copy of a Query (see QueryBuilder). */
    public static final class Builder extends QueryBuilder {
        Builder(CharSequence chars) {
            super(chars);
        }

        Builder(Query q) {
            super(q);
        }
    }

    /** Whether the query text carries a span of the given type. */
    public boolean hasSpan(Class<?> type) {
        if (!(queryChars instanceof android.text.Spanned)) {
            return false;
        }
        android.text.Spanned spanned = (android.text.Spanned) queryChars;
        return spanned.getSpans(0, spanned.length(), type).length > 0;
    }

    /** Whether the query can be fetched: its text has something other than whitespace. */
    public boolean isValid() {
        return queryString != null && !queryString.trim().isEmpty();
    }

    // - What the legacy search screen asks of a query.

    /** A query of the corpus with this name. */
    public Query withCorpusName(String name) {
        return toBuilder().setCorpus(name, true).build();
    }

    /** A query of the local (summons) corpus, whose results are the device's own. */
    public boolean isSummonsQuery() {
        return SUMMONS_CORPUS.equals(corpusName);
    }

    /** The name of the corpus of the device's own results (apps, contacts, …). */
    public static final String SUMMONS_CORPUS = "summons";

    /**
     * A committed sentinel: it stands for no search, and tells the screen that shows it to
     * close.
     */
    public boolean isExitQuery() {
        return isSentinel() && isCommitted();
    }

    /** A voice search that listens again after the one before it (a follow-on). */
    public boolean isVoiceRestart() {
        return isVoiceSearch() && isFollowOn();
    }

    /** A sound search that is tried again after one that failed. */
    public boolean isSoundSearchRetry() {
        return isSoundSearch() && retryCount > 0;
    }

    /** A query whose action cards are not to be shown. */
    public boolean isActionsSuppressed() {
        return has(FLAG_NO_ACTION_CARD);
    }

    /** A voice search that the recognizer has answered. */
    public boolean isVoiceRecognized() {
        return isVoiceSearch() && isRecognized();
    }

    /** Text that came from speech and keeps its voice correction (the dictation bit). */
    public boolean isVoiceResult() {
        return has(FLAG_DICTATION);
    }

    /** The same query without its voice correction. */
    public Query withoutCorrection() {
        return toBuilder().updateFlags(FLAG_DICTATION, 0L).build();
    }

    /** The same query without its voice correction, nor the mark that its text was corrected. */
    public Query resetCorrection() {
        return toBuilder().updateFlags(FLAG_DICTATION, 0L).clearCorrection().build();
    }

    /** The same query with no text. */
    public Query clearQuery() {
        return withQueryCharsAndSelection("", 0, 0);
    }

    /** An empty typed query, where saying the hotword may start a voice search. */
    public boolean isHotwordEligible() {
        return isEmptyQuery() && isTextQuery();
    }

    /** The same query with the search box's statistics of the suggestion it was picked from. */
    public Query withSuggestionData(byte[] data) {
        QueryBuilder b = toBuilder();
        b.suggestionData = data;
        return b.build();
    }

    /** The same query as a typed one. */
    public Query asTextQuery() {
        return toBuilder().markAsTextQuery().build();
    }

    /** A new commit of the query, under a new request id. */
    public Query withNewCommit() {
        return asCommit();
    }

    /** A committed query that was made from another one's results, so going back returns to it. */
    public boolean canGoBack() {
        return isCommitted() && hasParentEvent();
    }

    /** The same query, started from this entry point of the UI. */
    public Query withEntryPoint(int entryPoint, int entryType) {
        QueryBuilder b = toBuilder();
        b.entryPoint = entryPoint;
        b.entryType = entryType;
        return b.build();
    }

    /** The same query without the lock screen's entry tag, so it runs only once the device unlocks. */
    public Query withoutLockscreen() {
        if (!params.containsKey("lockscreen-entry")) {
            return this;
        }
        Map<String, String> kept = new HashMap<>(params);
        kept.remove("lockscreen-entry");
        return toBuilder().setParams(kept).build();
    }

    /** The same query, started only once the client's UI shows. */
    public Query withDeferredStart() {
        return toBuilder().addParam("deferred-start", "1").build();
    }

    /** A passive query only notifies the clients; it starts no recognition. */
    public boolean isNotifyOnly() {
        return isPassive();
    }

    /** A query made ahead of the user's commit (a prefetch). */
    public boolean isSpeculative() {
        return isPrefetch();
    }

    /** A voice query whose answer is only spoken (eyes-free). */
    public boolean isVoiceOnly() {
        return isVoiceSearch() && has(FLAG_EYES_FREE);
    }

    // - What the results WebView asks of the query.

    /** No search to show: the query has no text. */
    public boolean isEmptySearch() {
        return isEmptyQuery();
    }

    public boolean isSearch() {
        return isSearchable();
    }

    public boolean isNotSearchable() {
        return !isSearchable();
    }

    /** A sound search for what plays on a TV: a media query rather than a music search. */
    public boolean isTvSearch() {
        return isMediaQuery() && !isMusicSearch();
    }

    // - Which of the on-device tagger's actions the query may take.

    /** In the car the tagger takes only its restricted set of actions (flag 419). */
    public boolean usesRestrictedActions() {
        return isCarQuery();
    }

    /** A spoken query takes the extended set (flag 584), a typed one the basic set (flag 7). */
    public boolean usesExtendedActions() {
        return isVoiceInput();
    }

    /** A query from another app takes no action that undoes or redoes this app's. */
    public boolean hasLimitedActions() {
        return isExternalRequest();
    }

    /** Only a follow-on query carries on the action that the card on screen shows. */
    public boolean suppressesFollowOn() {
        return !isFollowOn();
    }

    /** A query that shows no action card gets no on-device action either. */
    public boolean isPumpkinDisabled() {
        return isActionsSuppressed();
    }

    /** A silent query plays none of the recognizer's beeps. */
    public boolean shouldSuppressBeep() {
        return isSilent();
    }

    /** Where the query came from (its source type), as recognition requests report it. */
    public int getRequestSource() {
        return sourceType;
    }

    /**
     * Whether the query's results stream in as a web response to be read as it arrives, rather
     * than as native results that are shown whole.
     */
    public boolean usesStreamingResponse() {
        return !expectsNativeResults();
    }

    /** A voice query that was recognized on the device, without the network. */
    public boolean isOfflineQuery() {
        return recognizedOffline;
    }

    /** How many times the user was asked again for this query (its retry count). */
    public int getPromptCount() {
        return retryCount;
    }

    /** A query that runs again (its retry count is above 0). */
    public boolean isRetry() {
        return retryCount > 0;
    }

    /** A voice search started from the keyboard's microphone while typing. */
    public boolean isFromTyping() {
        return isVoiceSearch() && has(FLAG_KEYBOARD);
    }

    /** A query started from within another query's results page. */
    public boolean isFromSerpClick() {
        return has(FLAG_PARENT_EVENT);
    }

    public boolean isFromExternalApp() {
        return isExternalRequest();
    }

    /** A query from the search widget (VoiceSearchWorker gives it the widget's source). */
    public boolean isFromWidget() {
        return "and/gsa/widget".equals(source);
    }

    /** How the query was made (its mode). */
    public int getInputMode() {
        return mode;
    }

    /** A voice search that may be recognized on the device when the network cannot serve it. */
    public boolean allowsOfflineRecognition() {
        return isVoiceSearch() && (!isExternalRequest() || getBooleanExtra("android.speech.extra.PREFER_OFFLINE"));
    }

    /** The audio route that sounds for the query go to: true for Bluetooth. */
    public boolean getAudioRoute() {
        return isBluetooth();
    }

    /** A hotword query whose hotword audio was kept (under hotwordAudioId). */
    public boolean hasHotwordAudio() {
        return isHotwordTriggered() && hotwordAudioId != null;
    }

    /** The same query from a source of another type (see sourceType). */
    public Query withSource(int sourceType) {
        return toBuilder().setSource(sourceType).build();
    }

    /** A query from a car's display (projected mode). */
    public boolean isProjectedMode() {
        return has(FLAG_CAR_DISPLAY);
    }

    /**
     * The same query, recognized from the audio at the URI (which a headset recorded) instead of
     * the microphone; reopenForFollowOn keeps the conversation open for a follow-on.
     */
    public Query withAudioUri(Uri audioUri, int audioFlags, boolean reopenForFollowOn) {
        QueryBuilder b = toBuilder();
        b.audioInput = audioUri;
        Query query = b.build();
        return reopenForFollowOn ? query.withFlag(true) : query;
    }

    /** The same query as a follow-on of the conversation. */
    public Query toFollowUpQuery() {
        return withFlag(true);
    }

    /**
     * The same query, which speaks the request when it starts: the TTS worker plays an external
     * query's "notification-message". More extras may come with it.
     */
    public Query withTtsRequest(Parcelable ttsRequest, Bundle moreExtras, boolean external) {
        Bundle added = this.extras == null ? new Bundle() : new Bundle(this.extras);
        added.putParcelable("notification-message", ttsRequest);
        if (moreExtras != null) {
            added.putAll(moreExtras);
        }
        QueryBuilder b = toBuilder();
        b.extras = added;
        if (external) {
            b.addFlags(FLAG_EXTERNAL | FLAG_TTS_NOW);
        }
        return b.build();
    }
}
