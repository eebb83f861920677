/*
 * Carries a modular action's server answer as a nano message. Single candidates sit in fields 1
 * and 4, repeated state changes in field 2 and repeated default candidates in field 3. clear sets
 * both arrays to empty rather than null, so writeTo and computeSerializedSize can loop over them
 * without checks. Both also skip null slots, which keeps the size and the bytes in step. mergeFrom
 * appends each repeated record by copying into an array one element longer, and merges a repeated
 * singular field into the object already present.
 */
package com.google.protos.assistant.actions;

import com.google.protos.actions.nano.StateChange;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * What the server answered for a modular action: the candidate to ask the user to select a
 * provider with, the argument changes (each may carry prompts), the default candidates and the
 * fallback candidate.
 */
public final class ModularResult extends ExtendableMessageNano<ModularResult> {
    public Candidate selectionCandidate;
    /**
     * Never null after clear or parsing. The elements keep the order in which their records
     * arrived.
     */
    public StateChange[] stateChanges;
    public Candidate[] defaultCandidates;
    public Candidate fallbackCandidate;

    public ModularResult() {
        clear();
    }

    public ModularResult clear() {
        selectionCandidate = null;
        stateChanges = new StateChange[0];
        defaultCandidates = new Candidate[0];
        fallbackCandidate = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (selectionCandidate != null) {
            output.writeMessage(1, selectionCandidate);
        }
        // Each non-null element becomes a separate field-2 record, and an empty array writes
        // nothing.
        for (StateChange element : stateChanges) {
            if (element != null) {
                output.writeMessage(2, element);
            }
        }
        for (Candidate element : defaultCandidates) {
            if (element != null) {
                output.writeMessage(3, element);
            }
        }
        if (fallbackCandidate != null) {
            output.writeMessage(4, fallbackCandidate);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (selectionCandidate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, selectionCandidate);
        }
        for (StateChange element : stateChanges) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
        }
        for (Candidate element : defaultCandidates) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
        }
        if (fallbackCandidate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, fallbackCandidate);
        }
        return size;
    }

    @Override
    public ModularResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (selectionCandidate == null) {
                        selectionCandidate = new Candidate();
                    }
                    input.readMessage(selectionCandidate);
                    break;
                // Tag 18 (field 2, length-delimited) appends one StateChange. For example, with
                // two already read, grown has length 3, slots 0 and 1 are copied, and slot 2 is
                // parsed from the input.
                case 18: {
                    StateChange[] grown = new StateChange[stateChanges.length + 1];
                    System.arraycopy(stateChanges, 0, grown, 0, stateChanges.length);
                    grown[stateChanges.length] = new StateChange();
                    input.readMessage(grown[stateChanges.length]);
                    // Assigned only after readMessage returns, so an exception inside the element
                    // leaves stateChanges at its earlier length.
                    stateChanges = grown;
                    break;
                }
                // Tag 26 is field 3 and appends to defaultCandidates in the same way.
                case 26: {
                    Candidate[] grown = new Candidate[defaultCandidates.length + 1];
                    System.arraycopy(defaultCandidates, 0, grown, 0, defaultCandidates.length);
                    grown[defaultCandidates.length] = new Candidate();
                    input.readMessage(grown[defaultCandidates.length]);
                    defaultCandidates = grown;
                    break;
                }
                case 34:
                    // Tag 34 is field 4. As with field 1, a repeat merges into the existing
                    // fallback candidate.
                    if (fallbackCandidate == null) {
                        fallbackCandidate = new Candidate();
                    }
                    input.readMessage(fallbackCandidate);
                    break;
                default:
                    // Unknown tags are kept so they can be written again. A false result ends the
                    // parse with the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ModularResult parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModularResult(), data);
    }
}
