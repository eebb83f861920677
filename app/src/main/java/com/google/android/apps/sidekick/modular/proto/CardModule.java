/*
 * Holds one module of a card as a nano protobuf message and converts it to and from the protobuf
 * wire format. writeTo and computeSerializedSize walk the same fields in the same order with the
 * same presence tests, so the size the library caches matches the bytes actually written.
 * mergeFrom reads tags until the input ends and fills the matching fields. It creates each nested
 * message the first time its tag appears and merges into it after that. Ints and booleans are sent
 * only when non-default, nested messages only when non-null, and fields 6 to 9 only when their bit
 * in bitField0_ is set. Unrecognised tags are kept and written back by the superclass, so fields
 * this class does not name survive a read followed by a write.
 */
package com.google.android.apps.sidekick.modular.proto;

import com.google.android.apps.sidekick.cards.proto.PhotoGrid;
import com.google.android.apps.sidekick.cards.proto.QueryBox;
import com.google.android.apps.sidekick.cards.proto.QuickAction;
import com.google.android.apps.sidekick.proto.module.ActionLabel;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.proto.now.messages.CardSelectorRequest;
import com.google.protos.now.cards.Selector;
import com.google.protos.now.entries.ActionSelector;
import com.google.protos.sidekick.entries.Entry;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import com.google.android.apps.sidekick.protos.modules.TvProgramModule;

import java.io.IOException;

/**
 * One module of a quick panel card (the ModuleData and CardModule of the callers): its entry, colours, labels, actions, gutter and layout marks.
 */
