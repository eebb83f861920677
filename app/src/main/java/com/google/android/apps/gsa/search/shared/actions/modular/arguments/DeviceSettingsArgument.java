package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionArgs;

/**
 * An argument that turns a setting of the device on or off: settingType names the setting (1
 * driving mode, 2 the Maps mode, 3 airplane mode, 7 Wi-Fi, 8 Bluetooth) and the value is whether
 * it is to be on. It travels as its ActionHolder, the setting type and the value (-1 for none).
 */
public class DeviceSettingsArgument extends SingleValueArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DeviceSettingsArgument createFromParcel(Parcel source) {
            ActionHolder proto = ProtoParcelable.readProto(source, ActionHolder.class);
            int settingType = source.readInt();
            int on = source.readInt();
            return new DeviceSettingsArgument(proto, settingType, on < 0 ? null : Boolean.valueOf(on == 1));
        }

        @Override
        public DeviceSettingsArgument[] newArray(int size) {
            return new DeviceSettingsArgument[size];
        }
    };

    public final int settingType;

    public DeviceSettingsArgument(ActionHolder protoArg, int settingType, Boolean on) {
        super(protoArg, on);
        this.settingType = settingType;
    }

    private DeviceSettingsArgument(DeviceSettingsArgument from, int group) {
        super(from, from.value, group);
        this.settingType = from.settingType;
    }

    @Override
    public Argument copyToGroup(int group) {
        return new DeviceSettingsArgument(this, group);
    }

    @Override
    public boolean needsDisambiguation() {
        return false;
    }

    @Override
    public Object accept(ArgumentVisitor visitor) {
        return visitor.visitDeviceSettings(this);
    }

    /** The setting is to be on (true) or off (false). */
    public final void setOn(boolean on) {
        setValue(Boolean.valueOf(on));
    }

    /** No value of this argument is handed on as text. */
    @Override
    public ArgumentValue transform(ArgumentFactory factory, ActionArgs actionArgs, Resources resources) {
        return ArgumentValue.EMPTY;
    }

    @Override
    public boolean supportsTransformation(int valueType) {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ProtoParcelable.writeProto(toProto(), dest);
        dest.writeInt(this.settingType);
        dest.writeInt(hasValue() ? (((Boolean) value).booleanValue() ? 1 : 0) : -1);
    }
}
