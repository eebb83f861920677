/*
 * Encodes and decodes one entry as a protocol buffer nano message with scalar, nested-message and
 * repeated-message fields, including an EntityKey and, recursively, another Entry. The constructor
 * runs clear, which sets every field to its default. mergeFrom reads tags from a stream and fills
 * the fields, writeTo emits them, and computeSerializedSize counts the same bytes under the same
 * conditions. Most scalars are written only when they differ from their default, but the fields
 * tracked in bitField0 are written whenever their bit is set. Within this class only mergeFrom,
 * setTriggered, setUpdate and clear change those bits.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One card of the sidekick entry tree: its type, identity, payloads and the trigger that shows, hides or dismisses it. The one Entry message that the other packages name too. */
public final class Entry extends ExtendableMessageNano<Entry> {
    /**
     * Shared zero-length array, created lazily by emptyArray under double-checked locking;
     * volatile so the array published inside the lock is seen whole by other threads.
     */
    private static volatile Entry[] emptyArrayCache;
    /**
     * Field 1, a varint written only when nonzero, so an explicit 0 and an absent field decode
     * alike.
     */
    public int type;
    /**
     * Field 2; null means absent. A second occurrence in the input merges into the same object
     * rather than replacing it.
     */
    public com.google.proto.sidekick.model.TriggerCondition triggerCondition;
    /**
     * Field 3, written only when true, so false never appears on the wire.
     */
    public boolean dismissOnTrigger;
    /**
     * Field 4. Its presence comes from bit 8 of bitField0 rather than from its value, so a 0 read
     * from input is written back. Assigning it directly without setting the bit leaves it out of
     * the output.
     */
    public int triggerAction;
    public com.google.sidekick.proto.nano.CalendarEntry calendarEntry;
    /**
     * Field 6. It has a different type from the repeated notifications of field 33, even though
     * both types are named EntryNotification.
     */
    public com.google.sidekick.proto.nano.EntryNotification notification;
    /**
     * Field 7, written only when true.
     */
    public boolean hidden;
    /**
     * Field 8, repeated. clear sets it to the shared empty array, and mergeFrom grows it one
     * element per occurrence; null elements are skipped on write.
     */
    public ActionInfo[] actions;
    /**
     * Field 9, an int kept apart from type (field 1); both are written only when nonzero.
     */
    public int entryType;
    public com.google.protos.sidekick.data.AppInfo appInfo;
    /**
     * Field 11. Presence is tracked by bit 16 and reported by hasEntryId, so an id of 0 read from
     * input still counts as present and is written back.
     */
    public long entryId;
    /**
     * Field 12; its ids are parsed by EntityKey.mergeFrom through readMessage.
     */
    public EntityKey entityKey;
    /**
     * Field 13, written only when nonzero, as is state (field 14).
     */
    public int status;
    public int state;
    public boolean standalone;
    /**
     * Field 16, an Entry nested inside this one. Reading it runs this class's mergeFrom one level
     * down, and writing and sizing recurse the same way.
     */
    public Entry replacement;
    /**
     * Field 17; setSubtype assigns it without any presence bit.
     */
    public int subtype;
    public EntryDetails details;
    /**
     * Field 19, a message type distinct from the int state of field 14.
     */
    public com.google.proto.sidekick.entries.EntryState entryState;
    public com.google.protos.sidekick.cards.SurveyLureEntry surveyLureEntry;
    /** The question of an icebreaker card (type 67). */
    public com.google.protos.sidekick.training.IcebreakerEntry icebreaker;
    /** The thing of an entity card. */
    public EntityInfo entity;
    /** How the card is made: 0 on the device, 1 from the server's modules, 3 not at all. */
    public int renderingMode;
    /** The card's modules as the server describes them (rendering mode 1). */
    public com.google.android.apps.sidekick.modular.proto.ModularCard serverModuleData;
    /** The content of a simple card of type 77 or 125, 80, 82 or 99. */
    public TextCardData textCardData;
    /**
     * Fields 63, 64 and 65 hold the list, image and action card payloads; each is a nested message
     * written only when non-null.
     */
    public ListCardData listCardData;
    public ImageCardData imageCardData;
    public ActionCardData actionCardData;
    /**
     * Fields 21, 22, 23, 31 and 32; writeTo emits these after fields 58 to 65 and puts 31 and 32
     * before 24.
     */
    public com.google.protos.now.entries.EmbeddableCardEntry embeddableCardEntry;
    public com.google.protos.now.entries.ThirdPartyInfo thirdPartyInfo;
    public com.google.protos.now.cards.DisplayOptions displayOptions;
    public com.google.protos.now.cards.EntryOverride override;
    public com.google.sidekick.proto.entries.RankingInfo rankingInfo;
    /**
     * Fields 24 to 27 use one message type, SubEntry, in four slots, each under its own tag.
     */
    public SubEntry mainContent;
    public SubEntry detailContent;
    public SubEntry halfWidthContent;
    public SubEntry quarterWidthContent;
    /**
     * Fields 28, 29 and 30.
     */
    public ClickAction clickAction;
    public com.google.protos.now.entries.FormattedText contentDescription;
    public BackgroundTextEntry backgroundText;
    /** The notifications that the entry may post. */
    public com.google.protos.now.entries.EntryNotification[] notifications;
    /** Keys and values attached to the entry (a card's feedback report lists them). */
    public com.google.proto.now.messages.EntryProperty[] properties;
    /** The training questions that the back of the entry's card asks. */
    public com.google.protos.sidekick.training.TrainingQuestionEntry[] trainingKeys;
    /** The choices of the card's action dialog (field 66). */
    public com.google.protos.now.entries.ActionOption[] actionOptions;
    /** The actions that the card's choices select by type (field 67). */
    public EntryAction[] entryActions;
    /** The movie ticket of a ticket card (field 68). */
    public com.google.protos.now.entries.MovieTicket movieTicket;
    /** The heading of the card's list of places (field 69); the list shows only with it. */
    public com.google.protos.now.entries.FormattedText placeDetails;
    /** The entry's content items (field 34), as the screen-assist entries carry them. */
    public com.google.sidekick.proto.nano.EntryContent content;
    /** Present when the entry is drawn full bleed (field 35). */
    public FullBleedStyle fullBleedStyle;
    /** A plain title-and-text card (field 38), as an entry of type 11 carries it. */
    public com.google.sidekick.proto.messages.GenericCardEntry genericCardEntry;
    /** The actions the card offers (field 39). */
    public ActionPanel actionPanel;
    /** The program of a TV program entry. */
    public TvProgramEntry tvProgramEntry;
    /** The movie of a movie entry. */
    public MovieEntry movieEntry;
    /** The review score that a movie card shows. */
    public ScoreInfo scoreInfo;
    /** Today's showtimes of a showtimes entry. */
    public MovieShowtimes movieShowtimes;
    /** What the entry's own more-results action opens. */
    public ActionTarget actionTarget;
    /** The saved-items list of a list card entry. */
    public com.google.protos.now.entries.ListCard listCard;
    /** The saved item of an entry in a list card's group. */
    public com.google.protos.now.entries.ListItem listItem;
    /** How far along the followed thing is (entries of type 19). */
    public ProgressData progressData;
    /** The state of the entry's event (entries of type 13). */
    public EventData eventData;
    /** Whether the entry updates one already shown (bit 0x4000). */
    public boolean update;
    /** Whether the entry's trigger condition has been met (bit 0x2000). */
    public boolean triggered;
    /** Whether the entry came new in the last response (bit 0x200). */
    public boolean isNew;
    /** The context of the request that fetched the entry (bit 0x8000). */
    public byte[] requestContext;
    /** Whether the user dismissed the entry (bit 0x1000). */
    public boolean isDismissed;
    /** The entry's version; a higher one replaces a lower (bit 0x800). */
    public long version;
    /** The id of the thing that the entry is about (bit 0x400). */
    public long entityId;
    /** Whether the entry carries only the fields that changed, to be merged into the full entry (bit 0x40000). */
    public boolean isPartial;
    /** Whether the entry only holds the place of one the server sends later (bit 0x20000). */
    public boolean isPlaceholder;
    /** The entry's extension: its flagged statuses (field 70). */
    public com.google.sidekick.proto.entries.EntryExtension extension;
    /** The time the entry is about, in seconds since the epoch; 0 when it has none (field 71). */
    public long timeData;
    /** The place the entry is about (field 72). */
    public com.google.protos.sidekick.calendar.GeoLocation locationData;
    /** The notifications the entry asks for, one card each (field 73). */
    public com.google.sidekick.proto.entries.NotificationItem[] notificationItems;
    /** The welcome card's title and message (field 80). */
    public com.google.protos.sidekick.cards.WelcomeEntry welcome;
    /** The stock quotes of a stocks card (field 81). */
    public com.google.protos.sidekick.cards.StockQuoteList stockQuotes;
    /** The one quote of an entry of a stocks group (field 82). */
    public com.google.protos.sidekick.cards.StockQuoteEntry stockQuoteEntry;
    /** The table of a sports or table card (field 83). */
    public com.google.protos.sidekick.cards.Table table;
    /** The travel time content of a commute card (field 84). */
    public com.google.protos.sidekick.cards.CommuteEntry commute;
    /** Presence bits: 8 triggerAction, 16 entryId. */
    public int bitField0;

