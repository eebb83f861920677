package com.google.android.apps.gsa.shared.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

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
    public static final long FLAG_TASK_GRAPH = 1L << 15;
    public static final long FLAG_WEB = 1L << 16;
    public static final long FLAG_ANSWER = 1L << 17;
    public static final long FLAG_TTS = 1L << 18;

    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() << 8);

    public static final Query EMPTY = new Query(new Builder(""));

    public final long id;
    public final long requestId;
    public final long commitId;
    public final CharSequence queryChars;
    public final String queryString;
    public final int selectionStart;
    public final int selectionEnd;
    public final long flags;
    public final int category;
    public final long triggerType;
    public final long triggerSource;
    public final long timestamp;
    public final long queryStartDelay;
    public final int startIndex;
    public final String source;
    public final String referrer;
    public final Bundle extras;

    private Query(Builder b) {
        this.id = b.id;
        this.requestId = b.id;
        this.commitId = b.commitId;
        this.queryChars = b.queryChars == null ? "" : b.queryChars;
        this.queryString = this.queryChars.toString();
        this.selectionStart = b.selectionStart;
        this.selectionEnd = b.selectionEnd;
        this.flags = b.flags;
        this.category = b.category;
        this.triggerType = b.triggerType;
        this.triggerSource = b.triggerSource;
        this.timestamp = b.timestamp;
        this.queryStartDelay = b.queryStartDelay;
        this.startIndex = b.startIndex;
        this.source = b.source;
        this.referrer = b.referrer;
        this.extras = b.extras;
    }

    private static long newId() {
        return nextId.incrementAndGet();
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public Builder buildUpon() {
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

    public Query withQueryCharsAndSelection(CharSequence chars, int selectionStart, int selectionEnd) {
        Builder b = toBuilder();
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
        Builder b = toBuilder();
        b.id = newId();
        b.commitId = b.id;
        b.timestamp = System.currentTimeMillis();
        return b.build();
    }

    // - Mode.

    private boolean has(long flag) {
        return (flags & flag) != 0;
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
        Builder b = toBuilder().addFlags(FLAG_VOICE | FLAG_HANDS_FREE);
        if (eyesFree) {
            b.addFlags(FLAG_EYES_FREE);
        }
        return b.build();
    }

    public Query withSource(String source, String referrer) {
        Builder b = toBuilder();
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

    /** A new, uncommitted query under a new id, as a search starts from. */
    public Query toInitialQuery() {
        return toBuilder().withNewId().clearCommit().build();
    }

    /** The text without spans (annotations), selection kept. */
    public Query stripAnnotations() {
        return withQueryCharsAndSelection(queryChars.toString(), selectionStart, selectionEnd);
    }

    public Query stripExtras() {
        Builder b = toBuilder();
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

    public Query withQueryString(String text) {
        return withQueryChars(text);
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
            return new Query(b);
        }

        @Override
        public Query[] newArray(int size) {
            return new Query[size];
        }
    };

    /** Makes a changed copy of a Query. */
    public static final class Builder {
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
        int startIndex;
        String source;
        String referrer;
        Bundle extras;

        Builder(CharSequence chars) {
            this.id = newId();
            this.queryChars = chars;
        }

        Builder(Query q) {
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
        }

        public Builder addFlags(long add) {
            flags |= add;
            return this;
        }

        /** Clears the bits of clear, then sets those of set (the BitFlags order). */
        public Builder updateFlags(long clear, long set) {
            flags = (flags & ~clear) | set;
            return this;
        }

        public Builder setFlags(long flags) {
            this.flags = flags;
            return this;
        }

        /** Clears the bits of clear, then sets those of set. */
        public Builder setFlags(long clear, long set) {
            return updateFlags(clear, set);
        }

        public Builder withNewId() {
            id = newId();
            return this;
        }

        public Builder clearCommit() {
            commitId = 0;
            return this;
        }

        public Builder setCursorPosition(int position) {
            selectionStart = position;
            selectionEnd = position;
            return this;
        }

        public Builder withChars(CharSequence chars) {
            queryChars = chars == null ? "" : chars;
            selectionStart = queryChars.length();
            selectionEnd = queryChars.length();
            return this;
        }

        public Builder withSource(String source, String referrer) {
            this.source = source;
            this.referrer = referrer;
            return this;
        }

        public Builder addParam(String key, String value) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString(key, value);
            return this;
        }

        public Query build() {
            return new Query(this);
        }
    }
}
