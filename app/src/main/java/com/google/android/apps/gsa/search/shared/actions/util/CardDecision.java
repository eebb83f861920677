/*
 * Builds an immutable card decision from a CardDecisionBuilder and exposes each builder input
 * under several field names. For example, autoExecute is copied into four fields and countdownMs
 * into three. A few fields are derived: shouldSpeak, hasDelay, hasPromptType, promptEnabled and
 * active. Parceling writes only the builder inputs, and CREATOR feeds them back through the
 * builder, so the derived fields are recomputed on the receiving side. Because writeToParcel and
 * CREATOR must handle the same fields in the same order, a change to one needs the matching change
 * in the other.
 */
package com.google.android.apps.gsa.search.shared.actions.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

/**
 * What an action card does once shown: the prompt it displays and speaks, whether and after what
 * countdown the action runs by itself, and whether a reply is awaited. Built by
 * {@link CardDecisionBuilder}; several callers read the same value under the names they give it.
 */
public class CardDecision implements Parcelable {
    /** Rebuilds a decision from what writeToParcel wrote: the builder's inputs, in order. */
    public static final Parcelable.Creator<CardDecision> CREATOR = new Parcelable.Creator<CardDecision>() {
        @Override
        public CardDecision createFromParcel(Parcel in) {
            // The reads follow writeToParcel's writes one for one, so any field added there must
            // be read here at the same position.
            CardDecisionBuilder b = new CardDecisionBuilder();
            b.prompt = in.readString();
            b.ttsRequest = in.readParcelable(TtsRequest.class.getClassLoader());
            // This restores playTts from the speakable byte; shouldSpeak is then recomputed by the
            // constructor from playTts and the request.
            b.playTts = in.readByte() != 0;
            b.useLocalTtsOnly = in.readByte() != 0;
            b.autoExecute = in.readByte() != 0;
            b.countdownMs = in.readLong();
            b.promptType = in.readInt();
            b.displayType = in.readInt();
            b.endConversation = in.readByte() != 0;
            b.awaitReply = in.readByte() != 0;
            b.requiresConfirmation = in.readByte() != 0;
            b.pendingFlags = in.readLong();
            b.requestedArgumentIds = in.createIntArray();
            return b.build();
        }

        @Override
        public CardDecision[] newArray(int size) {
            return new CardDecision[size];
        }
    };

    /** Shows the card as it is: nothing spoken, nothing run by itself. */
    public static final CardDecision DEFAULT = new CardDecisionBuilder().build();
    /** Shows the card without any prompt and ends the conversation. */
    public static final CardDecision NO_PROMPT = buildNoPrompt();
    /** No decision made. */
    public static final CardDecision NONE = new CardDecisionBuilder().build();

    public final String prompt;
    public final String text;
    public final TtsRequest ttsRequest;
    public final boolean shouldSpeak;
    public final boolean speakable;
    public final boolean useLocalTtsOnly;
    public final boolean autoExecute;
    public final boolean executes;
    public final boolean shouldExecute;
    public final boolean isExecutable;
    public final long countdownMs;
    public final long executionDelayMs;
    public final long delayMs;
    public final boolean hasDelay;
    public final boolean hasPromptType;
    public final long promptType;
    public final int subType;
    public final int displayType;
    public final int decisionType;
    public final boolean endsConversation;
    public final boolean requiresUserInput;
    public final boolean requiresConfirmation;
    public final boolean promptEnabled;
    public final boolean active;
    public final long pendingFlags;
    public final int[] requestedArgumentIds;

