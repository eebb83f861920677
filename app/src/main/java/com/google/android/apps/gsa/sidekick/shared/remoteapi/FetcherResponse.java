/*
 * Parcelable carrier for a fetched response: raw body bytes, an optional charset, a status code,
 * multi-valued headers and a source string. The parcel layout is a presence int, followed only
 * when hasRawData is set by the bytes, charset name, status, headers Bundle and source.
 * writeToParcel and readFromParcel must keep this order in step. Without raw data nothing else is
 * written, so the reader leaves every other field at its default: empty headers, empty source,
 * null charset and status 0.
 */
package com.google.android.apps.gsa.sidekick.shared.remoteapi;

import com.google.common.collect.ImmutableMap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.libraries.gsa.util.ParcelBytes;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class FetcherResponse implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new FetcherResponse(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new FetcherResponse[size];
        }
    };
    public Charset charset;
    public Map headers;
    public boolean hasRawData;
    public int statusCode;
    public byte[] rawData;
    public String source;

    public FetcherResponse() {
        this.headers = ImmutableMap.of();
        this.source = "";
    }

    FetcherResponse(Parcel parcel) {
        this.headers = ImmutableMap.of();
        this.source = "";
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel) {
        // Any positive value marks data as present; writeToParcel only ever writes 1 or 0.
        hasRawData = parcel.readInt() > 0;
        if (hasRawData) {
            try {
                // Makes the RemoteException handler legal for the compiler.
                if (false) {
                    throw (RemoteException) null;
                }
                rawData = ParcelBytes.readBytes(parcel);
            } catch (RemoteException e) {
                Log.w("NowFetcherResponse", "Failed to read raw data", e);
                hasRawData = false;
                return;
            }
            String charsetName = parcel.readString();
            // An empty name stands for a null charset, the same encoding writeToParcel uses.
            charset = charsetName.isEmpty() ? null : Charset.forName(charsetName);
            statusCode = parcel.readInt();
            ImmutableMap.Builder builder = new ImmutableMap.Builder();
            Bundle bundle = parcel.readBundle();
            for (String str : bundle.keySet()) {
                // Each header name maps to the string list stored under its key.
                builder.put(str, bundle.getStringArrayList(str));
            }
            headers = builder.build();
            source = parcel.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // present mirrors hasRawData; the int written tells the reader whether the remaining
        // fields follow.
        boolean present = true;
        if (!hasRawData) {
            present = false;
        }
        parcel.writeInt(present ? 1 : 0);
        if (hasRawData) {
            ParcelBytes.writeBytes(parcel, rawData);
            parcel.writeString(charset == null ? "" : charset.name());
            parcel.writeInt(statusCode);
            Bundle bundle = new Bundle();
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                // Values are copied into ArrayLists because Bundle stores string lists only as
                // ArrayList.
                bundle.putStringArrayList((String) entry.getKey(), new ArrayList<>((Collection) entry.getValue()));
            }
            parcel.writeBundle(bundle);
            parcel.writeString(source);
        }
    }
}