    /**
     * Running clear here makes the repeated fields empty arrays rather than null and sets
     * cachedSize to -1 before first use.
     */
    public Entry() {
        clear();
    }

    /**
     * Returns the same zero-length array on every call, the way clear uses ActionInfo.emptyArray
     * for this class's own repeated field.
     */
    public static Entry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Entry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Drops references to nested objects rather than clearing them, so an object obtained earlier
     * keeps its contents. Returns this for chaining.
     */
    public Entry clear() {
        type = 0;
        triggerCondition = null;
        dismissOnTrigger = false;
        triggerAction = 0;
        calendarEntry = null;
        notification = null;
        hidden = false;
        actions = ActionInfo.emptyArray();
        entryType = 0;
        appInfo = null;
        entryId = 0L;
        entityKey = null;
        status = 0;
        state = 0;
        standalone = false;
        replacement = null;
        subtype = 0;
        details = null;
        entryState = null;
        surveyLureEntry = null;
        icebreaker = null;
        entity = null;
        renderingMode = 0;
        serverModuleData = null;
        textCardData = null;
        listCardData = null;
        imageCardData = null;
        actionCardData = null;
        embeddableCardEntry = null;
        thirdPartyInfo = null;
        displayOptions = null;
        override = null;
        rankingInfo = null;
        mainContent = null;
        detailContent = null;
        halfWidthContent = null;
        quarterWidthContent = null;
        clickAction = null;
        contentDescription = null;
        backgroundText = null;
        // Repeated fields get shared empty arrays and requestContext gets an empty byte array, so
        // the loops in writeTo and the copyOf calls in mergeFrom need no null check.
        notifications = com.google.protos.now.entries.EntryNotification.emptyArray();
        properties = com.google.proto.now.messages.EntryProperty.emptyArray();
        trainingKeys = com.google.protos.sidekick.training.TrainingQuestionEntry.emptyArray();
        actionOptions = com.google.protos.now.entries.ActionOption.emptyArray();
        entryActions = EntryAction.emptyArray();
        movieTicket = null;
        placeDetails = null;
        content = null;
        fullBleedStyle = null;
        genericCardEntry = null;
        actionPanel = null;
        tvProgramEntry = null;
        movieEntry = null;
        scoreInfo = null;
        movieShowtimes = null;
        actionTarget = null;
        listCard = null;
        listItem = null;
        progressData = null;
        eventData = null;
        update = false;
        triggered = false;
        isNew = false;
        requestContext = new byte[0];
        isDismissed = false;
        version = 0L;
        entityId = 0L;
        isPartial = false;
        isPlaceholder = false;
        extension = null;
        timeData = 0L;
        locationData = null;
        notificationItems = com.google.sidekick.proto.entries.NotificationItem.emptyArray();
        welcome = null;
        stockQuotes = null;
        stockQuoteEntry = null;
        table = null;
        commute = null;
        // Zeroing the bits drops the presence of every tracked field, so after clear writeTo emits
        // none of fields 4, 11 or 47 to 57.
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Sets no presence bit; whether type is written depends only on whether it is nonzero.
     */
    public Entry setType(int value) {
        this.type = value;
        return this;
    }

    public Entry setSubtype(int value) {
        this.subtype = value;
        return this;
    }

    /**
     * Bit 0x400 is set by mergeFrom on tag 392 (field 49); an entityId of 0 with the bit set
     * counts as present.
     */
    public boolean hasEntityId() {
        return (bitField0 & 0x400) != 0;
    }

    /**
     * Bit 0x800 is set by mergeFrom on tag 400 (field 50), so hasVersion can be true while version
     * is 0.
     */
    public boolean hasVersion() {
        return (bitField0 & 0x800) != 0;
    }

    /**
     * Sets the bit even for false, so writeTo then emits field 56 with value false instead of
     * leaving it out.
     */
    public Entry setTriggered(boolean value) {
        this.triggered = value;
        bitField0 |= 0x2000;
        return this;
    }

    /**
     * As with setTriggered, the bit is set for either value, so field 57 is written from then on.
     */
    public Entry setUpdate(boolean value) {
        this.update = value;
        bitField0 |= 0x4000;
        return this;
    }

    /** Whether the entry may still be shown and merged: the user has not dismissed it. */
    public boolean isEligible() {
        // Reads only the field and not bit 0x1000, so an entry whose field 51 never arrived counts
        // as eligible.
        return !isDismissed;
    }

    /**
     * Bit 16 is set only by mergeFrom on tag 88 (field 11); there is no setter for it.
     */
    public boolean hasEntryId() {
        return (bitField0 & 16) != 0;
    }

    /**
     * Fields are written in a fixed order that is not by number. Fields 58 to 65 follow 20, 31 and
     * 32 precede 24, 66 to 69 follow 37, and 57 down to 47 go in descending order. Protobuf
     * readers accept any order, but byte comparisons with a number-sorted encoding fail. Every
     * condition here must match the one in computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (triggerCondition != null) {
            output.writeMessage(2, triggerCondition);
        }
        if (dismissOnTrigger) {
            output.writeBool(3, dismissOnTrigger);
        }
        // Gated by bit 8 rather than by value, unlike the nonzero checks around it.
        if ((bitField0 & 8) != 0) {
            output.writeInt32(4, triggerAction);
        }
        if (calendarEntry != null) {
            output.writeMessage(5, calendarEntry);
        }
        if (notification != null) {
            output.writeMessage(6, notification);
        }
        if (hidden) {
            output.writeBool(7, hidden);
        }
        // Each element gets its own tag 8 and length prefix; a null element is skipped rather than
        // written empty.
        for (ActionInfo element : actions) {
            if (element != null) {
                output.writeMessage(8, element);
            }
        }
        if (entryType != 0) {
            output.writeInt32(9, entryType);
        }
        if (appInfo != null) {
            output.writeMessage(10, appInfo);
        }
        if ((bitField0 & 16) != 0) {
            output.writeInt64(11, entryId);
        }
        if (entityKey != null) {
            output.writeMessage(12, entityKey);
        }
        if (status != 0) {
            output.writeInt32(13, status);
        }
        if (state != 0) {
            output.writeInt32(14, state);
        }
        if (standalone) {
            output.writeBool(15, standalone);
        }
        if (replacement != null) {
            output.writeMessage(16, replacement);
        }
        if (subtype != 0) {
            output.writeInt32(17, subtype);
        }
        if (details != null) {
            output.writeMessage(18, details);
        }
        if (entryState != null) {
            output.writeMessage(19, entryState);
        }
        if (surveyLureEntry != null) {
            output.writeMessage(20, surveyLureEntry);
        }
        // Fields 58 to 65 are written here, between 20 and 21, and not in number order.
        if (icebreaker != null) {
            output.writeMessage(58, icebreaker);
        }
        if (entity != null) {
            output.writeMessage(59, entity);
        }
        if (renderingMode != 0) {
            output.writeInt32(60, renderingMode);
        }
        if (serverModuleData != null) {
            output.writeMessage(61, serverModuleData);
        }
        if (textCardData != null) {
            output.writeMessage(62, textCardData);
        }
        if (listCardData != null) {
            output.writeMessage(63, listCardData);
        }
        if (imageCardData != null) {
            output.writeMessage(64, imageCardData);
        }
        if (actionCardData != null) {
            output.writeMessage(65, actionCardData);
        }
        if (embeddableCardEntry != null) {
            output.writeMessage(21, embeddableCardEntry);
        }
        if (thirdPartyInfo != null) {
            output.writeMessage(22, thirdPartyInfo);
        }
        if (displayOptions != null) {
            output.writeMessage(23, displayOptions);
        }
        if (override != null) {
            output.writeMessage(31, override);
        }
        if (rankingInfo != null) {
            output.writeMessage(32, rankingInfo);
        }
        if (mainContent != null) {
            output.writeMessage(24, mainContent);
        }
        if (detailContent != null) {
            output.writeMessage(25, detailContent);
        }
        if (halfWidthContent != null) {
            output.writeMessage(26, halfWidthContent);
        }
        if (quarterWidthContent != null) {
            output.writeMessage(27, quarterWidthContent);
        }
        if (clickAction != null) {
            output.writeMessage(28, clickAction);
        }
        if (contentDescription != null) {
            output.writeMessage(29, contentDescription);
        }
        if (backgroundText != null) {
            output.writeMessage(30, backgroundText);
        }
        // The repeated fields 33, 36, 37, 66 and 67 follow the same rule: null elements are
        // skipped, and each element is written as its own tagged message.
        for (com.google.protos.now.entries.EntryNotification element : notifications) {
            if (element != null) {
                output.writeMessage(33, element);
            }
        }
        for (com.google.proto.now.messages.EntryProperty element : properties) {
            if (element != null) {
                output.writeMessage(36, element);
            }
        }
        for (com.google.protos.sidekick.training.TrainingQuestionEntry element : trainingKeys) {
            if (element != null) {
                output.writeMessage(37, element);
            }
        }
        for (com.google.protos.now.entries.ActionOption element : actionOptions) {
            if (element != null) {
                output.writeMessage(66, element);
            }
        }
        for (EntryAction element : entryActions) {
            if (element != null) {
                output.writeMessage(67, element);
            }
        }
        if (movieTicket != null) {
            output.writeMessage(68, movieTicket);
        }
        if (placeDetails != null) {
            output.writeMessage(69, placeDetails);
        }
        if (content != null) {
            output.writeMessage(34, content);
        }
        if (fullBleedStyle != null) {
            output.writeMessage(35, fullBleedStyle);
        }
        if (genericCardEntry != null) {
            output.writeMessage(38, genericCardEntry);
        }
        if (actionPanel != null) {
            output.writeMessage(39, actionPanel);
        }
        if (tvProgramEntry != null) {
            output.writeMessage(40, tvProgramEntry);
        }
        if (movieEntry != null) {
            output.writeMessage(41, movieEntry);
        }
        if (scoreInfo != null) {
            output.writeMessage(42, scoreInfo);
        }
        if (movieShowtimes != null) {
            output.writeMessage(43, movieShowtimes);
        }
        if (actionTarget != null) {
            output.writeMessage(44, actionTarget);
        }
        if (listCard != null) {
            output.writeMessage(45, listCard);
        }
        if (listItem != null) {
            output.writeMessage(46, listItem);
        }
        if (progressData != null) {
            output.writeMessage(52, progressData);
        }
        if (eventData != null) {
            output.writeMessage(53, eventData);
        }
        // From here down to field 47, each field is written whenever its bit is set, whatever its
        // value. For example, isDismissed false with bit 0x1000 set still produces field 51 with
        // value 0.
        if ((bitField0 & 0x4000) != 0) {
            output.writeBool(57, update);
        }
        if ((bitField0 & 0x2000) != 0) {
            output.writeBool(56, triggered);
        }
        if ((bitField0 & 0x200) != 0) {
            output.writeBool(55, isNew);
        }
        // With the bit set, an empty requestContext is still written, as tag 54 followed by length
        // 0.
        if ((bitField0 & 0x8000) != 0) {
            output.writeBytes(54, requestContext);
        }
        if ((bitField0 & 0x1000) != 0) {
            output.writeBool(51, isDismissed);
        }
        if ((bitField0 & 0x800) != 0) {
            output.writeInt64(50, version);
        }
        if ((bitField0 & 0x400) != 0) {
            output.writeInt64(49, entityId);
        }
        if ((bitField0 & 0x40000) != 0) {
            output.writeBool(48, isPartial);
        }
        if ((bitField0 & 0x20000) != 0) {
            output.writeBool(47, isPlaceholder);
        }
        if (extension != null) {
            output.writeMessage(70, extension);
        }
        // Has no presence bit, so a timeData of 0 is treated as absent and never written.
        if (timeData != 0L) {
            output.writeInt64(71, timeData);
        }
        if (locationData != null) {
            output.writeMessage(72, locationData);
        }
        // Field 73 follows the same skip-null rule as the other repeated fields.
        for (com.google.sidekick.proto.entries.NotificationItem item : notificationItems) {
            if (item != null) {
                output.writeMessage(73, item);
            }
        }
        if (welcome != null) {
            output.writeMessage(80, welcome);
        }
        if (stockQuotes != null) {
            output.writeMessage(81, stockQuotes);
        }
        if (stockQuoteEntry != null) {
            output.writeMessage(82, stockQuoteEntry);
        }
        if (table != null) {
            output.writeMessage(83, table);
        }
        if (commute != null) {
            output.writeMessage(84, commute);
        }
        // The superclass appends the unknown fields kept from parsing, so they always follow the
        // known ones.
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition for condition. The nano library writes a nested message's length
     * prefix from this count before writing its bytes, so a mismatch corrupts the enclosing
     * output.
     */
    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the unknown fields that the superclass will write.
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (triggerCondition != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, triggerCondition);
        }
        if (dismissOnTrigger) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, dismissOnTrigger);
        }
        // Counted only under bit 8, matching writeTo, even when triggerAction is 0.
        if ((bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, triggerAction);
        }
        if (calendarEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, calendarEntry);
        }
        if (notification != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, notification);
        }
        if (hidden) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, hidden);
        }
        for (ActionInfo element : actions) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, element);
            }
        }
        if (entryType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, entryType);
        }
        if (appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, appInfo);
        }
        // Worked example: entryId 5 with bit 16 set costs one byte for tag 88 and one byte for the
        // varint, 2 in all. A negative id takes the full 10-byte varint.
        if ((bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, entryId);
        }
        if (entityKey != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, entityKey);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, status);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, state);
        }
        if (standalone) {
            size += CodedOutputByteBufferNano.computeBoolSize(15, standalone);
        }
        if (replacement != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, replacement);
        }
        if (subtype != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, subtype);
        }
        if (details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, details);
        }
        if (entryState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, entryState);
        }
        if (surveyLureEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, surveyLureEntry);
        }
        // Field numbers of 16 and above need a two-byte tag: field 58 has tag 466, so this entry
        // costs 2 bytes of tag plus length prefix plus body.
        if (icebreaker != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(58, icebreaker);
        }
        if (entity != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(59, entity);
        }
        if (renderingMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(60, renderingMode);
        }
        if (serverModuleData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(61, serverModuleData);
        }
        if (textCardData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(62, textCardData);
        }
        if (listCardData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(63, listCardData);
        }
        if (imageCardData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(64, imageCardData);
        }
        if (actionCardData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(65, actionCardData);
        }
        if (embeddableCardEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, embeddableCardEntry);
        }
        if (thirdPartyInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, thirdPartyInfo);
        }
        if (displayOptions != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, displayOptions);
        }
        if (override != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, override);
        }
        if (rankingInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(32, rankingInfo);
        }
        if (mainContent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, mainContent);
        }
        if (detailContent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, detailContent);
        }
        if (halfWidthContent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, halfWidthContent);
        }
        if (quarterWidthContent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, quarterWidthContent);
        }
        if (clickAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, clickAction);
        }
        if (contentDescription != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, contentDescription);
        }
        if (backgroundText != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(30, backgroundText);
        }
        for (com.google.protos.now.entries.EntryNotification element : notifications) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(33, element);
            }
        }
        for (com.google.proto.now.messages.EntryProperty element : properties) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(36, element);
            }
        }
        for (com.google.protos.sidekick.training.TrainingQuestionEntry element : trainingKeys) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(37, element);
            }
        }
        for (com.google.protos.now.entries.ActionOption element : actionOptions) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(66, element);
            }
        }
        for (EntryAction element : entryActions) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(67, element);
            }
        }
        if (movieTicket != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(68, movieTicket);
        }
        if (placeDetails != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(69, placeDetails);
        }
        if (content != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(34, content);
        }
        if (fullBleedStyle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(35, fullBleedStyle);
        }
        if (genericCardEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(38, genericCardEntry);
        }
        if (actionPanel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(39, actionPanel);
        }
        if (tvProgramEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(40, tvProgramEntry);
        }
        if (movieEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(41, movieEntry);
        }
        if (scoreInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(42, scoreInfo);
        }
        if (movieShowtimes != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(43, movieShowtimes);
        }
        if (actionTarget != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(44, actionTarget);
        }
        if (listCard != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(45, listCard);
        }
        if (listItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(46, listItem);
        }
        if (progressData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(52, progressData);
        }
        if (eventData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(53, eventData);
        }
        if ((bitField0 & 0x4000) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(57, update);
        }
        if ((bitField0 & 0x2000) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(56, triggered);
        }
        if ((bitField0 & 0x200) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(55, isNew);
        }
        if ((bitField0 & 0x8000) != 0) {
            // Same count as a tagged bytes field. Tag 434 for field 54 takes 2 varint bytes, so a
            // 3-byte context costs 2 + 1 for length + 3 = 6 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(54) + CodedOutputByteBufferNano.computeBytesSizeNoTag(requestContext);
        }
        if ((bitField0 & 0x1000) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(51, isDismissed);
        }
        if ((bitField0 & 0x800) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(50, version);
        }
        if ((bitField0 & 0x400) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(49, entityId);
        }
        if ((bitField0 & 0x40000) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(48, isPartial);
        }
        if ((bitField0 & 0x20000) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(47, isPlaceholder);
        }
        if (extension != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(70, extension);
        }
        // Skipped at 0 to match writeTo; for example, timeData 1 costs 2 bytes for tag 568 plus 1
        // byte for the value.
        if (timeData != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(71, timeData);
        }
        if (locationData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(72, locationData);
        }
        // The per-element sizes include each element's own tag and length prefix, matching the
        // separate writeMessage calls in writeTo.
        for (com.google.sidekick.proto.entries.NotificationItem item : notificationItems) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(73, item);
            }
        }
        if (welcome != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(80, welcome);
        }
        if (stockQuotes != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(81, stockQuotes);
        }
        if (stockQuoteEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(82, stockQuoteEntry);
        }
        if (table != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(83, table);
        }
        if (commute != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(84, commute);
        }
        return size;
    }

    /**
     * Loops until readTag returns 0 at the end of the input or of a nested message's bounds, or
     * until storeUnknownField returns false. The switch matches by tag value, so the mixed order
     * of its cases does not matter.
     */
    @Override
    public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // For scalars a later occurrence overwrites an earlier one, so the last value in
                // the input wins.
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    // Message fields are created on first occurrence and then merged. A second
                    // field 2 in the input merges into the existing object rather than replacing
                    // it.
                    if (triggerCondition == null) {
                        triggerCondition = new com.google.proto.sidekick.model.TriggerCondition();
                    }
                    input.readMessage(triggerCondition);
                    break;
                case 24:
                    dismissOnTrigger = input.readBool();
                    break;
                // Sets bit 8 alongside the value, so a read 0 is written back by writeTo.
                case 32:
                    triggerAction = input.readInt32();
                    bitField0 |= 8;
                    break;
                case 42:
                    if (calendarEntry == null) {
                        calendarEntry = new com.google.sidekick.proto.nano.CalendarEntry();
                    }
                    input.readMessage(calendarEntry);
                    break;
                case 50:
                    if (notification == null) {
                        notification = new com.google.sidekick.proto.nano.EntryNotification();
                    }
                    input.readMessage(notification);
                    break;
                case 56:
                    hidden = input.readBool();
                    break;
                // Tag 66 is field 8 length-delimited. Each element is read into a new object, then
                // the array is copied one longer, so n elements cost about n*n/2 element copies.
                case 66: {
                    ActionInfo element = new ActionInfo();
                    input.readMessage(element);
                    ActionInfo[] grown = java.util.Arrays.copyOf(actions, actions.length + 1);
                    grown[actions.length] = element;
                    actions = grown;
                    break;
                }
                case 72:
                    entryType = input.readInt32();
                    break;
                case 82:
                    if (appInfo == null) {
                        appInfo = new com.google.protos.sidekick.data.AppInfo();
                    }
                    input.readMessage(appInfo);
                    break;
                // Tag 88 is field 11 as a varint; setting bit 16 here is what makes hasEntryId
                // true.
                case 88:
                    entryId = input.readInt64();
                    bitField0 |= 16;
                    break;
                case 98:
                    if (entityKey == null) {
                        entityKey = new EntityKey();
                    }
                    input.readMessage(entityKey);
                    break;
                case 104:
                    status = input.readInt32();
                    break;
                case 112:
                    state = input.readInt32();
                    break;
                case 120:
                    standalone = input.readBool();
                    break;
                // Tag 130 is 16 shifted left three bits plus wire type 2; the nested Entry's
                // mergeFrom runs inside readMessage, one level deeper.
                case 130:
                    if (replacement == null) {
                        replacement = new Entry();
                    }
                    input.readMessage(replacement);
                    break;
                case 136:
                    subtype = input.readInt32();
                    break;
                case 146:
                    if (details == null) {
                        details = new EntryDetails();
                    }
                    input.readMessage(details);
                    break;
                case 154:
                    if (entryState == null) {
                        entryState = new com.google.proto.sidekick.entries.EntryState();
                    }
                    input.readMessage(entryState);
                    break;
                case 162:
                    if (surveyLureEntry == null) {
                        surveyLureEntry = new com.google.protos.sidekick.cards.SurveyLureEntry();
                    }
                    input.readMessage(surveyLureEntry);
                    break;
                // Tag 466 is field 58 (58 times 8 plus 2); readTag returns the decoded value,
                // though it spans two bytes on the wire.
                case 466:
                    if (icebreaker == null) {
                        icebreaker = new com.google.protos.sidekick.training.IcebreakerEntry();
                    }
                    input.readMessage(icebreaker);
                    break;
                case 474:
                    if (entity == null) {
                        entity = new EntityInfo();
                    }
                    input.readMessage(entity);
                    break;
                // Tag 480 is field 60 as a varint, with no presence bit, so a 0 read here is not
                // written back.
                case 480:
                    renderingMode = input.readInt32();
                    break;
                case 490:
                    if (serverModuleData == null) {
                        serverModuleData = new com.google.android.apps.sidekick.modular.proto.ModularCard();
                    }
                    input.readMessage(serverModuleData);
                    break;
                case 498:
                    if (textCardData == null) {
                        textCardData = new TextCardData();
                    }
                    input.readMessage(textCardData);
                    break;
                case 506:
                    if (listCardData == null) {
                        listCardData = new ListCardData();
                    }
                    input.readMessage(listCardData);
                    break;
                case 514:
                    if (imageCardData == null) {
                        imageCardData = new ImageCardData();
                    }
                    input.readMessage(imageCardData);
                    break;
                case 522:
                    if (actionCardData == null) {
                        actionCardData = new ActionCardData();
                    }
                    input.readMessage(actionCardData);
                    break;
                case 170:
                    if (embeddableCardEntry == null) {
                        embeddableCardEntry = new com.google.protos.now.entries.EmbeddableCardEntry();
                    }
                    input.readMessage(embeddableCardEntry);
                    break;
                case 178:
                    if (thirdPartyInfo == null) {
                        thirdPartyInfo = new com.google.protos.now.entries.ThirdPartyInfo();
                    }
                    input.readMessage(thirdPartyInfo);
                    break;
                case 186:
                    if (displayOptions == null) {
                        displayOptions = new com.google.protos.now.cards.DisplayOptions();
                    }
                    input.readMessage(displayOptions);
                    break;
                case 250:
                    if (override == null) {
                        override = new com.google.protos.now.cards.EntryOverride();
                    }
                    input.readMessage(override);
                    break;
                case 258:
                    if (rankingInfo == null) {
                        rankingInfo = new com.google.sidekick.proto.entries.RankingInfo();
                    }
                    input.readMessage(rankingInfo);
                    break;
                case 194:
                    if (mainContent == null) {
                        mainContent = new SubEntry();
                    }
                    input.readMessage(mainContent);
                    break;
                case 202:
                    if (detailContent == null) {
                        detailContent = new SubEntry();
                    }
                    input.readMessage(detailContent);
                    break;
                case 210:
                    if (halfWidthContent == null) {
                        halfWidthContent = new SubEntry();
                    }
                    input.readMessage(halfWidthContent);
                    break;
                case 218:
                    if (quarterWidthContent == null) {
                        quarterWidthContent = new SubEntry();
                    }
                    input.readMessage(quarterWidthContent);
                    break;
                case 226:
                    if (clickAction == null) {
                        clickAction = new ClickAction();
                    }
                    input.readMessage(clickAction);
                    break;
                case 234:
                    if (contentDescription == null) {
                        contentDescription = new com.google.protos.now.entries.FormattedText();
                    }
                    input.readMessage(contentDescription);
                    break;
                case 242:
                    if (backgroundText == null) {
                        backgroundText = new BackgroundTextEntry();
                    }
                    input.readMessage(backgroundText);
                    break;
                // Tag 266 is field 33; the repeated-message cases for fields 66, 67, 37 and 36
                // below grow their arrays the same way.
                case 266: {
                    com.google.protos.now.entries.EntryNotification element = new com.google.protos.now.entries.EntryNotification();
                    input.readMessage(element);
                    com.google.protos.now.entries.EntryNotification[] grown = java.util.Arrays.copyOf(notifications, notifications.length + 1);
                    grown[notifications.length] = element;
                    notifications = grown;
                    break;
                }
                case 546:
                    if (movieTicket == null) {
                        movieTicket = new com.google.protos.now.entries.MovieTicket();
                    }
                    input.readMessage(movieTicket);
                    break;
                case 554:
                    if (placeDetails == null) {
                        placeDetails = new com.google.protos.now.entries.FormattedText();
                    }
                    input.readMessage(placeDetails);
                    break;
                case 530: {
                    com.google.protos.now.entries.ActionOption element = new com.google.protos.now.entries.ActionOption();
                    input.readMessage(element);
                    com.google.protos.now.entries.ActionOption[] grown = java.util.Arrays.copyOf(actionOptions, actionOptions.length + 1);
                    grown[actionOptions.length] = element;
                    actionOptions = grown;
                    break;
                }
                case 538: {
                    EntryAction element = new EntryAction();
                    input.readMessage(element);
                    EntryAction[] grown = java.util.Arrays.copyOf(entryActions, entryActions.length + 1);
                    grown[entryActions.length] = element;
                    entryActions = grown;
                    break;
                }
                case 298: {
                    com.google.protos.sidekick.training.TrainingQuestionEntry element = new com.google.protos.sidekick.training.TrainingQuestionEntry();
                    input.readMessage(element);
                    com.google.protos.sidekick.training.TrainingQuestionEntry[] grown = java.util.Arrays.copyOf(trainingKeys, trainingKeys.length + 1);
                    grown[trainingKeys.length] = element;
                    trainingKeys = grown;
                    break;
                }
                case 290: {
                    com.google.proto.now.messages.EntryProperty element = new com.google.proto.now.messages.EntryProperty();
                    input.readMessage(element);
                    com.google.proto.now.messages.EntryProperty[] grown = java.util.Arrays.copyOf(properties, properties.length + 1);
                    grown[properties.length] = element;
                    properties = grown;
                    break;
                }
                case 274:
                    if (content == null) {
                        content = new com.google.sidekick.proto.nano.EntryContent();
                    }
                    input.readMessage(content);
                    break;
                case 282:
                    if (fullBleedStyle == null) {
                        fullBleedStyle = new FullBleedStyle();
                    }
                    input.readMessage(fullBleedStyle);
                    break;
                case 306:
                    if (genericCardEntry == null) {
                        genericCardEntry = new com.google.sidekick.proto.messages.GenericCardEntry();
                    }
                    input.readMessage(genericCardEntry);
                    break;
                case 314:
                    if (actionPanel == null) {
                        actionPanel = new ActionPanel();
                    }
                    input.readMessage(actionPanel);
                    break;
                case 322:
                    if (tvProgramEntry == null) {
                        tvProgramEntry = new TvProgramEntry();
                    }
                    input.readMessage(tvProgramEntry);
                    break;
                case 330:
                    if (movieEntry == null) {
                        movieEntry = new MovieEntry();
                    }
                    input.readMessage(movieEntry);
                    break;
                case 338:
                    if (scoreInfo == null) {
                        scoreInfo = new ScoreInfo();
                    }
                    input.readMessage(scoreInfo);
                    break;
                case 346:
                    if (movieShowtimes == null) {
                        movieShowtimes = new MovieShowtimes();
                    }
                    input.readMessage(movieShowtimes);
                    break;
                case 354:
                    if (actionTarget == null) {
                        actionTarget = new ActionTarget();
                    }
                    input.readMessage(actionTarget);
                    break;
                case 362:
                    if (listCard == null) {
                        listCard = new com.google.protos.now.entries.ListCard();
                    }
                    input.readMessage(listCard);
                    break;
                case 370:
                    if (listItem == null) {
                        listItem = new com.google.protos.now.entries.ListItem();
                    }
                    input.readMessage(listItem);
                    break;
                case 418:
                    if (progressData == null) {
                        progressData = new ProgressData();
                    }
                    input.readMessage(progressData);
                    break;
                case 426:
                    if (eventData == null) {
                        eventData = new EventData();
                    }
                    input.readMessage(eventData);
                    break;
                // Tags 456 down to 376 are fields 57 to 47; each sets its bit even when the value
                // read is false or 0.
                case 456:
                    update = input.readBool();
                    bitField0 |= 0x4000;
                    break;
                case 448:
                    triggered = input.readBool();
                    bitField0 |= 0x2000;
                    break;
                case 440:
                    isNew = input.readBool();
                    bitField0 |= 0x200;
                    break;
                // Tag 434 is field 54. The bytes read replace any earlier requestContext instead
                // of being appended, so the last occurrence wins.
                case 434:
                    requestContext = input.readBytes();
                    bitField0 |= 0x8000;
                    break;
                case 408:
                    isDismissed = input.readBool();
                    bitField0 |= 0x1000;
                    break;
                case 400:
                    version = input.readInt64();
                    bitField0 |= 0x800;
                    break;
                case 392:
                    entityId = input.readInt64();
                    bitField0 |= 0x400;
                    break;
                case 384:
                    isPartial = input.readBool();
                    bitField0 |= 0x40000;
                    break;
                case 376:
                    isPlaceholder = input.readBool();
                    bitField0 |= 0x20000;
                    break;
                case 562:
                    if (extension == null) {
                        extension = new com.google.sidekick.proto.entries.EntryExtension();
                    }
                    input.readMessage(extension);
                    break;
                // Tag 568 is field 71; there is no bit, so a 0 read here is dropped by writeTo.
                case 568:
                    timeData = input.readInt64();
                    break;
                case 578:
                    if (locationData == null) {
                        locationData = new com.google.protos.sidekick.calendar.GeoLocation();
                    }
                    input.readMessage(locationData);
                    break;
                case 642:
                    if (welcome == null) {
                        welcome = new com.google.protos.sidekick.cards.WelcomeEntry();
                    }
                    input.readMessage(welcome);
                    break;
                case 650:
                    if (stockQuotes == null) {
                        stockQuotes = new com.google.protos.sidekick.cards.StockQuoteList();
                    }
                    input.readMessage(stockQuotes);
                    break;
                case 658:
                    if (stockQuoteEntry == null) {
                        stockQuoteEntry = new com.google.protos.sidekick.cards.StockQuoteEntry();
                    }
                    input.readMessage(stockQuoteEntry);
                    break;
                case 666:
                    if (table == null) {
                        table = new com.google.protos.sidekick.cards.Table();
                    }
                    input.readMessage(table);
                    break;
                case 674:
                    if (commute == null) {
                        commute = new com.google.protos.sidekick.cards.CommuteEntry();
                    }
                    input.readMessage(commute);
                    break;
                // Tag 586 is field 73. Here the array is copied one longer before the element is
                // stored in its last slot, with the same effect as the other repeated cases.
                case 586: {
                    com.google.sidekick.proto.entries.NotificationItem item =
                            new com.google.sidekick.proto.entries.NotificationItem();
                    input.readMessage(item);
                    notificationItems = java.util.Arrays.copyOf(notificationItems, notificationItems.length + 1);
                    notificationItems[notificationItems.length - 1] = item;
                    break;
                }
                // Also catches known fields sent with another wire type: field 1 as tag 10 is
                // stored as unknown rather than read into type.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance through the library; malformed bytes raise
     * InvalidProtocolBufferNanoException rather than returning a partial entry.
     */
    public static Entry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entry(), data);
    }
}
