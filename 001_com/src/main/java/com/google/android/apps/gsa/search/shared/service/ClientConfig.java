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

    /** The client's flag bits; callers test single bits with flags.isSet. */
    public final BitFlags flags;
    private final long extraFlags;
    private final String name;
    private final int clientType;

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
        this.extraFlags = extraFlags;
        this.name = name;
        this.clientType = clientType;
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
