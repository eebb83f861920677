/*
 * Models the server's configuration as four optional nested messages: eligibility, a domain
 * policy, a device policy and a field-less sidekick config, each with its own encode, size and
 * merge methods in a nested class. Parsing starts in parseFrom, which hands the bytes to
 * mergeFrom. mergeFrom reads tags in a loop and passes each nested message to that class's
 * mergeFrom through readMessage. Encoding runs the other way and writes only non-null members, in
 * field order. All five classes here skip unknown fields, so those fields do not survive a round
 * trip.
 */
package com.google.protos.sidekick.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * An account's Now configuration from the server: whether it may opt in (eligibility, else the
 * domain and device policies) and which kinds of cards are enabled.
 */
public final class Configuration extends MessageNano {
    public Eligibility eligibility;
    public DomainPolicy domainPolicy;
    public DevicePolicy devicePolicy;
    public SidekickConfig sidekickConfig;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (eligibility != null) {
            output.writeMessage(1, eligibility);
        }
        if (domainPolicy != null) {
            output.writeMessage(2, domainPolicy);
        }
        if (devicePolicy != null) {
            output.writeMessage(3, devicePolicy);
        }
        if (sidekickConfig != null) {
            output.writeMessage(4, sidekickConfig);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (eligibility != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, eligibility);
        }
        if (domainPolicy != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, domainPolicy);
        }
        if (devicePolicy != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, devicePolicy);
        }
        if (sidekickConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, sidekickConfig);
        }
        return size;
    }

    /**
     * Tags 10, 18, 26 and 34 are fields 1 to 4 with the length-delimited wire type. Each nested
     * object is created only when its field first appears, so a field missing from the input stays
     * null, and a field that repeats merges into the existing object.
     */
    @Override
    public Configuration mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (eligibility == null) {
                        eligibility = new Eligibility();
                    }
                    input.readMessage(eligibility);
                    break;
                case 18:
                    if (domainPolicy == null) {
                        domainPolicy = new DomainPolicy();
                    }
                    input.readMessage(domainPolicy);
                    break;
                case 26:
                    if (devicePolicy == null) {
                        devicePolicy = new DevicePolicy();
                    }
                    input.readMessage(devicePolicy);
                    break;
                case 34:
                    if (sidekickConfig == null) {
                        sidekickConfig = new SidekickConfig();
                    }
                    input.readMessage(sidekickConfig);
                    break;
                // skipField returns false on an end-group tag, which ends this message just as tag
                // 0 does at the end of input.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh Configuration. Malformed input surfaces as an
     * IOException from the nano library.
     */
    public static Configuration parseFrom(byte[] data) throws IOException {
        return MessageNano.mergeFrom(new Configuration(), data);
    }

    /** status 0: the account may use Now; entrySettings: the state of each kind of card. */
    public static final class Eligibility extends MessageNano {
        public int status;
        /**
         * Starts as an empty array, so the loops in writeTo and computeSerializedSize need no null
         * check as long as callers never assign null. Null slots inside the array are skipped.
         */
        public EntrySetting[] entrySettings = new EntrySetting[0];

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero status is not written and reads back as zero, so an absent status and status
            // 0 cannot be told apart.
            if (status != 0) {
                output.writeInt32(1, status);
            }
            for (EntrySetting setting : entrySettings) {
                if (setting != null) {
                    output.writeMessage(2, setting);
                }
            }
        }

        @Override
        protected int computeSerializedSize() {
            // A negative status is sign-extended to a ten-byte varint, so status -1 costs 1 + 10 =
            // 11 bytes.
            int size = status != 0 ? CodedOutputByteBufferNano.computeInt32Size(1, status) : 0;
            for (EntrySetting setting : entrySettings) {
                if (setting != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, setting);
                }
            }
            return size;
        }

        @Override
        public Eligibility mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        status = input.readInt32();
                        break;
                    case 18: {
                        // Each tag 18 copies the array into one that is a slot longer and reads
                        // the new setting into the last slot. With two settings already present,
                        // the array grows to three, kept in wire order.
                        EntrySetting[] grown = new EntrySetting[entrySettings.length + 1];
                        System.arraycopy(entrySettings, 0, grown, 0, entrySettings.length);
                        grown[entrySettings.length] = new EntrySetting();
                        input.readMessage(grown[entrySettings.length]);
                        entrySettings = grown;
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

    /** Whether the account's domain allows Now. */
    public static final class DomainPolicy extends MessageNano {
        /**
         * Defaults to true, so a DomainPolicy parsed from input without field 1 reports Now as
         * allowed.
         */
        public boolean nowAllowed = true;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written even when true, so the encoding is never empty and computeSerializedSize is
            // always 2 bytes: one tag byte and one bool byte.
            output.writeBool(1, nowAllowed);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeBoolSize(1, nowAllowed);
        }

        @Override
        public DomainPolicy mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    nowAllowed = input.readBool();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /** Whether the device supports Now. */
    public static final class DevicePolicy extends MessageNano {
        /**
         * Like nowAllowed, this defaults to true when field 1 is absent and is always written,
         * taking 2 bytes.
         */
        public boolean nowSupported = true;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, nowSupported);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeBoolSize(1, nowSupported);
        }

        @Override
        public DevicePolicy mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    nowSupported = input.readBool();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /** The sidekick part of the configuration; its presence is what callers check. */
    public static final class SidekickConfig extends MessageNano {
        /**
         * Has no fields, so every tag is skipped. A present but empty SidekickConfig still costs 2
         * bytes inside Configuration: tag 34 and a zero length.
         */
        @Override
        public SidekickConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !input.skipField(tag)) {
                    return this;
                }
            }
        }
    }
}
