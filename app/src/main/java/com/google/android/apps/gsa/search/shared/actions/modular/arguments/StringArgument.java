package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionArgs;

/**
 * An argument of free text that the user may type or say (such as a message's body): its value is
 * the text. inputMode 2 takes several lines. It travels as its ActionHolder, the text and the mode.
 */
public class StringArgument extends SingleValueArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public StringArgument createFromParcel(Parcel source) {
            ActionHolder proto = ProtoParcelable.readProto(source, ActionHolder.class);
            String text = source.readString();
            return new StringArgument(proto, text, source.readInt());
        }

        @Override
        public StringArgument[] newArray(int size) {
            return new StringArgument[size];
        }
    };

    /** How the text is entered: 2 for several lines, else one line. */
    public final int inputMode;

    public StringArgument(ActionHolder protoArg, String text, int inputMode) {
        super(protoArg, text);
        this.inputMode = inputMode;
    }

    private StringArgument(StringArgument from, int group) {
        super(from, from.value, group);
        this.inputMode = from.inputMode;
    }

    @Override
    public Argument copyToGroup(int group) {
        return new StringArgument(this, group);
    }

    @Override
    public boolean needsDisambiguation() {
        return false;
    }

    @Override
    public Object accept(ArgumentVisitor visitor) {
        return visitor.visitString(this);
    }

    /** Value type 7 is the text. */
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
        dest.writeInt(this.inputMode);
    }
}
