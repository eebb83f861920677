package com.google.protos.now.optin;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The texts of the first-run opt-in screen and its flags (8 shows the "more" button).
 */
public final class OptInConfig extends ExtendableMessageNano {
    private static volatile OptInConfig[] emptyArrayCache;
    public int flags;
    public String headerTitle;
    public String headerSubtitle;
    public String contentTitle;
    public String acceptText;
    public String declineText;
    public String skipText;
    public String moreText;
    public String learnMoreText;
    public String uncheckAllText;
    public String tutorialLinkText;
    public String toastMessage;

    public OptInConfig() {
        clear();
    }

    public static OptInConfig[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new OptInConfig[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final OptInConfig clear() {
        this.flags = 0;
        this.headerTitle = "";
        this.headerSubtitle = "";
        this.contentTitle = "";
        this.acceptText = "";
        this.declineText = "";
        this.skipText = "";
        this.moreText = "";
        this.learnMoreText = "";
        this.uncheckAllText = "";
        this.tutorialLinkText = "";
        this.toastMessage = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.flags != 0) {
            output.writeInt32(1, this.flags);
        }
        if (this.headerTitle != null && !this.headerTitle.equals("")) {
            output.writeString(2, this.headerTitle);
        }
        if (this.headerSubtitle != null && !this.headerSubtitle.equals("")) {
            output.writeString(3, this.headerSubtitle);
        }
        if (this.contentTitle != null && !this.contentTitle.equals("")) {
            output.writeString(4, this.contentTitle);
        }
        if (this.acceptText != null && !this.acceptText.equals("")) {
            output.writeString(5, this.acceptText);
        }
        if (this.declineText != null && !this.declineText.equals("")) {
            output.writeString(6, this.declineText);
        }
        if (this.skipText != null && !this.skipText.equals("")) {
            output.writeString(7, this.skipText);
        }
        if (this.moreText != null && !this.moreText.equals("")) {
            output.writeString(8, this.moreText);
        }
        if (this.learnMoreText != null && !this.learnMoreText.equals("")) {
            output.writeString(9, this.learnMoreText);
        }
        if (this.uncheckAllText != null && !this.uncheckAllText.equals("")) {
            output.writeString(10, this.uncheckAllText);
        }
        if (this.tutorialLinkText != null && !this.tutorialLinkText.equals("")) {
            output.writeString(11, this.tutorialLinkText);
        }
        if (this.toastMessage != null && !this.toastMessage.equals("")) {
            output.writeString(12, this.toastMessage);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.flags);
        }
        if (this.headerTitle != null && !this.headerTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.headerTitle);
        }
        if (this.headerSubtitle != null && !this.headerSubtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.headerSubtitle);
        }
        if (this.contentTitle != null && !this.contentTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.contentTitle);
        }
        if (this.acceptText != null && !this.acceptText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.acceptText);
        }
        if (this.declineText != null && !this.declineText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.declineText);
        }
        if (this.skipText != null && !this.skipText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.skipText);
        }
        if (this.moreText != null && !this.moreText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.moreText);
        }
        if (this.learnMoreText != null && !this.learnMoreText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.learnMoreText);
        }
        if (this.uncheckAllText != null && !this.uncheckAllText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.uncheckAllText);
        }
        if (this.tutorialLinkText != null && !this.tutorialLinkText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.tutorialLinkText);
        }
        if (this.toastMessage != null && !this.toastMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.toastMessage);
        }
        return size;
    }

    @Override
    public final OptInConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.flags = input.aVH();
                    break;
                case 18:
                    this.headerTitle = input.readString();
                    break;
                case 26:
                    this.headerSubtitle = input.readString();
                    break;
                case 34:
                    this.contentTitle = input.readString();
                    break;
                case 42:
                    this.acceptText = input.readString();
                    break;
                case 50:
                    this.declineText = input.readString();
                    break;
                case 58:
                    this.skipText = input.readString();
                    break;
                case 66:
                    this.moreText = input.readString();
                    break;
                case 74:
                    this.learnMoreText = input.readString();
                    break;
                case 82:
                    this.uncheckAllText = input.readString();
                    break;
                case 90:
                    this.tutorialLinkText = input.readString();
                    break;
                case 98:
                    this.toastMessage = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static OptInConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (OptInConfig) MessageNano.mergeFrom(new OptInConfig(), data);
    }
}