public final class CardModule extends ExtendableMessageNano<CardModule> {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so that the double-checked lazy
     * creation publishes the array to other threads.
     */
    private static volatile CardModule[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int bitField0_;
    /**
     * Field 1 on the wire. Like every int and bool field not guarded by bitField0_, it is written
     * only when nonzero or true, so a value of 0 and an absent field read back the same.
     */
    public int type;
    public int moduleId;
    /**
     * Field 3, a nested message written only when non-null; when its tag appears again on read,
     * the new data is merged into the existing Entry rather than replacing it.
     */
    public Entry entry;
    public boolean swipeable;
    public boolean suppressDivider;
    /**
     * Field 6, written only while bit 1 of bitField0_ is set. mergeFrom sets that bit on read, but
     * assigning the field directly does not, so an assigned value is dropped on write unless the
     * bit is also set.
     */
    public String contentDescription;
    /**
     * Field 7, guarded by bit 2 of bitField0_; with the bit set, a color of 0 is still written,
     * unlike the unguarded int fields.
     */
    public int backgroundColor;
    /**
     * Field 8, guarded by bit 4 of bitField0_.
     */
    public int secondaryColor;
    /**
     * Field 9, guarded by bit 8 of bitField0_; test that bit directly to tell an empty label that
     * was sent from one that was absent.
     */
    public String secondaryLabel;
    public boolean useStatusColor;
    public boolean darkenBackground;
    /**
     * Field 12. clickAction, primaryAction (field 18) and secondaryAction (field 19) hold
     * ClientAction messages, whereas clientAction, field 29, holds an ActionSelector despite the
     * similar name.
     */
    public ClientAction clickAction;
    public SmallContent smallContent;
    /**
     * Fields 14 to 16 are plain ints. From field 16 onward every tag needs two varint bytes,
     * because 16 shifted left by three is 128.
     */
    public int cornerStyle;
    public int gutterMode;
    public int gutterStyle;
    public ActionLabel label;
    public ClientAction primaryAction;
    public ClientAction secondaryAction;
    /**
     * Fields 20 to 33 are all nested messages; their tags, from 162 up, take two bytes each on the
     * wire.
     */
    public EmbeddableCardData embeddableCard;
    public ThirdPartyWelcomeData thirdPartyWelcome;
    public HeaderModule header;
    public TextModule text;
    public QueryBox queryBox;
    public QuickAction quickAction;
    public PhotoGrid photoGrid;
    public Selector selector;
    /** The request that a change of the selector sends for fresh entries. */
    public CardSelectorRequest cardSelector;
    /** The action that a choice in the module records. */
    public ActionSelector clientAction;
    /** The program of a TV program module (type 53). */
    public TvProgramModule tvProgram;
    /** The title, image and sections of a template module (types 52 and 54). */
    public TemplateModule template;
    /** The trips of a transit trip list module (type 30). */
    public com.google.android.apps.sidekick.proto.transit.TransitTripList transitTripList;
    /** The movie, time and count of a ticket summary module (type 49). */
    public com.google.android.apps.sidekick.render.proto.TicketSummary ticketSummary;

    /**
     * Starts from the cleared state, so every field holds its default and the cached size is
     * marked as not yet computed.
     */
    public CardModule() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created on the first call under the library's
     * lazy-init lock; sharing it is harmless because an empty array has no slots to change.
     */
    public static CardModule[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardModule[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field to its proto default, drops stored unknown fields and returns this for
     * chaining. Nested messages are set to null rather than cleared in place, so any other holder
     * of those objects keeps their contents.
     */
    public final CardModule clear() {
        // Zeroing the bits is what makes the four guarded fields count as absent; the default
        // values assigned below would not do that on their own.
        this.bitField0_ = 0;
        this.type = 0;
        this.moduleId = 0;
        this.entry = null;
        this.swipeable = false;
        this.suppressDivider = false;
        this.contentDescription = "";
        this.backgroundColor = 0;
        this.secondaryColor = 0;
        this.secondaryLabel = "";
        this.useStatusColor = false;
        this.darkenBackground = false;
        this.clickAction = null;
        this.smallContent = null;
        this.cornerStyle = 0;
        this.gutterMode = 0;
        this.gutterStyle = 0;
        this.label = null;
        this.primaryAction = null;
        this.secondaryAction = null;
        this.embeddableCard = null;
        this.thirdPartyWelcome = null;
        this.header = null;
        this.text = null;
        this.queryBox = null;
        this.quickAction = null;
        this.photoGrid = null;
        this.selector = null;
        this.cardSelector = null;
        this.clientAction = null;
        this.tvProgram = null;
        this.template = null;
        this.transitTripList = null;
        this.ticketSummary = null;
        this.unknownFieldData = null;
        // -1 means the size has not been computed; the library recomputes it from
        // computeSerializedSize the next time it is needed.
        this.cachedSize = -1;
        return this;
    }

    /**
     * True only after mergeFrom has read field 6 or a caller has set bit 1 by hand; an empty
     * description that was sent still reports true.
     */
    public final boolean hasContentDescription() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasBackgroundColor() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasSecondaryColor() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * Assigns type without touching bitField0_, because type is written whenever it is nonzero.
     */
    public final CardModule setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Writes the known fields in ascending field number, each as a tag followed by its value, then
     * lets the superclass append stored unknown fields. The tests and their order must stay in
     * step with computeSerializedSize.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.moduleId != 0) {
            output.writeInt32(2, this.moduleId);
        }
        if (this.entry != null) {
            output.writeMessage(3, this.entry);
        }
        if (this.swipeable) {
            // A true bool is written as the tag plus one byte, matching the tag size plus 1 that
            // computeSerializedSize counts.
            output.writeBool(4, this.swipeable);
        }
        if (this.suppressDivider) {
            output.writeBool(5, this.suppressDivider);
        }
        // Guarded fields test their bit, not their value, so an empty string or a zero color with
        // the bit set is still sent.
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(6, this.contentDescription);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(7, this.backgroundColor);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(8, this.secondaryColor);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeString(9, this.secondaryLabel);
        }
        if (this.useStatusColor) {
            output.writeBool(10, this.useStatusColor);
        }
        if (this.darkenBackground) {
            output.writeBool(11, this.darkenBackground);
        }
        if (this.clickAction != null) {
            output.writeMessage(12, this.clickAction);
        }
        if (this.smallContent != null) {
            output.writeMessage(13, this.smallContent);
        }
        if (this.cornerStyle != 0) {
            output.writeInt32(14, this.cornerStyle);
        }
        if (this.gutterMode != 0) {
            output.writeInt32(15, this.gutterMode);
        }
        if (this.gutterStyle != 0) {
            output.writeInt32(16, this.gutterStyle);
        }
        if (this.label != null) {
            output.writeMessage(17, this.label);
        }
        if (this.primaryAction != null) {
            output.writeMessage(18, this.primaryAction);
        }
        if (this.secondaryAction != null) {
            output.writeMessage(19, this.secondaryAction);
        }
        if (this.embeddableCard != null) {
            output.writeMessage(20, this.embeddableCard);
        }
        if (this.thirdPartyWelcome != null) {
            output.writeMessage(21, this.thirdPartyWelcome);
        }
        if (this.header != null) {
            output.writeMessage(22, this.header);
        }
        if (this.text != null) {
            output.writeMessage(23, this.text);
        }
        if (this.queryBox != null) {
            output.writeMessage(24, this.queryBox);
        }
        if (this.quickAction != null) {
            output.writeMessage(25, this.quickAction);
        }
        if (this.photoGrid != null) {
            output.writeMessage(26, this.photoGrid);
        }
        if (this.selector != null) {
            output.writeMessage(27, this.selector);
        }
        if (this.cardSelector != null) {
            output.writeMessage(28, this.cardSelector);
        }
        if (this.clientAction != null) {
            output.writeMessage(29, this.clientAction);
        }
        if (this.tvProgram != null) {
            output.writeMessage(30, this.tvProgram);
        }
        if (this.template != null) {
            output.writeMessage(31, this.template);
        }
        if (this.transitTripList != null) {
            output.writeMessage(32, this.transitTripList);
        }
        if (this.ticketSummary != null) {
            output.writeMessage(33, this.ticketSummary);
        }
        super.writeTo(output);
    }

