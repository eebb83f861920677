/*
 * Carries the options for a Now search across process boundaries as a Parcelable: either a
 * location, or query text with its source. The static factories fill the common cases.
 * writeToParcel and the CREATOR's readFromParcel must handle the same fields in the same order:
 * location, query text, source query, the two flags as bytes, context id, session token, the
 * source proto as bytes and the client tag.
 */
package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.common.base.Throwables;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.search.source.QuerySource;
import com.google.protos.sidekick.data.SearchQuery;

public class NowSearchOptions implements Parcelable {
    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<NowSearchOptions>() {
        @Override // android.os.Parcelable.Creator
        public final NowSearchOptions createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public final NowSearchOptions[] newArray(int size) {
            return new NowSearchOptions[size];
        }

        // Reads fields strictly in the order writeToParcel writes them; reordering either side
        // misaligns every later field.
        private NowSearchOptions readFromParcel(Parcel source) {
            QuerySource sourceProto;
            Location loc = (Location) source.readParcelable(Location.class.getClassLoader());
            String queryText = source.readString();
            String sourceQuery = source.readString();
            boolean isSpoken = source.readByte() == 1;
            boolean isEnabled = source.readByte() == 1;
            String contextId = source.readString();
            String sessionToken = source.readString();
            byte[] sourceProtoBytes = source.createByteArray();
            // An empty byte array marks an absent source proto, matching the empty array
            // writeToParcel writes for null.
            if (sourceProtoBytes.length > 0) {
                try {
                    sourceProto = MessageNano.mergeFrom(new QuerySource(), sourceProtoBytes);
                } catch (InvalidProtocolBufferNanoException e) {
                    // A proto that fails to parse is passed to Throwables.n and dropped, so the rest of
                    // the options still load.
                    Throwables.propagate(e);
                    sourceProto = null;
                }
            } else {
                sourceProto = null;
            }
            // clientTag is read here as the last constructor argument, so it is consumed after the
            // proto bytes, just as it was written.
            return new NowSearchOptions(loc, queryText, sourceQuery, isSpoken, isEnabled, contextId, sessionToken, sourceProto, source.readString());
        }
    };
    public final Location location;
    public final String queryText;
    public final String contextId;
    public final String sourceQuery;
    public final boolean isSpoken;
    /**
     * isEnabled and sessionToken are the only non-final fields and can change after construction.
     */
    public boolean isEnabled;
    public final QuerySource sourceProto;
    public final String clientTag;
    public String sessionToken;

    public NowSearchOptions(Location loc, String queryText, String sourceQuery, boolean isSpoken, boolean isEnabled, String contextId, String sessionToken, QuerySource sourceProto, String clientTag) {
        this.location = loc;
        this.queryText = queryText;
        this.sourceQuery = sourceQuery;
        this.isSpoken = isSpoken;
        this.isEnabled = isEnabled;
        this.contextId = contextId;
        this.sessionToken = sessionToken;
        this.sourceProto = sourceProto;
        this.clientTag = clientTag;
    }

    /**
     * Location-only options: not spoken, enabled, with an empty session token and every text field
     * null.
     */
    public static NowSearchOptions forLocation(Location l) {
        return new NowSearchOptions(l, null, null, false, true, null, "", null, null);
    }

    public static NowSearchOptions forQuery(String queryText, String sourceQuery, String contextId, String clientTag) {
        return new NowSearchOptions(null, queryText, sourceQuery, false, true, contextId, "", null, clientTag);
    }

    /**
     * Returns null when the proto has neither query text nor source query. Otherwise it copies
     * just the fields present and leaves context id and client tag null.
     */
    public static NowSearchOptions fromProto(SearchQuery searchProto) {
        boolean hasQueryText = searchProto.hasQueryText();
        boolean hasSourceQuery = searchProto.hasSourceQuery();
        if (hasQueryText || hasSourceQuery) {
            return forQuery(hasQueryText ? searchProto.queryText : null, hasSourceQuery ? searchProto.sourceQuery : null, null, null);
        }
        return null;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.location, 0);
        dest.writeString(this.queryText);
        dest.writeString(this.sourceQuery);
        // Each boolean is written as one byte, 1 or 0, and is read back as true only for 1.
        dest.writeByte((byte) (this.isSpoken ? 1 : 0));
        dest.writeByte((byte) (this.isEnabled ? 1 : 0));
        dest.writeString(this.contextId);
        dest.writeString(this.sessionToken);
        // A null sourceProto is written as an empty array rather than null.
        dest.writeByteArray(this.sourceProto != null ? MessageNano.toByteArray(this.sourceProto) : new byte[0]);
        dest.writeString(this.clientTag);
    }
}
