/*
 * Serializes one string (field 1) and four sub-message fields: single messages at fields 2, 4 and
 * 5, and a repeated message at field 3. Only the string uses a presence bit. Each sub-message is
 * written whenever its reference is non-null, so an empty instance that was assigned still emits a
 * zero-length entry. Parsing merges repeated occurrences of fields 2, 4 and 5 into the instance
 * already held and appends each field-3 entry. It skips unknown fields, so they do not survive a
 * rewrite.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The query state that the searchbox logs with a search: the query (field 1), the
 * searchbox session stats (field 2), the shown suggestions' data (field 3), the knowledge opt-in
 * state (field 4) and the counterfactual suggest stats (field 5).
 */
public final class ce extends MessageNano {
    /**
     * Only bit 1 is used, and it marks hPh as set.
     */
    public int UN;
    public String hPh;
    public es hPi;
    public ee[] hPg;
    public ay hPk;
    public ed hPl;

    /**
     * The sub-messages start null and are created on their first parse. hPg starts as an empty
     * array, not null.
     */
    public ce() {
        UN = 0;
        hPh = "";
        hPi = null;
        hPg = new ee[0];
        hPk = null;
        hPl = null;
        cachedSize = -1;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The string is written only when the bit is set and hPh is non-null. A set bit with a
        // null hPh writes nothing for field 1.
        if ((UN & 1) != 0 && hPh != null) {
            output.writeString(1, hPh);
        }
        // An empty sub-message costs two bytes: its tag and a zero length.
        if (hPi != null) {
            output.writeMessage(2, hPi);
        }
        if (hPg != null) {
            for (ee value : hPg) {
                if (value != null) {
                    output.writeMessage(3, value);
                }
            }
        }
        if (hPk != null) {
            output.writeMessage(4, hPk);
        }
        if (hPl != null) {
            output.writeMessage(5, hPl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0 && hPh != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, hPh);
        }
        if (hPi != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, hPi);
        }
        if (hPg != null) {
            for (ee value : hPg) {
                if (value != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, value);
                }
            }
        }
        if (hPk != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, hPk);
        }
        if (hPl != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, hPl);
        }
        return size;
    }

    @Override
    public ce mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    hPh = input.readString();
                    UN |= 1;
                    break;
                case 18:
                    // A second field-2 entry merges into the existing hPi instead of replacing it,
                    // as protobuf does for a singular message field that repeats. Fields 4 and 5
                    // below follow the same rule.
                    if (hPi == null) {
                        hPi = new es();
                    }
                    input.readMessage(hPi);
                    break;
                // Each field-3 entry copies the array into one that is a slot longer. Three
                // entries in a row copy 0, 1 and then 2 elements. Runs are not counted first, so
                // no extra readTag happens here.
                case 26: {
                    ee[] old = hPg == null ? new ee[0] : hPg;
                    ee[] grown = new ee[old.length + 1];
                    System.arraycopy(old, 0, grown, 0, old.length);
                    grown[old.length] = new ee();
                    input.readMessage(grown[old.length]);
                    hPg = grown;
                    break;
                }
                case 34:
                    if (hPk == null) {
                        hPk = new ay();
                    }
                    input.readMessage(hPk);
                    break;
                case 42:
                    if (hPl == null) {
                        hPl = new ed();
                    }
                    input.readMessage(hPl);
                    break;
                default:
                    // skipField discards the field. A false return means an end-group tag, which
                    // ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
