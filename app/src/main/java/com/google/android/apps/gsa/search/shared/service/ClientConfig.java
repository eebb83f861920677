package com.google.android.apps.gsa.search.shared.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.util.BitFlags;

/**
 * What a search service client tells the service about itself when it connects: a set of flag
 * bits, a number that goes with them, and the client's name or search URL. It crosses the binder
 * as a Parcelable (SearchServiceBinderStub reads it through CREATOR).
 */
public class ClientConfig implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new ClientConfig(source.readLong(), source.readLong(), source.readString(), source.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new ClientConfig[size];
        }
    };

    /** The config of a service that has no client yet. */
    public static final ClientConfig DEFAULT = new ClientConfig(0L, "default");
    /** The config that stands for no client once the active one has gone. */
    public static final ClientConfig NONE = new ClientConfig(0L, "");

    /** The client's flag bits; callers test single bits with flags.isSet. */
    public final BitFlags flags;
    /** The same flag bits under the names the states read them by. */
    public final BitFlags stateFlags;
    public final BitFlags clientFlags;
    public final BitFlags featureFlags;
    public final BitFlags uiFlags;
    /** The client's name, which the states compare (e.g. "velvet", "gel"). */
    public final String clientId;
    public final String clientName;
    private final long extraFlags;
    private final String name;
    public final int clientType;
    /** The client that the service's logs name it by (its name). */
    public final String callingPackage;
    /** The source that the client's own queries are logged under, where the intent names none. */
    public final String defaultReferrer;

    public ClientConfig(long flags, long extraFlags, String name) {
        this(flags, extraFlags, name, 0);
    }

    public ClientConfig(long flags, String name) {
        this(flags, 0L, name, 0);
    }

    public ClientConfig(long flags, String name, int clientType) {
        this(flags, 0L, name, clientType);
    }

    private ClientConfig(long flags, long extraFlags, String name, int clientType) {
        this.flags = new BitFlags(ClientConfig.class, flags);
        this.stateFlags = this.flags;
        this.clientFlags = this.flags;
        this.featureFlags = this.flags;
        this.uiFlags = this.flags;
        this.clientId = name;
        this.clientName = name;
        this.extraFlags = extraFlags;
        this.name = name;
        this.clientType = clientType;
        this.callingPackage = name;
        this.defaultReferrer = name.isEmpty() ? "and/gsa" : "and/gsa/" + name;
    }

    /** The client shows no logo header above its results. (bit 43) */
    public final boolean isLogoHeaderDisabled() {
        return this.flags.isSet(1L << 43);
    }

    // What the states ask of the client: each predicate reads one bit of the client's flags.

    /** The client shows a search plate on which the hotword may be listened for. (bit 24) */
    public final boolean allowsHotword() {
        return this.flags.isSet(1L << 24);
    }

    /** The service may keep listening for the hotword while this client is attached. (bit 37) */
    public final boolean allowsHotwordListening() {
        return this.flags.isSet(1L << 37);
    }

    /** The client takes the always-on hotword that wakes the device. (bit 36) */
    public final boolean allowsWakeOn() {
        return this.flags.isSet(1L << 36);
    }

    /** The client shows web results in the service's web view. (bit 48) */
    public final boolean allowsWebView() {
        return this.flags.isSet(1L << 48);
    }

    /** The client (on the lock screen) forbids the hotword without a UI. (bit 29) */
    public final boolean blocksHeadlessHotword() {
        return this.flags.isSet(1L << 29);
    }

    /** Results are tagged with the id of the client that asked for them. (bit 10) */
    public final boolean hasClientId() {
        return this.flags.isSet(1L << 10);
    }

    /** The client only wants the recognized text, not search results. (bit 38) */
    public final boolean hidesSearchResults() {
        return this.flags.isSet(1L << 38);
    }

    /** The client does not want action results either. (bit 39) */
    public final boolean hidesActionResults() {
        return this.flags.isSet(1L << 39);
    }

    /** No results are rendered for this client. (bit 38) */
    public final boolean suppressesResults() {
        return this.flags.isSet(1L << 38);
    }

    /** The client takes the answers that come before the web results. (bit 32) */
    public final boolean isActive() {
        return this.flags.isSet(1L << 32);
    }

    /** The client shows the doodle. (bit 26) */
    public final boolean isDoodleConfigured() {
        return this.flags.isSet(1L << 26);
    }

    /** The client's search plate is embedded in another app's UI. (bit 23) */
    public final boolean isEmbedded() {
        return this.flags.isSet(1L << 23);
    }

    /** The client uses the searchbox, so its state asks for the searchbox root. (bit 44) */
    public final boolean isEnabled() {
        return this.flags.isSet(1L << 44);
    }

    /** The location is fetched only when a query needs it. (bit 27) */
    public final boolean isLocationDeferred() {
        return this.flags.isSet(1L << 27);
    }

    /** The client runs on a projected (car) screen. (bit 46) */
    public final boolean isProjected() {
        return this.flags.isSet(1L << 46);
    }

    /** The client keeps the service running between queries. (bit 30) */
    public final boolean isRunning() {
        return this.flags.isSet(1L << 30);
    }

    /** The client starts with voice rather than the keyboard. (bit 18) */
    public final boolean isVoiceFirst() {
        return this.flags.isSet(1L << 18);
    }

    /** The client needs the network for every query. (bit 14) */
    public final boolean requiresNetwork() {
        return this.flags.isSet(1L << 14);
    }

    /** Speech that starts while the keyguard is locked flags the keyguard. (bit 2) */
    public final boolean shouldFlagKeyguard() {
        return this.flags.isSet(1L << 2);
    }

    /** Errors are spoken to the user. (bit 7) */
    public final boolean shouldSpeakErrors() {
        return this.flags.isSet(1L << 7);
    }

    /** The client plays no spoken answers: the service synthesizes nothing for it. (bit 3) */
    public final boolean shouldSkipTts() {
        return this.flags.isSet(1L << 3);
    }

    /** The user is told aloud when no speech was heard. (bit 5) */
    public final boolean canSpeakNoSpeechPrompt() {
        return this.flags.isSet(1L << 5);
    }

    /** The fallback answer is spoken to the user. (bit 16) */
    public final boolean shouldSpeakFallback() {
        return this.flags.isSet(1L << 16);
    }

    /** The client shows the Now main stream. (bit 47) */
    public final boolean wantsMainStream() {
        return this.flags.isSet(1L << 47);
    }

    /** The client shows native results pages. (bit 40) */
    public final boolean wantsNativeSrp() {
        return this.flags.isSet(1L << 40);
    }

    /**
     * The client has a search box that takes suggestions. (bit 44: set by the clients with a
     * search plate, velvet, search-now-entry, gel and the assist layer, which CorpusConfig names)
     */
    public final boolean supportsSearchBox() {
        return this.flags.isSet(1L << 44);
    }

    /** The client takes suggestions: it has a search box for them (bit 44). */
    public final boolean isSuggestEnabled() {
        return supportsSearchBox();
    }

    /** Speech (audio focus and the microphone) is on for this client. (bit 9) */
    public final boolean isVoiceEnabled() {
        return this.flags.isSet(1L << 9);
    }

    /** Results of voice queries are shown. (bit 35) */
    public final boolean isVoiceResultsEnabled() {
        return this.flags.isSet(1L << 35);
    }

    /** Results of typed queries are shown. (bit 31) */
    public final boolean isTypedResultsEnabled() {
        return this.flags.isSet(1L << 31);
    }

    /** The client takes voice queries, so the service may start its recognizer for it. (bit 1) */
    public final boolean hasRecognizer() {
        return this.flags.isSet(1L << 1);
    }

    /** The client starts a query only once its own UI shows, so the query is deferred. (bit 44) */
    public final boolean prefersDeferral() {
        return this.flags.isSet(1L << 44);
    }

    /** The client is a car's: hotword results go to it rather than starting a query. (bit 45) */
    public final boolean isCarMode() {
        return this.flags.isSet(1L << 45);
    }

    /** The client is used hands-free, such as a headset's assistant. (bit 11) */
    public final boolean isHandsFree() {
        return this.flags.isSet(1L << 11);
    }

    /** The client has no screen of its own, such as a headset. (bit 12) */
    public final boolean isScreenless() {
        return this.flags.isSet(1L << 12);
    }

    /** The client tells the assistant app about the queries it starts. (bit 22) */
    public final boolean isAssistEnabled() {
        return this.flags.isSet(1L << 22);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        dest.writeLong(flags.bits);
        dest.writeLong(extraFlags);
        dest.writeString(name);
        dest.writeInt(clientType);
    }

    @Override
    public String toString() {
        return "ClientConfig[" + name + ", flags=" + Long.toHexString(flags.bits) + "]";
    }
}
