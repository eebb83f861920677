/*
 * Describes an intent as a nano protobuf message attached to an ActionCandidate under two
 * extension keys, INTENT_KEY and INTENT_FALLBACK_KEY, which share this message type. Its fields
 * map to wire fields 1 to 9 in declaration order: three booleans sent only when true, four strings
 * sent only when non-empty, a repeated ExcludedAction list and an optional ActionArgs. writeTo and
 * computeSerializedSize test the same conditions so the cached size matches the bytes. mergeFrom
 * reverses them, appending excluded actions and merging into an existing dataArgument.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.modular.ExcludedAction;

import java.io.IOException;

/**
 * Extension of an ActionCandidate describing the intent it sends; complete when the intent needs
 * nothing more from the user. useDefault names the candidate itself instead of resolving the
 * intent; a restricted intent is only matched where restricted intents are allowed. The intent is
 * action, data (or the value of dataArgument, where given) and package; resultLabel labels the entries it resolves to, and excludedActions name
 * the keys of entries to leave out.
 */
public final class IntentSpec extends ExtendableMessageNano<IntentSpec> {
    /** The ActionCandidate extension field 1003 holding this message. */
    public static final com.google.protobuf.nano.Extension<ActionCandidate, IntentSpec> EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, IntentSpec.class, 8026L);

    /** The candidate's main intent: the same field as EXTENSION. */
    public static final com.google.protobuf.nano.Extension<ActionCandidate, IntentSpec> INTENT_KEY = EXTENSION;

    /** The intent to send when the candidate has no main one: field 1004. */
    public static final com.google.protobuf.nano.Extension<ActionCandidate, IntentSpec> INTENT_FALLBACK_KEY =
            com.google.protobuf.nano.Extension.createMessageTyped(11, IntentSpec.class, 8034L);

    /**
     * These booleans have no presence bit: false is the default and is never written, so an
     * explicit false and an absent field read back alike.
     */
    public boolean complete;
    public boolean useDefault;
    public boolean restricted;
    public String resultLabel;
    /**
     * Not null after clear; writeTo, computeSerializedSize and mergeFrom all read it without a
     * null check, so it has to hold an array, possibly empty.
     */
    public ExcludedAction[] excludedActions;
    public String action;
    public String data;
    public String packageName;
    /**
     * Null means absent; when present it is written as field 9 even if it holds no data.
     */
    public ActionArgs dataArgument;

    public IntentSpec() {
        clear();
    }

    public IntentSpec clear() {
        complete = false;
        useDefault = false;
        restricted = false;
        resultLabel = "";
        // Empty arrays and strings, not null, are the defaults the serializers test against.
        excludedActions = new ExcludedAction[0];
        action = "";
        data = "";
        packageName = "";
        dataArgument = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (complete) {
            output.writeBool(1, complete);
        }
        if (useDefault) {
            output.writeBool(2, useDefault);
        }
        if (restricted) {
            output.writeBool(3, restricted);
        }
        if (!resultLabel.equals("")) {
            output.writeString(4, resultLabel);
        }
        // Null slots are skipped, so each non-null ExcludedAction becomes one field-5 entry in
        // array order.
        for (ExcludedAction element : excludedActions) {
            if (element != null) {
                output.writeMessage(5, element);
            }
        }
        if (!action.equals("")) {
            output.writeString(6, action);
        }
        if (!data.equals("")) {
            output.writeString(7, data);
        }
        if (!packageName.equals("")) {
            output.writeString(8, packageName);
        }
        if (dataArgument != null) {
            output.writeMessage(9, dataArgument);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (complete) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, complete);
        }
        if (useDefault) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, useDefault);
        }
        if (restricted) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, restricted);
        }
        if (!resultLabel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, resultLabel);
        }
        // Same null skip as writeTo, keeping the cached size equal to the bytes written.
        for (ExcludedAction element : excludedActions) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, element);
            }
        }
        if (!action.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, action);
        }
        if (!data.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, data);
        }
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, packageName);
        }
        if (dataArgument != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, dataArgument);
        }
        return size;
    }

    @Override
    public IntentSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Boolean tags are the field number shifted left by 3 with varint wire type 0: 8,
                // 16 and 24 for fields 1 to 3.
                case 8:
                    complete = input.readBool();
                    break;
                case 16:
                    useDefault = input.readBool();
                    break;
                case 24:
                    restricted = input.readBool();
                    break;
                // String and message tags use wire type 2: field 4 gives 4 << 3 | 2 = 34, and so
                // on up to 74 for field 9.
                case 34:
                    resultLabel = input.readString();
                    break;
                // Each excluded action grows the array by one and keeps wire order, so merging two
                // encodings joins their lists end to end.
                case 42: {
                    ExcludedAction[] grown = new ExcludedAction[excludedActions.length + 1];
                    System.arraycopy(excludedActions, 0, grown, 0, excludedActions.length);
                    grown[excludedActions.length] = new ExcludedAction();
                    input.readMessage(grown[excludedActions.length]);
                    excludedActions = grown;
                    break;
                }
                case 50:
                    action = input.readString();
                    break;
                case 58:
                    data = input.readString();
                    break;
                case 66:
                    packageName = input.readString();
                    break;
                // An existing dataArgument is merged into, so repeated field-9 entries combine
                // rather than the last one replacing the rest.
                case 74:
                    if (dataArgument == null) {
                        dataArgument = new ActionArgs();
                    }
                    input.readMessage(dataArgument);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed bytes make MessageNano.mergeFrom throw InvalidProtocolBufferNanoException instead
     * of returning a partly read message.
     */
    public static IntentSpec parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IntentSpec(), data);
    }
}
