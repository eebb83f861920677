package com.google.android.apps.gsa.shared.search;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

/** Makes a changed copy of a Query. */
public class QueryBuilder {
    long id;
    long commitId;
    CharSequence queryChars;
    int selectionStart;
    int selectionEnd;
    long flags;
    int category;
    long triggerType;
    long triggerSource;
    long timestamp;
    long queryStartDelay;
    public int startIndex;
    String source;
    String referrer;
    Bundle extras;
    int sourceType;
    int corpusId;
    String corpusName;
    String stick;
    String ludocid;
    Location locationOverride;
    String fragment;
    String url;
    ImmutableMap<String, String> options;
    Map<String, String> params;
    /** The language (hl) the query asks results in, or null for the search language. */
    public String language;
    /** Set when the builder changed what the query shows, so that results shown for it are stale. */
    public boolean changed;
    /** Set when the query text was replaced rather than typed. */
    public boolean textOverridden;
    /** See Query's fields of the same names. */
    public Uri audioInput;
    public String audioRequestId;
    /** The connectivity that the query is made with, or null. */
    public com.google.android.apps.gsa.shared.io.ConnectivityContext connectivityContext;
    public String recognizerContext;
    public String sourcePackage;
    public Bundle resumeState;
    String originalQueryString;
    byte[] searchBoxState;
    byte[] payload;
    com.google.common.e.a.ce parsedSearchBoxState;
    Query.AssistContext assistContext;
    java.util.List<CharSequence> alternates;
    boolean recognizedOffline;
    long sessionTimeout;
    int retryCount;
    int mode;
    int entryPoint;
    int entryType;
    byte[] suggestionData;
    int suggestionIndex;

    QueryBuilder(CharSequence chars) {
        this.id = Query.newId();
        this.queryChars = chars;
    }

    QueryBuilder(Query q) {
        this.id = q.id;
        this.commitId = q.commitId;
        this.queryChars = q.queryChars;
        this.selectionStart = q.selectionStart;
        this.selectionEnd = q.selectionEnd;
        this.flags = q.flags;
        this.category = q.category;
        this.triggerType = q.triggerType;
        this.triggerSource = q.triggerSource;
        this.timestamp = q.timestamp;
        this.queryStartDelay = q.queryStartDelay;
        this.startIndex = q.startIndex;
        this.source = q.source;
        this.referrer = q.referrer;
        this.extras = q.extras == null ? null : new Bundle(q.extras);
        this.sourceType = q.sourceType;
        this.corpusId = q.corpusId;
        this.corpusName = q.corpusName;
        this.stick = q.stick;
        this.ludocid = q.ludocid;
        this.locationOverride = q.locationOverride;
        this.fragment = q.fragment;
        this.url = q.url;
        // Kept only where a correction set it apart from the text; else it follows the new text.
        this.originalQueryString = q.originalQueryString.equals(q.queryString) ? null : q.originalQueryString;
        this.searchBoxState = q.searchBoxState;
        this.payload = q.payload;
        this.parsedSearchBoxState = q.parsedSearchBoxState;
        this.assistContext = q.assistContext;
        this.options = q.options;
        this.params = q.params.isEmpty() ? null : new HashMap<>(q.params);
        this.language = q.language;
        this.audioInput = q.audioInput;
        this.audioRequestId = q.audioRequestId;
        this.recognizerContext = q.recognizerContext;
        this.sourcePackage = q.sourcePackage;
        this.resumeState = q.resumeState;
        this.alternates = q.alternates;
        this.recognizedOffline = q.recognizedOffline;
        this.sessionTimeout = q.sessionTimeout;
        this.retryCount = q.retryCount;
        this.mode = q.mode;
        this.entryPoint = q.entryPoint;
        this.connectivityContext = q.connectivityContext;
        this.entryType = q.entryType;
        this.suggestionData = q.suggestionData;
        this.suggestionIndex = q.suggestionIndex;
    }

    public QueryBuilder addFlags(long add) {
        flags |= add;
        return this;
    }

    /** Clears the bits of clear, then sets those of set (the BitFlags order). */
    public QueryBuilder updateFlags(long clear, long set) {
        flags = (flags & ~clear) | set;
        return this;
    }

    /** Sets what the query carries to the server besides its text. */
    public QueryBuilder setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    public QueryBuilder setFlags(long flags) {
        this.flags = flags;
        return this;
    }

    /** Clears the bits of clear, then sets those of set. */
    public QueryBuilder setFlags(long clear, long set) {
        return updateFlags(clear, set);
    }

    public QueryBuilder withNewId() {
        id = Query.newId();
        return this;
    }

    public QueryBuilder clearCommit() {
        commitId = 0;
        return this;
    }

    public QueryBuilder setCursorPosition(int position) {
        selectionStart = position;
        selectionEnd = position;
        return this;
    }

    public QueryBuilder withChars(CharSequence chars) {
        queryChars = chars == null ? "" : chars;
        selectionStart = queryChars.length();
        selectionEnd = queryChars.length();
        return this;
    }

    public QueryBuilder withSource(String source, String referrer) {
        this.source = source;
        this.referrer = referrer;
        return this;
    }

