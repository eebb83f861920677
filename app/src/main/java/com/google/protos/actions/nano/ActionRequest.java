/*
 * Holds a parsed request's many candidate collections, its display text and its argument id lists,
 * and converts all of them to and from the wire form. Repeated candidates and ids are kept as
 * arrays that mergeFrom extends by one element per occurrence. Singular CandidateList, DisplayInfo
 * and ActionNames messages are created when first seen and merged into on later occurrences.
 * writeTo and computeSerializedSize visit the fields in the same order (1 through 15, then 18, 16
 * and 17) under the same presence tests, and unknown fields and extensions are stored and written
 * back by the superclass.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One reading of what the user asked for: its candidates (main, alternative and grouped ones,
 * and those for errors, extracted entities, the entity corpus, punches and history), the text
 * shown for it, and the argument ids it requires and starts from.
 */
public final class ActionRequest extends ExtendableMessageNano<ActionRequest> {
    /** Where the request is shown from: the name of its source. */
    public static final class DisplayInfo extends ExtendableMessageNano<DisplayInfo> {
        /**
         * An empty name counts as unset and is not written.
         */
        public String sourceName;

        public DisplayInfo() {
            clear();
        }

        /**
         * Clears the stored unknown fields too, so extensions from earlier input do not survive.
         */
        public DisplayInfo clear() {
            sourceName = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag 10 in mergeFrom is this field 1; empty strings are left out here and in
            // computeSerializedSize alike.
            if (!sourceName.equals("")) {
                output.writeString(1, sourceName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sourceName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, sourceName);
            }
            return size;
        }

        @Override
        public DisplayInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        sourceName = input.readString();
                        break;
                    default:
                        // Unrecognised tags, extensions included, are kept for super.writeTo; a
                        // false return ends the message on an end-group tag.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** The names of the actions the request asks for, in the order they are to be tried. */
    public static final class ActionNames extends ExtendableMessageNano<ActionNames> {
        /**
         * Must not be null, because writeTo, computeSerializedSize and mergeFrom all read it
         * without a check; null entries inside it are skipped.
         */
        public String[] names;

        public ActionNames() {
            clear();
        }