    CardDecision(CardDecisionBuilder b) {
        // A CharSequence prompt is flattened to a String, so styling is dropped; a null prompt
        // stays null.
        this.prompt = b.prompt != null ? b.prompt.toString() : null;
        this.text = this.prompt;
        this.ttsRequest = b.ttsRequest;
        // Speaking needs both the playTts flag and a non-empty request, whereas speakable keeps
        // the bare flag. For example, playTts true with an empty request gives speakable true and
        // shouldSpeak false.
        this.shouldSpeak = b.playTts && !TtsRequest.isEmpty(b.ttsRequest);
        this.speakable = b.playTts;
        this.useLocalTtsOnly = b.useLocalTtsOnly;
        this.autoExecute = b.autoExecute;
        this.executes = b.autoExecute;
        this.shouldExecute = b.autoExecute;
        this.isExecutable = b.autoExecute;
        this.countdownMs = b.countdownMs;
        this.executionDelayMs = b.countdownMs;
        this.delayMs = b.countdownMs;
        // A negative countdown means no delay. A countdown of 0 still counts as a delay here, but
        // it does not make the decision active below.
        this.hasDelay = b.countdownMs >= 0L;
        this.hasPromptType = b.promptType >= 0;
        this.promptType = b.promptType;
        this.subType = b.promptType;
        this.displayType = b.displayType;
        this.decisionType = b.displayType;
        this.endsConversation = b.endConversation;
        this.requiresUserInput = b.awaitReply;
        this.requiresConfirmation = b.requiresConfirmation;
        // A prompt is enabled when there is prompt text or a reply is awaited, even if the prompt
        // is null.
        this.promptEnabled = b.prompt != null || b.awaitReply;
        // Active when a reply is awaited or a countdown greater than 0 is running. For example,
        // countdownMs 3000 with no reply gives true, and countdownMs 0 gives false.
        this.active = b.awaitReply || b.countdownMs > 0L;
        this.pendingFlags = b.pendingFlags;
        this.requestedArgumentIds = b.requestedArgumentIds;
    }

    private static CardDecision buildNoPrompt() {
        return new CardDecisionBuilder().endConversation().build();
    }

    public static CardDecisionBuilder withDisplayPrompt(CharSequence prompt, int displayType) {
        return new CardDecisionBuilder().withDisplayPrompt(prompt, displayType);
    }

    public static CardDecisionBuilder withPrompts(CharSequence displayPrompt, TtsRequest spokenPrompt, int promptType) {
        // The display prompt is given display type 2, and the spoken prompt carries promptType.
        return new CardDecisionBuilder().withDisplayPrompt(displayPrompt, 2).withTts(spokenPrompt, promptType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prompt);
        dest.writeParcelable(this.ttsRequest, flags);
        dest.writeByte((byte) (this.speakable ? 1 : 0));
        dest.writeByte((byte) (this.useLocalTtsOnly ? 1 : 0));
        dest.writeByte((byte) (this.autoExecute ? 1 : 0));
        dest.writeLong(this.countdownMs);
        // promptType is held as a long but was built from an int, so writing it as an int loses
        // nothing and matches CREATOR's readInt.
        dest.writeInt((int) this.promptType);
        dest.writeInt(this.displayType);
        dest.writeByte((byte) (this.endsConversation ? 1 : 0));
        dest.writeByte((byte) (this.requiresUserInput ? 1 : 0));
        dest.writeByte((byte) (this.requiresConfirmation ? 1 : 0));
        dest.writeLong(this.pendingFlags);
        dest.writeIntArray(this.requestedArgumentIds);
    }

    /** True when the card has no prompt to show. */
    public final boolean isEmpty() {
        // Only the display prompt counts here; a decision with a spoken request but no prompt text
        // is still empty.
        return TextUtils.isEmpty(this.prompt);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardDecision)) {
            return false;
        }
        CardDecision other = (CardDecision) o;
        // Compares only part of the fields. useLocalTtsOnly, requiresConfirmation and pendingFlags
        // are ignored, so decisions that differ only in those are equal.
        return Objects.equals(this.prompt, other.prompt) && Objects.equals(this.ttsRequest, other.ttsRequest) && this.speakable == other.speakable && this.autoExecute == other.autoExecute && this.countdownMs == other.countdownMs && this.promptType == other.promptType && this.displayType == other.displayType && this.endsConversation == other.endsConversation && this.requiresUserInput == other.requiresUserInput && Arrays.equals(this.requestedArgumentIds, other.requestedArgumentIds);
    }

    @Override
    public int hashCode() {
        // Every field hashed here is also compared in equals, so equal decisions always get equal
        // hashes.
        return Objects.hash(this.prompt, this.ttsRequest, this.autoExecute, this.countdownMs, this.promptType, this.displayType, this.requiresUserInput);
    }

    @Override
    public String toString() {
        return "CardDecision(prompt=" + this.prompt + ", tts=" + this.ttsRequest + ", autoExecute=" + this.autoExecute + ", countdown=" + this.countdownMs + ", awaitReply=" + this.requiresUserInput + ")";
    }
}
