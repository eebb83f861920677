package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionArgs;

/**
 * An argument that takes one of a fixed group of options (such as the kind of a reminder): its
 * value is the index of the selected option, null while none is. It travels as its ActionHolder,
 * the options and the index (-1 for none).
 */
public class GroupArgument extends SingleValueArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public GroupArgument createFromParcel(Parcel source) {
            ActionHolder proto = ProtoParcelable.readProto(source, ActionHolder.class);
            String[] options = source.createStringArray();
            int index = source.readInt();
            return new GroupArgument(proto, options, index < 0 ? null : Integer.valueOf(index));
        }

        @Override
        public GroupArgument[] newArray(int size) {
            return new GroupArgument[size];
        }
    };

    /** The labels of the options, in their order. */
    public final String[] options;

    public GroupArgument(ActionHolder protoArg, String[] options, Integer selectedIndex) {
        super(protoArg, selectedIndex);
        this.options = options;
    }

    private GroupArgument(GroupArgument from, int group) {
        super(from, from.value, group);
        this.options = from.options;
    }

    @Override
    public Argument copyToGroup(int group) {
        return new GroupArgument(this, group);
    }

    @Override
    public boolean needsDisambiguation() {
        return false;
    }

    @Override
    public Object accept(ArgumentVisitor visitor) {
        return visitor.visitGroup(this);
    }

    /** Selects the option at index; listeners hear of the change. */
    public final void setSelectedIndex(int index) {
        setValue(Integer.valueOf(index));
    }

    /** Value type 7 is the label of the selected option. */
    @Override
    public ArgumentValue transform(ArgumentFactory factory, ActionArgs actionArgs, Resources resources) {
        return hasValue() && actionArgs.valueType == 7 ? new ArgumentValue(getDisplayText()) : ArgumentValue.EMPTY;
    }

    @Override
    public boolean supportsTransformation(int valueType) {
        return valueType == 7;
    }

    @Override
    public String getDisplayText() {
        return hasValue() ? this.options[((Integer) value).intValue()] : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ProtoParcelable.writeProto(toProto(), dest);
        dest.writeStringArray(this.options);
        dest.writeInt(hasValue() ? ((Integer) value).intValue() : -1);
    }
}
