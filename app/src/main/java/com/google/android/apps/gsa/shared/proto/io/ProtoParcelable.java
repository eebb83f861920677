package com.google.android.apps.gsa.shared.proto.io;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a protocol message through a Parcel (an intent extra or a binder call) in its wire
 * form. The static helpers write a message, or a list of them, straight into a Parcel; a null
 * message travels as null.
 */
public class ProtoParcelable implements Parcelable {
    public static final Parcelable.Creator<ProtoParcelable> CREATOR = new Parcelable.Creator<ProtoParcelable>() {
        @Override
        public ProtoParcelable createFromParcel(Parcel in) {
            return new ProtoParcelable(in.createByteArray());
        }

        @Override
        public ProtoParcelable[] newArray(int size) {
            return new ProtoParcelable[size];
        }
    };

    private final byte[] data;

    private ProtoParcelable(byte[] data) {
        this.data = data;
    }

    public static ProtoParcelable create(MessageNano proto) {
        return new ProtoParcelable(MessageNano.toByteArray(proto));
    }

    /** A null message gives null. */
    public static ProtoParcelable fromProto(MessageNano proto) {
        return proto == null ? null : create(proto);
    }

    /** A null message gives null, as with fromProto. */
    public static ProtoParcelable wrap(MessageNano proto) {
        return fromProto(proto);
    }

    /** A new message of the given type parsed from the carried bytes. */
    public <T extends MessageNano> T getProto(Class<T> type) {
        return parse(this.data, type);
    }

    /** The wrapped message, read as type: the same as getProto. */
    public <T extends MessageNano> T toProto(Class<T> type) {
        return getProto(type);
    }

    public static void writeProto(MessageNano proto, Parcel out) {
        out.writeByteArray(proto == null ? null : MessageNano.toByteArray(proto));
    }

    public static <T extends MessageNano> T readProto(Parcel in, Class<T> type) {
        return parse(in.createByteArray(), type);
    }

    public static void writeToParcel(MessageNano proto, Parcel out) {
        writeProto(proto, out);
    }

    public static <T extends MessageNano> T readFromParcel(Parcel in, Class<T> type) {
        return readProto(in, type);
    }

    public static void writeProtoList(List<? extends MessageNano> protos, Parcel out) {
        if (protos == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(protos.size());
        for (MessageNano proto : protos) {
            writeProto(proto, out);
        }
    }

    public static <T extends MessageNano> List<T> readProtoList(Parcel in, Class<T> type) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        List<T> protos = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            protos.add(readProto(in, type));
        }
        return protos;
    }

    private static <T extends MessageNano> T parse(byte[] bytes, Class<T> type) {
        if (bytes == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(type.getDeclaredConstructor().newInstance(), bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException("Invalid " + type.getSimpleName() + " bytes", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(this.data);
    }
}
