/*
 * Holds a repeated string list (field 1) and a repeated CorrectionSpan list (field 2), and
 * converts both to and from the nano wire format. Reading appends each element after anything
 * already held, in wire order. writeTo and computeSerializedSize skip null entries alike, so their
 * results agree. Unknown fields are skipped and lost.
 */
package com.google.speech.correction.voice.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The corrections that the server offers for a recognized query: the query's words as it split
 * them (field 1) and the spans it would correct (field 2).
 */
public final class VoiceCorrection extends MessageNano {
    /**
     * writeTo, computeSerializedSize and mergeFrom all read this without a null check, so it must
     * not be set to null. The same holds for spans.
     */
    public String[] tokens;

    public CorrectionSpan[] spans;

    public VoiceCorrection() {
        tokens = WireFormatNano.jLF;
        spans = new CorrectionSpan[0];
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (String token : tokens) {
            if (token != null) {
                output.writeString(1, token);
            }
        }
        for (CorrectionSpan span : spans) {
            if (span != null) {
                output.writeMessage(2, span);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (String token : tokens) {
            if (token != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, token);
            }
        }
        for (CorrectionSpan span : spans) {
            if (span != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, span);
            }
        }
        return size;
    }

    @Override
    public VoiceCorrection mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1. It appends one token by copying the array into one a slot
                    // longer.
                    String[] grown = new String[tokens.length + 1];
                    System.arraycopy(tokens, 0, grown, 0, tokens.length);
                    grown[tokens.length] = input.readString();
                    tokens = grown;
                    break;
                }
                case 18: {
                    // Tag 18 is field 2. The span is parsed in full before the array grows, so a
                    // read that throws leaves spans unchanged.
                    CorrectionSpan span = new CorrectionSpan();
                    input.readMessage(span);
                    CorrectionSpan[] grown = new CorrectionSpan[spans.length + 1];
                    System.arraycopy(spans, 0, grown, 0, spans.length);
                    grown[spans.length] = span;
                    spans = grown;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