        /**
         * Starts names as an empty array, so appending and writing need no null test.
         */
        public ActionNames clear() {
            names = new String[0];
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each name is written as its own field-1 string in array order, so ["a","bc"] gives
            // tag 10, 1, 'a', then tag 10, 2, 'b', 'c', 7 bytes in all.
            for (String name : names) {
                if (name != null) {
                    output.writeString(1, name);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (String name : names) {
                if (name != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, name);
                }
            }
            return size;
        }

        @Override
        public ActionNames mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Appends one name per occurrence, keeping wire order as the order in
                        // which names are tried.
                        String[] grown = new String[names.length + 1];
                        System.arraycopy(names, 0, grown, 0, names.length);
                        grown[names.length] = input.readString();
                        names = grown;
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

    /**
     * Created on the first field 16 (tag 130) and merged into on later occurrences; null means
     * absent.
     */
    public DisplayInfo displayInfo;
    /** How the user interacts with the action: 2 shows its card to be confirmed. */
    public int interactionType;
    /**
     * Bit 1 records that displayText was set or parsed; clear resets it, so hasDisplayText becomes
     * false again.
     */
    private int bitField0;

    /**
     * candidates, alternativeCandidates, mainCandidates and errorCandidates must be non-null when
     * parsing, since mergeFrom reads their length; clear makes them empty.
     */
    public ActionCandidate[] candidates;
    public ActionCandidate[] alternativeCandidates;
    /**
     * The CandidateList fields stay null until set or parsed, and null is treated as absent when
     * writing.
     */
    public CandidateList primaryGroup;
    public CandidateList secondaryGroup;
    public CandidateList tertiaryGroup;
    public CandidateList fallbackGroup;
    public String displayText;
    /**
     * Each id is written as a separate field-8 varint, unpacked, so ids {5, 300} take 2 plus 3
     * bytes; rootArgumentIds is written the same way under field 9.
     */
    public int[] requiredArgumentIds;
    public int[] rootArgumentIds;
    public ActionCandidate[] mainCandidates;
    public ActionCandidate[] errorCandidates;
    public CandidateList extractedEntitiesCandidates;
    public CandidateList entityCorpusCandidates;
    public CandidateList punchCandidates;
    public CandidateList historyCandidates;
    /** The action names to try first when no entry is selected yet (field 18). */
    public ActionNames actionNames;

    public ActionRequest() {
        clear();
    }

    /**
     * True once setDisplayText has been called or field 7 has been parsed, even for an empty
     * string.
     */
    public boolean hasDisplayText() {
        return (bitField0 & 1) != 0;
    }

    /**
     * Unlike sourceName, displayText is written whenever it has been set: setDisplayText("") adds
     * tag 58 and a zero length, 2 bytes.
     */
    public ActionRequest setDisplayText(String value) {
        displayText = value;
        bitField0 |= 1;
        return this;
    }

    /**
     * Puts every field back to its default: arrays empty, messages null, the presence bit and
     * unknown fields cleared, and the cached size marked stale with -1.
     */
    public ActionRequest clear() {
        displayInfo = null;
        interactionType = 0;
        bitField0 = 0;
        candidates = new ActionCandidate[0];
        alternativeCandidates = new ActionCandidate[0];
        primaryGroup = null;
        secondaryGroup = null;
        tertiaryGroup = null;
        fallbackGroup = null;
        displayText = "";
        // mergeFrom copies from both id arrays by their length, so they must not be null when
        // parsing begins.
        requiredArgumentIds = WireFormatNano.eVP;
        rootArgumentIds = WireFormatNano.eVP;
        mainCandidates = new ActionCandidate[0];
        errorCandidates = new ActionCandidate[0];
        extractedEntitiesCandidates = null;
        entityCorpusCandidates = null;
        punchCandidates = null;
        historyCandidates = null;
        actionNames = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null array or null element writes nothing; computeSerializedSize skips exactly the
        // same ones.
        if (candidates != null) {
            for (ActionCandidate element : candidates) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (alternativeCandidates != null) {
            for (ActionCandidate element : alternativeCandidates) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // Each group is written as one nested message, prefixed with a length taken from its own
        // computed size.
        if (primaryGroup != null) {
            output.writeMessage(3, primaryGroup);
        }
        if (secondaryGroup != null) {
            output.writeMessage(4, secondaryGroup);
        }
        if (tertiaryGroup != null) {
            output.writeMessage(5, tertiaryGroup);
        }
        if (fallbackGroup != null) {
            output.writeMessage(6, fallbackGroup);
        }
        // Tested by the presence bit rather than by content, matching hasDisplayText.
        if ((bitField0 & 1) != 0) {
            output.writeString(7, displayText);
        }
        // Ids are written unpacked, one tag per element, zeros included.
        if (requiredArgumentIds != null) {
            for (int element : requiredArgumentIds) {
                output.writeInt32(8, element);
            }
        }
        // Root ids follow the required ids as field 9 (tag 72), written in the same unpacked way.
        if (rootArgumentIds != null) {
            for (int element : rootArgumentIds) {
                output.writeInt32(9, element);
            }
        }
        if (mainCandidates != null) {
            for (ActionCandidate element : mainCandidates) {
                if (element != null) {
                    output.writeMessage(10, element);
                }
            }
        }
        // Error candidates go out as field 11 after the main ones of field 10; each non-null
        // element is its own message.
        if (errorCandidates != null) {
            for (ActionCandidate element : errorCandidates) {
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        // Fields 12 to 15 are singular CandidateList messages, written only when non-null.
        if (extractedEntitiesCandidates != null) {
            output.writeMessage(12, extractedEntitiesCandidates);
        }
        if (entityCorpusCandidates != null) {
            output.writeMessage(13, entityCorpusCandidates);
        }
        if (punchCandidates != null) {
            output.writeMessage(14, punchCandidates);
        }
        if (historyCandidates != null) {
            output.writeMessage(15, historyCandidates);
        }
        // Field 18 is written before 16 and 17; the parser accepts fields in any order, and
        // computeSerializedSize adds them in this same order.
        if (actionNames != null) {
            output.writeMessage(18, actionNames);
        }
        if (displayInfo != null) {
            // Field 16's tag is 130, which is past 127, so it takes two bytes: an empty
            // DisplayInfo costs 3 bytes, the tag plus a zero length.
            output.writeMessage(16, displayInfo);
        }
        if (interactionType != 0) {
            // An interactionType of 0 is left out; 2 costs 3 bytes, a two-byte tag 136 and one
            // value byte.
            output.writeInt32(17, interactionType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass's count of stored unknown fields and extensions, then adds
        // each field under the same tests writeTo uses.
        int size = super.computeSerializedSize();
        if (candidates != null) {
            for (ActionCandidate element : candidates) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (alternativeCandidates != null) {
            for (ActionCandidate element : alternativeCandidates) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (primaryGroup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, primaryGroup);
        }
        if (secondaryGroup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, secondaryGroup);
        }
        if (tertiaryGroup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, tertiaryGroup);
        }
        if (fallbackGroup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, fallbackGroup);
        }
        // Costs tag 58, a length of one byte or more and the UTF-8 bytes, so "Play" takes 6.
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, displayText);
        }
        if (requiredArgumentIds != null) {
            for (int element : requiredArgumentIds) {
                // Each element adds its own tag byte; a negative id costs 11 bytes, ten of them
                // for the sign-extended varint.
                size += CodedOutputByteBufferNano.computeInt32Size(8, element);
            }
        }
        if (rootArgumentIds != null) {
            for (int element : rootArgumentIds) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, element);
            }
        }
        if (mainCandidates != null) {
            for (ActionCandidate element : mainCandidates) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                }
            }
        }
        if (errorCandidates != null) {
            for (ActionCandidate element : errorCandidates) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }
        if (extractedEntitiesCandidates != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, extractedEntitiesCandidates);
        }
        if (entityCorpusCandidates != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, entityCorpusCandidates);
        }
        if (punchCandidates != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, punchCandidates);
        }
        if (historyCandidates != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, historyCandidates);
        }
        if (actionNames != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, actionNames);
        }
        // Fields 16, 17 and 18 each add 2 bytes of tag because their tags exceed 127.
        if (displayInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, displayInfo);
        }
        if (interactionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, interactionType);
        }
        return size;
    }

    @Override
    public ActionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until readTag returns 0 at the end of input; each case's number is the field
        // number times eight plus the wire type, 2 for messages and strings and 0 for varints.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each occurrence copies the array into one a slot longer and parses a fresh
                    // ActionCandidate into the new last slot: with 3 candidates read, the fourth
                    // lands at index 3.
                    ActionCandidate[] grown = new ActionCandidate[candidates.length + 1];
                    System.arraycopy(candidates, 0, grown, 0, candidates.length);
                    grown[candidates.length] = new ActionCandidate();
                    input.readMessage(grown[candidates.length]);
                    candidates = grown;
                    break;
                }
                // Tag 18 is field 2, the alternative candidates, appended the same way.
                case 18: {
                    ActionCandidate[] grown = new ActionCandidate[alternativeCandidates.length + 1];
                    System.arraycopy(alternativeCandidates, 0, grown, 0, alternativeCandidates.length);
                    grown[alternativeCandidates.length] = new ActionCandidate();
                    input.readMessage(grown[alternativeCandidates.length]);
                    alternativeCandidates = grown;
                    break;
                }
                case 26:
                    // A singular message seen twice is merged, not replaced: the second
                    // occurrence's fields are read into the same CandidateList.
                    if (primaryGroup == null) {
                        primaryGroup = new CandidateList();
                    }
                    input.readMessage(primaryGroup);
                    break;
                case 34:
                    if (secondaryGroup == null) {
                        secondaryGroup = new CandidateList();
                    }
                    input.readMessage(secondaryGroup);
                    break;
                case 42:
                    if (tertiaryGroup == null) {
                        tertiaryGroup = new CandidateList();
                    }
                    input.readMessage(tertiaryGroup);
                    break;
                case 50:
                    if (fallbackGroup == null) {
                        fallbackGroup = new CandidateList();
                    }
                    input.readMessage(fallbackGroup);
                    break;
                case 58:
                    displayText = input.readString();
                    // Parsing sets the presence bit just as setDisplayText does, so the text is
                    // written back even if empty.
                    bitField0 |= 1;
                    break;
                case 64: {
                    // Tag 64 is field 8 as a varint; each occurrence appends one id in wire order.
                    int[] grown = new int[requiredArgumentIds.length + 1];
                    System.arraycopy(requiredArgumentIds, 0, grown, 0, requiredArgumentIds.length);
                    grown[requiredArgumentIds.length] = input.readInt32();
                    requiredArgumentIds = grown;
                    break;
                }
                // Tag 72 is field 9; root ids are appended just as required ids are.
                case 72: {
                    int[] grown = new int[rootArgumentIds.length + 1];
                    System.arraycopy(rootArgumentIds, 0, grown, 0, rootArgumentIds.length);
                    grown[rootArgumentIds.length] = input.readInt32();
                    rootArgumentIds = grown;
                    break;
                }
                // Tags 82 and 90 are fields 10 and 11, the main and error candidates, appended the
                // same way.
                case 82: {
                    ActionCandidate[] grown = new ActionCandidate[mainCandidates.length + 1];
                    System.arraycopy(mainCandidates, 0, grown, 0, mainCandidates.length);
                    grown[mainCandidates.length] = new ActionCandidate();
                    input.readMessage(grown[mainCandidates.length]);
                    mainCandidates = grown;
                    break;
                }
                case 90: {
                    ActionCandidate[] grown = new ActionCandidate[errorCandidates.length + 1];
                    System.arraycopy(errorCandidates, 0, grown, 0, errorCandidates.length);
                    grown[errorCandidates.length] = new ActionCandidate();
                    input.readMessage(grown[errorCandidates.length]);
                    errorCandidates = grown;
                    break;
                }
                // Tags 98 to 122 are fields 12 to 15, created when first seen and merged into
                // afterwards.
                case 98:
                    if (extractedEntitiesCandidates == null) {
                        extractedEntitiesCandidates = new CandidateList();
                    }
                    input.readMessage(extractedEntitiesCandidates);
                    break;
                case 106:
                    if (entityCorpusCandidates == null) {
                        entityCorpusCandidates = new CandidateList();
                    }
                    input.readMessage(entityCorpusCandidates);
                    break;
                case 114:
                    if (punchCandidates == null) {
                        punchCandidates = new CandidateList();
                    }
                    input.readMessage(punchCandidates);
                    break;
                case 122:
                    if (historyCandidates == null) {
                        historyCandidates = new CandidateList();
                    }
                    input.readMessage(historyCandidates);
                    break;
                // Tags from 130 up belong to fields 16, 17 and 18, whose two-byte varint tags
                // readTag returns as single ints.
                case 130:
                    if (displayInfo == null) {
                        displayInfo = new DisplayInfo();
                    }
                    input.readMessage(displayInfo);
                    break;
                // Tag 136 is field 17 as a varint; the last occurrence wins.
                case 136:
                    interactionType = input.readInt32();
                    break;
                case 146:
                    // Field 18 arrives as tag 146; its names are appended to any already read,
                    // since ActionNames itself appends.
                    if (actionNames == null) {
                        actionNames = new ActionNames();
                    }
                    input.readMessage(actionNames);
                    break;
                default:
                    // storeUnknownField keeps unrecognised and extension fields for super.writeTo,
                    // and returns false on an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh request, throwing InvalidProtocolBufferNanoException
     * when the bytes are malformed.
     */
    public static ActionRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionRequest(), data);
    }
}
