/*
 * Holds the discourse context as an extendable protocol buffer message of fifteen fields. Scalars
 * 1 to 5 are guarded by bits 2 to 32 of bitField0, nested messages are present when non-null, and
 * the repeated fields 6, 9, 11 and 12 are arrays whose null elements are skipped. writeTo and
 * computeSerializedSize walk the fields in number order and must stay in step, since a parent
 * writes this size before these bytes. mergeFrom overwrites scalars, merges into existing nested
 * messages, appends to arrays and keeps unknown fields for super.writeTo.
 */
package com.google.discourse.proto.context;

import com.google.action.proto.context.ActionContext;
import com.google.apps.proto.entity.context.PackageContext;
import com.google.location.activity.recognition.ActivityRecognitionEvent;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.search.proto.query.SearchContext;
import java.io.IOException;

/**
 * What the client knows of the conversation's context, sent with a search request: recent
 * queries, pages and apps, actions, media and lock state, and when it was taken (microseconds).
 */
public final class DiscourseContext extends ExtendableMessageNano<DiscourseContext> {
    /**
     * Bit 2 is gmmNavigating, 4 mediaPlaying, 8 timestampMicros, 16 sessionType and 32 label. Only
     * setTimestampMicros sets a bit, so other scalars assigned directly need their bit set as well
     * or they are not written.
     */
    public int bitField0;
    public boolean gmmNavigating = false;
    public boolean mediaPlaying = false;
    public long timestampMicros = 0L;
    public int sessionType = 0;
    public String label = "";
    /**
     * Arrays may be null or hold null elements: writeTo and computeSerializedSize skip both, and
     * mergeFrom treats a null array as empty.
     */
    public QueryEntry[] queryEntries = new QueryEntry[0];
    public LockState lockState = null;
    public SearchContext searchContext = null;
    public ActionContext[] actionContexts = new ActionContext[0];
    /**
     * pageContext (field 10) is one ContextEntry, while recentContexts (field 11) repeats the same
     * message type.
     */
    public ContextEntry pageContext = null;
    public ContextEntry[] recentContexts = new ContextEntry[0];
    public AppContext[] appContexts = new AppContext[0];
    public PackageContext packageContext = null;
    public ActivityRecognitionEvent activityRecognition = null;
    /** The assist data of the screen, sent with the discourse context (field 15). */
    public com.google.android.apps.gsa.assist.proto.AssistData assistData = null;

