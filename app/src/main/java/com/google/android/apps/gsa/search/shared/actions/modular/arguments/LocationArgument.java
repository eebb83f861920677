package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.model.ResolvedLocation;
import com.google.protos.actions.nano.ActionArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * An argument naming a place, its value the place as the user said it. It travels as its
 * ActionHolder followed by the value.
 */
public class LocationArgument extends SingleValueArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public LocationArgument createFromParcel(Parcel source) {
            ActionHolder proto = ProtoParcelable.readProto(source, ActionHolder.class);
            return new LocationArgument(proto, source.readString());
        }

        @Override
        public LocationArgument[] newArray(int size) {
            return new LocationArgument[size];
        }
    };

    public LocationArgument(ActionHolder protoArg, String place) {
        super(protoArg, place);
    }

    /** The places that the one said may be; the user picks one. Empty until they are looked up. */
    public List<ResolvedLocation> candidates = new ArrayList<>();

    /** The place picked for this argument, or null while none is. */
    public ResolvedLocation result;

    /** The place is now the one picked; listeners hear of the change. */
    public final void setResult(ResolvedLocation result) {
        this.result = result;
        notifyValueChanged();
    }

    /** What is known of the location: the place picked, else the place as said. */
    public final LocationData getLocationData() {
        ResolvedLocation proto = this.result;
        if (proto == null) {
            proto = new ResolvedLocation();
            proto.name = value != null ? (String) value : "";
        }
        return new LocationData(proto);
    }

    /** The location of the argument as a message. */
    public static final class LocationData {
        public final ResolvedLocation proto;

        LocationData(ResolvedLocation proto) {
            this.proto = proto;
        }
    }

    private LocationArgument(LocationArgument from, int group) {
        super(from, from.value, group);
        this.candidates = new ArrayList<>(from.candidates);
        this.result = from.result;
    }

    @Override
    public Argument copyToGroup(int group) {
        return new LocationArgument(this, group);
    }

    @Override
    public boolean needsDisambiguation() {
        return false;
    }

    @Override
    public Object accept(ArgumentVisitor visitor) {
        return visitor.visitLocation(this);
    }

    /** Value type 7 is the place as text. */
    @Override
    public ArgumentValue transform(ArgumentFactory factory, ActionArgs actionArgs, Resources resources) {
        return hasValue() && actionArgs.valueType == 7 ? new ArgumentValue((String) value) : ArgumentValue.EMPTY;
    }

    @Override
    public boolean supportsTransformation(int valueType) {
        return valueType == 7;
    }

    @Override
    public String getDisplayText() {
        return (String) value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ProtoParcelable.writeProto(toProto(), dest);
        dest.writeString((String) value);
    }
}
