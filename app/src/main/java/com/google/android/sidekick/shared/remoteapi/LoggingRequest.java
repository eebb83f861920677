/*
 * A Parcelable carrier for one logging request. create() builds the entry-action kind with an
 * empty extras bundle, and writeToParcel flattens the two proto messages to byte arrays. CREATOR
 * reads the fields back in the same order and parses the bytes again.
 */
package com.google.android.sidekick.shared.remoteapi;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.proto.now.messages.LogDetails;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;

/**
 * A request to the Now service to log a user action on an entry (request type 1): the entry, the
 * action type, the details of the element acted on, and extras (module_type, subtype).
 */
public final class LoggingRequest implements Parcelable {
    public static final int TYPE_ENTRY_ACTION = 1;

    public final int requestType;
    public final Entry entry;
    public final int actionType;
    public final LogDetails targetElement;
    public final Bundle extras;

    LoggingRequest(int requestType, Entry entry, int actionType, LogDetails targetElement, Bundle extras) {
        this.requestType = requestType;
        this.entry = entry;
        this.actionType = actionType;
        this.targetElement = targetElement;
        this.extras = extras;
    }

    /**
     * The extras start as an empty Bundle, so getSubtype returns null until a caller puts
     * "subtype" into it.
     */
    public static LoggingRequest create(Entry entry, int actionType, LogDetails logDetails) {
        return new LoggingRequest(TYPE_ENTRY_ACTION, entry, actionType, logDetails, new Bundle());
    }

    /** The subtype in the extras, or null when none was given. */
    public final Integer getSubtype() {
        // Checking get() for null tells a missing key apart from a stored 0, which getInt alone
        // would return in both cases.
        if (this.extras == null || this.extras.get("subtype") == null) {
            return null;
        }
        return this.extras.getInt("subtype");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (type, entry, action, details, extras) must match the read order in
        // createFromParcel, or every later field is read from the wrong place.
        dest.writeInt(this.requestType);
        writeMessage(dest, this.entry);
        dest.writeInt(this.actionType);
        writeMessage(dest, this.targetElement);
        dest.writeBundle(this.extras);
    }

    private static void writeMessage(Parcel dest, MessageNano message) {
        // A null message is written as a null byte array, which createByteArray reads back as
        // null, so a null entry or null details survives the round trip.
        dest.writeByteArray(message == null ? null : MessageNano.toByteArray(message));
    }

    public static final Parcelable.Creator<LoggingRequest> CREATOR = new Parcelable.Creator<LoggingRequest>() {
        @Override
        public LoggingRequest createFromParcel(Parcel source) {
            try {
                int requestType = source.readInt();
                byte[] entryBytes = source.createByteArray();
                int actionType = source.readInt();
                byte[] detailBytes = source.createByteArray();
                Bundle extras = source.readBundle(LoggingRequest.class.getClassLoader());
                return new LoggingRequest(requestType,
                        entryBytes == null ? null : Entry.parseFrom(entryBytes),
                        actionType,
                        detailBytes == null ? null : LogDetails.parseFrom(detailBytes),
                        extras);
            } catch (InvalidProtocolBufferNanoException e) {
                // Bytes that do not parse as the proto surface as IllegalArgumentException, since
                // createFromParcel cannot throw checked exceptions.
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public LoggingRequest[] newArray(int size) {
            return new LoggingRequest[size];
        }
    };
}