    /**
     * Starts with no unknown data and cachedSize -1, so the first size request computes the size.
     */
    public DiscourseContext() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Sets field 3 and bit 8; a value of 0 is still sent once set.
     */
    public final DiscourseContext setTimestampMicros(long value) {
        this.timestampMicros = value;
        this.bitField0 |= 8;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each scalar goes out only while its bit is set, so a default value that was set
        // explicitly is still written; for example gmmNavigating false goes out as tag 8 then 0.
        if ((this.bitField0 & 2) != 0) {
            output.writeBool(1, this.gmmNavigating);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeBool(2, this.mediaPlaying);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeInt64(3, this.timestampMicros);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeInt32(4, this.sessionType);
        }
        if ((this.bitField0 & 32) != 0) {
            output.writeString(5, this.label);
        }
        // Each non-null element becomes its own field-6 entry, tag 50, in array order; a null
        // element is left out, so a reader sees a shorter list.
        if (this.queryEntries != null && this.queryEntries.length > 0) {
            for (QueryEntry element : this.queryEntries) {
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        if (this.lockState != null) {
            output.writeMessage(7, this.lockState);
        }
        if (this.searchContext != null) {
            output.writeMessage(8, this.searchContext);
        }
        // Field 9 entries follow field 8 and are written one per element, like field 6, so a
        // reader sees them as a repeated list.
        if (this.actionContexts != null && this.actionContexts.length > 0) {
            for (ActionContext element : this.actionContexts) {
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        if (this.pageContext != null) {
            output.writeMessage(10, this.pageContext);
        }
        if (this.recentContexts != null && this.recentContexts.length > 0) {
            for (ContextEntry element : this.recentContexts) {
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        if (this.appContexts != null && this.appContexts.length > 0) {
            for (AppContext element : this.appContexts) {
                if (element != null) {
                    output.writeMessage(12, element);
                }
            }
        }
        if (this.packageContext != null) {
            output.writeMessage(13, this.packageContext);
        }
        if (this.activityRecognition != null) {
            output.writeMessage(14, this.activityRecognition);
        }
        if (this.assistData != null) {
            output.writeMessage(15, this.assistData);
        }
        // super.writeTo appends the kept unknown and extension fields after field 15.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each branch mirrors a branch of writeTo with the same guard and field number; a field
        // added to one and not the other makes the nested length prefix disagree with the bytes.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.gmmNavigating);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.mediaPlaying);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestampMicros);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sessionType);
        }
        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.label);
        }
        // Null elements are skipped here too, matching writeTo, so the size counts only what is
        // written.
        if (this.queryEntries != null && this.queryEntries.length > 0) {
            for (QueryEntry element : this.queryEntries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        if (this.lockState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.lockState);
        }
        if (this.searchContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.searchContext);
        }
        if (this.actionContexts != null && this.actionContexts.length > 0) {
            for (ActionContext element : this.actionContexts) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        if (this.pageContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.pageContext);
        }
        if (this.recentContexts != null && this.recentContexts.length > 0) {
            for (ContextEntry element : this.recentContexts) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }
        if (this.appContexts != null && this.appContexts.length > 0) {
            for (AppContext element : this.appContexts) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                }
            }
        }
        if (this.packageContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.packageContext);
        }
        if (this.activityRecognition != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.activityRecognition);
        }
        // Field 15 is counted last because it is written last; super's unknown and extension bytes
        // were counted at the top.
        if (this.assistData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.assistData);
        }
        return size;
    }

    @Override
    public DiscourseContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is field number times 8 plus wire type: 8 is field 1 as a varint, 42 field
            // 5 as a string, 122 field 15 as a message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.gmmNavigating = input.readBool();
                    this.bitField0 |= 2;
                    break;
                }
                case 16: {
                    this.mediaPlaying = input.readBool();
                    this.bitField0 |= 4;
                    break;
                }
                case 24: {
                    // A scalar that appears again overwrites the earlier value, so the last one on
                    // the wire wins.
                    this.timestampMicros = input.readRawVarint64();
                    this.bitField0 |= 8;
                    break;
                }
                case 32: {
                    // Read as a raw varint; bit 16 is set here although this class has no setter
                    // for sessionType.
                    this.sessionType = input.readRawVarint32();
                    this.bitField0 |= 16;
                    break;
                }
                case 42: {
                    this.label = input.readString();
                    this.bitField0 |= 32;
                    break;
                }
                case 50: {
                    // getRepeatedFieldArrayLength counts how many field-6 entries follow in a row
                    // from here, this one included, then rewinds the input, so the array grows
                    // once per run rather than once per element.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    // Existing entries stay first; for example two held and three read give an
                    // array of five, with the new entries at 2, 3 and 4.
                    int length = this.queryEntries == null ? 0 : this.queryEntries.length;
                    QueryEntry[] grown = new QueryEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.queryEntries, 0, grown, 0, length);
                    }
                    // The loop reads all but the last entry, and after each one calls readTag to
                    // consume the next field-6 tag that was already counted.
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new QueryEntry();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    // The last entry is read without a following readTag, since the outer loop
                    // reads the next tag itself.
                    grown[length] = new QueryEntry();
                    input.readMessage(grown[length]);
                    this.queryEntries = grown;
                    break;
                }
                case 58: {
                    // A repeated field 7 merges into the existing LockState instead of replacing
                    // it.
                    if (this.lockState == null) {
                        this.lockState = new LockState();
                    }
                    input.readMessage(this.lockState);
                    break;
                }
                case 66: {
                    if (this.searchContext == null) {
                        this.searchContext = new SearchContext();
                    }
                    input.readMessage(this.searchContext);
                    break;
                }
                case 74: {
                    // Same run-length reading as field 6, for ActionContext entries under tag 74
                    // (9 × 8 + 2).
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int length = this.actionContexts == null ? 0 : this.actionContexts.length;
                    ActionContext[] grown = new ActionContext[length + count];
                    if (length != 0) {
                        System.arraycopy(this.actionContexts, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new ActionContext();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new ActionContext();
                    input.readMessage(grown[length]);
                    this.actionContexts = grown;
                    break;
                }
                case 82: {
                    if (this.pageContext == null) {
                        this.pageContext = new ContextEntry();
                    }
                    input.readMessage(this.pageContext);
                    break;
                }
                case 90: {
                    // Same reading for recentContexts under tag 90 (11 × 8 + 2); pageContext at
                    // tag 82 stays a single merged entry.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int length = this.recentContexts == null ? 0 : this.recentContexts.length;
                    ContextEntry[] grown = new ContextEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.recentContexts, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new ContextEntry();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new ContextEntry();
                    input.readMessage(grown[length]);
                    this.recentContexts = grown;
                    break;
                }
                case 98: {
                    // Same reading for appContexts under tag 98 (12 × 8 + 2).
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int length = this.appContexts == null ? 0 : this.appContexts.length;
                    AppContext[] grown = new AppContext[length + count];
                    if (length != 0) {
                        System.arraycopy(this.appContexts, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new AppContext();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new AppContext();
                    input.readMessage(grown[length]);
                    this.appContexts = grown;
                    break;
                }
                case 106: {
                    if (this.packageContext == null) {
                        this.packageContext = new PackageContext();
                    }
                    input.readMessage(this.packageContext);
                    break;
                }
                case 114: {
                    if (this.activityRecognition == null) {
                        this.activityRecognition = new ActivityRecognitionEvent();
                    }
                    input.readMessage(this.activityRecognition);
                    break;
                }
                case 122: {
                    // Created on the first field-15 entry and merged into by any later ones.
                    if (this.assistData == null) {
                        this.assistData = new com.google.android.apps.gsa.assist.proto.AssistData();
                    }
                    input.readMessage(this.assistData);
                    break;
                }
                default:
                    // Unknown tags, extensions included, go to unknownFieldData for super.writeTo;
                    // a false return marks an end-group tag and ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