    /**
     * Sums the bytes writeTo will emit, starting from the superclass's count for unknown fields.
     * Any field added to writeTo needs the same test here, or the cached size will disagree with
     * the bytes written.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.moduleId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.moduleId);
        }
        if (this.entry != null) {
            // computeMessageSize counts the tag, the varint length prefix and the nested message's
            // own size.
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.entry);
        }
        if (this.swipeable) {
            // Field 4's tag is 32, which fits in one varint byte, so a true swipeable adds 1 + 1 =
            // 2 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(4) + 1;
        }
        if (this.suppressDivider) {
            size += CodedOutputByteBufferNano.computeTagSize(5) + 1;
        }
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.contentDescription);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.backgroundColor);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.secondaryColor);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.secondaryLabel);
        }
        if (this.useStatusColor) {
            size += CodedOutputByteBufferNano.computeTagSize(10) + 1;
        }
        if (this.darkenBackground) {
            size += CodedOutputByteBufferNano.computeTagSize(11) + 1;
        }
        if (this.clickAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.clickAction);
        }
        if (this.smallContent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.smallContent);
        }
        if (this.cornerStyle != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.cornerStyle);
        }
        if (this.gutterMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.gutterMode);
        }
        if (this.gutterStyle != 0) {
            // Field 16's tag is 128, which needs two varint bytes, so a gutterStyle of 1 adds 2 +
            // 1 = 3 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.gutterStyle);
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.label);
        }
        if (this.primaryAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.primaryAction);
        }
        if (this.secondaryAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.secondaryAction);
        }
        if (this.embeddableCard != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.embeddableCard);
        }
        if (this.thirdPartyWelcome != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.thirdPartyWelcome);
        }
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, this.header);
        }
        if (this.text != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, this.text);
        }
        if (this.queryBox != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, this.queryBox);
        }
        if (this.quickAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.quickAction);
        }
        if (this.photoGrid != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, this.photoGrid);
        }
        if (this.selector != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, this.selector);
        }
        if (this.cardSelector != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, this.cardSelector);
        }
        if (this.clientAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, this.clientAction);
        }
        if (this.tvProgram != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(30, this.tvProgram);
        }
        if (this.template != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, this.template);
        }
        if (this.transitTripList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(32, this.transitTripList);
        }
        if (this.ticketSummary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(33, this.ticketSummary);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left three bits, or'd with the wire type. For example,
     * case 26 is field 3 as a length-delimited message (3*8+2), and case 128 is field 16 as a
     * varint (16*8+0). Nothing is cleared first, so fields that are not in the input keep their
     * old values; call clear before reusing an instance.
     */
    @Override
    public final CardModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the message.
                case 0:
                    return this;
                case 8:
                    // readRawVarint32 keeps the low 32 bits, so a negative int32 sent as a
                    // ten-byte varint comes back as the same int.
                    this.type = input.readRawVarint32();
                    break;
                case 16:
                    this.moduleId = input.readRawVarint32();
                    break;
                case 26:
                    // A repeated occurrence of field 3 merges into the existing Entry instead of
                    // replacing it, as the wire rules require for embedded messages.
                    if (this.entry == null) {
                        this.entry = new Entry();
                    }
                    input.readMessage(this.entry);
                    break;
                case 32:
                    this.swipeable = input.readBool();
                    break;
                case 40:
                    this.suppressDivider = input.readBool();
                    break;
                case 50:
                    this.contentDescription = input.readString();
                    // Setting the bit marks the description as present, so it is written back even
                    // when it is empty.
                    this.bitField0_ |= 1;
                    break;
                case 56:
                    this.backgroundColor = input.readRawVarint32();
                    this.bitField0_ |= 2;
                    break;
                case 64:
                    this.secondaryColor = input.readRawVarint32();
                    this.bitField0_ |= 4;
                    break;
                case 74:
                    this.secondaryLabel = input.readString();
                    this.bitField0_ |= 8;
                    break;
                case 80:
                    this.useStatusColor = input.readBool();
                    break;
                case 88:
                    this.darkenBackground = input.readBool();
                    break;
                case 98:
                    if (this.clickAction == null) {
                        this.clickAction = new ClientAction();
                    }
                    input.readMessage(this.clickAction);
                    break;
                case 106:
                    if (this.smallContent == null) {
                        this.smallContent = new SmallContent();
                    }
                    input.readMessage(this.smallContent);
                    break;
                case 112:
                    this.cornerStyle = input.readRawVarint32();
                    break;
                case 120:
                    this.gutterMode = input.readRawVarint32();
                    break;
                case 128:
                    this.gutterStyle = input.readRawVarint32();
                    break;
                case 138:
                    if (this.label == null) {
                        this.label = new ActionLabel();
                    }
                    input.readMessage(this.label);
                    break;
                case 146:
                    if (this.primaryAction == null) {
                        this.primaryAction = new ClientAction();
                    }
                    input.readMessage(this.primaryAction);
                    break;
                case 154:
                    if (this.secondaryAction == null) {
                        this.secondaryAction = new ClientAction();
                    }
                    input.readMessage(this.secondaryAction);
                    break;
                case 162:
                    if (this.embeddableCard == null) {
                        this.embeddableCard = new EmbeddableCardData();
                    }
                    input.readMessage(this.embeddableCard);
                    break;
                case 170:
                    if (this.thirdPartyWelcome == null) {
                        this.thirdPartyWelcome = new ThirdPartyWelcomeData();
                    }
                    input.readMessage(this.thirdPartyWelcome);
                    break;
                case 178:
                    if (this.header == null) {
                        this.header = new HeaderModule();
                    }
                    input.readMessage(this.header);
                    break;
                case 186:
                    if (this.text == null) {
                        this.text = new TextModule();
                    }
                    input.readMessage(this.text);
                    break;
                case 194:
                    if (this.queryBox == null) {
                        this.queryBox = new QueryBox();
                    }
                    input.readMessage(this.queryBox);
                    break;
                case 202:
                    if (this.quickAction == null) {
                        this.quickAction = new QuickAction();
                    }
                    input.readMessage(this.quickAction);
                    break;
                case 210:
                    if (this.photoGrid == null) {
                        this.photoGrid = new PhotoGrid();
                    }
                    input.readMessage(this.photoGrid);
                    break;
                case 218:
                    if (this.selector == null) {
                        this.selector = new Selector();
                    }
                    input.readMessage(this.selector);
                    break;
                case 226:
                    if (this.cardSelector == null) {
                        this.cardSelector = new CardSelectorRequest();
                    }
                    input.readMessage(this.cardSelector);
                    break;
                case 234:
                    if (this.clientAction == null) {
                        this.clientAction = new ActionSelector();
                    }
                    input.readMessage(this.clientAction);
                    break;
                case 242:
                    if (this.tvProgram == null) {
                        this.tvProgram = new TvProgramModule();
                    }
                    input.readMessage(this.tvProgram);
                    break;
                case 250:
                    if (this.template == null) {
                        this.template = new TemplateModule();
                    }
                    input.readMessage(this.template);
                    break;
                // Case 258 is field 32 as a message (32*8+2); its tag, like every tag from field
                // 16 on, is two bytes long.
                case 258:
                    if (this.transitTripList == null) {
                        this.transitTripList = new com.google.android.apps.sidekick.proto.transit.TransitTripList();
                    }
                    input.readMessage(this.transitTripList);
                    break;
                case 266:
                    if (this.ticketSummary == null) {
                        this.ticketSummary = new com.google.android.apps.sidekick.render.proto.TicketSummary();
                    }
                    input.readMessage(this.ticketSummary);
                    break;
                default:
                    // Unrecognised tags are stored in unknownFieldData so that writeTo can emit
                    // them again; storeUnknownField returns false on an end-group tag, which ends
                    // this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed or truncated input raises
     * InvalidProtocolBufferNanoException instead of returning a partial module.
     */
    public static CardModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardModule(), data);
    }
}
