/*
 * Holds a repeated list of ActionParse messages as field 1 and converts it to and from the nano
 * wire format. Parses are written and read in array order, so the order on the wire is the order
 * in actionParses. Null entries are skipped both when writing and when sizing. Unknown fields are
 * kept and written after the parses.
 */
package com.google.speech.grammar.pumpkin.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;
import java.util.Arrays;

/** What the action grammar's tagger made of a query: its parses, best first. */
public final class ParseResult extends ExtendableMessageNano<ParseResult> {
    public ActionParse[] actionParses;

    public ParseResult() {
        clear();
    }

    public ParseResult clear() {
        // Starts as the shared array from ActionParse.emptyArray. writeTo, computeSerializedSize
        // and mergeFrom use it without a null check, so it must not be set to null.
        actionParses = ActionParse.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ActionParse parse : actionParses) {
            if (parse != null) {
                output.writeMessage(1, parse);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (ActionParse parse : actionParses) {
            if (parse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, parse);
            }
        }
        return size;
    }

    @Override
    public ParseResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each parse is read in full before the array is copied one longer with the
                    // parse last, so a read that throws leaves actionParses unchanged. Reading
                    // into a non-empty message appends rather than replaces.
                    ActionParse parse = new ActionParse();
                    input.readMessage(parse);
                    actionParses = Arrays.copyOf(actionParses, actionParses.length + 1);
                    actionParses[actionParses.length - 1] = parse;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