    public QueryBuilder addParam(String key, String value) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(key, value);
        return this;
    }

    /**
     * The voice query started from this entry point of the UI: entry points are where a voice
     * search starts (a mic), as Query.withEntryPoint's callers give them.
     */
    public Query withEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
        return addFlags(Query.FLAG_VOICE).build();
    }

    public Query build() {
        return new Query(this);
    }

    /** Sets the kind of source the query comes from (0: the search box or a search URL). */
    public QueryBuilder setSource(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /** Replaces the query text; the selection is kept within the new text. */
    public QueryBuilder setQueryChars(CharSequence chars) {
        CharSequence text = chars == null ? "" : chars;
        if (!text.toString().equals(String.valueOf(queryChars))) {
            changed = true;
        }
        queryChars = text;
        selectionStart = Math.min(selectionStart, text.length());
        selectionEnd = Math.min(selectionEnd, text.length());
        return this;
    }

    /** Replaces the query text; cursorAtEnd puts the cursor after it. */
    public QueryBuilder setText(CharSequence chars, boolean cursorAtEnd) {
        setQueryChars(chars);
        if (cursorAtEnd) {
            setCursorPosition(queryChars.length());
        }
        return this;
    }

    public QueryBuilder setSelection(int start, int end) {
        selectionStart = start;
        selectionEnd = end;
        return this;
    }

    /** Sets the corpus by name; a change of corpus marks the query changed when markChanged. */
    public QueryBuilder setCorpus(String name, boolean markChanged) {
        if (markChanged && !android.text.TextUtils.equals(name, corpusName)) {
            changed = true;
        }
        corpusName = name;
        return this;
    }

    /** Drops what belonged to the results of the query: its commit and request id. */
    public QueryBuilder clearResults() {
        commitId = 0;
        id = Query.newId();
        return this;
    }

    /** Sets the stick parameter (the result the page keeps in view), or clears it with null. */
    public QueryBuilder setStick(String stick) {
        if (!android.text.TextUtils.equals(stick, this.stick)) {
            this.stick = stick;
            changed = true;
        }
        return this;
    }

    /** Replaces the extra parameters sent with the query. */
    public QueryBuilder setParams(Map<String, String> params) {
        this.params = params == null || params.isEmpty() ? null : new HashMap<>(params);
        return this;
    }

    /** Sets the URL the query was read from. */
    public QueryBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /** Puts the cursor at the position, with nothing selected. */
    public QueryBuilder setSelection(int position) {
        return setSelection(position, position);
    }

    /** Drops the mark that the text came from a suggestion of the search history. */
    public QueryBuilder clearSuggestion() {
        flags &= ~Query.FLAG_FROM_HISTORY;
        return this;
    }

    /** Drops the mark that the text was rewritten (corrected). */
    public QueryBuilder clearCorrection() {
        flags &= ~Query.FLAG_REWRITTEN;
        return this;
    }

    /** Drops the audio that the query was recognized from and the recognizer's state. */
    public QueryBuilder clearVoiceData() {
        audioInput = null;
        audioRequestId = null;
        recognizerContext = null;
        resumeState = null;
        return this;
    }

    public QueryBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public QueryBuilder setOriginalQuery(String originalQueryString) {
        this.originalQueryString = originalQueryString;
        return this;
    }

    /** Makes the query a typed one: no voice, music or hotword mode. */
    public QueryBuilder markAsTextQuery() {
        flags &= ~(Query.FLAG_VOICE | Query.FLAG_MUSIC | Query.FLAG_HOTWORD);
        return this;
    }

    public QueryBuilder withFlag(long flag) {
        return addFlags(flag);
    }

    /** Marks the query as changed, so that results shown for the query it came from are stale. */
    public QueryBuilder toggleFlag() {
        this.changed = true;
        return this;
    }

    /** Sets the session timeout of the search, in ms; 0 for none. */
    public QueryBuilder setLimit(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
        return this;
    }

    public QueryBuilder withSearchLimits(long sessionTimeout, int retryCount) {
        this.sessionTimeout = sessionTimeout;
        this.retryCount = retryCount;
        return this;
    }

    /** Sets how the query was made (Query.MODE_TEXT, …). */
    public QueryBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public QueryBuilder setTriggerSource(int triggerSource) {
        this.triggerSource = triggerSource;
        return this;
    }

    /**
     * Sets the suggestion that the query was picked from: the search box's statistics of it, its
     * position, and whether it came from the search history. A null suggestion drops all three.
     */
    public QueryBuilder setSuggestion(byte[] suggestionData, int suggestionIndex, boolean fromHistory) {
        this.suggestionData = suggestionData;
        this.suggestionIndex = suggestionIndex;
        this.flags = fromHistory ? (flags | Query.FLAG_FROM_HISTORY) : (flags & ~Query.FLAG_FROM_HISTORY);
        return this;
    }

    /** Sets the assist context that came with the query, or null for none. */
    public QueryBuilder setAppContext(Query.AssistContext appContext) {
        this.assistContext = appContext;
        return this;
    }
}
