/*
 * Holds a repeated list of SelectedCorpus messages in field 1 and is carried on RequestContext as
 * an extension whose tag 1002 is field 125, length-delimited (125 × 8 + 2). Writing and sizing
 * walk the array in order, and reading appends each field-1 entry, so merging twice concatenates
 * the lists. Each SelectedCorpus holds one optional ConfiguredAction, which keeps no fields of its
 * own, so a set action writes as an empty submessage: tag byte 10 and length 0.
 */
package com.google.corpus.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.request.proto.nano.RequestContext;

import java.io.IOException;

/** The corpora that a request's context selects (field 1), first the preferred one. */
public final class CorpusSelection extends MessageNano {
    /** The extension of RequestContext that holds this message. */
    public static final com.google.protobuf.nano.Extension<RequestContext, CorpusSelection> extension =
            com.google.protobuf.nano.Extension.createMessageTyped(11, CorpusSelection.class, 1002L);

    /**
     * Must not be null: the for-each loops in writeTo and computeSerializedSize dereference it
     * without a check.
     */
    public SelectedCorpus[] selectedCorpora = new SelectedCorpus[0];

    public CorpusSelection() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (SelectedCorpus corpus : this.selectedCorpora) {
            output.writeMessage(1, corpus);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly what writeTo writes, because a parent writing this message uses this
        // size as its length prefix.
        int size = super.computeSerializedSize();
        for (SelectedCorpus corpus : this.selectedCorpora) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, corpus);
        }
        return size;
    }

    @Override
    public CorpusSelection mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; each entry is read into a new message, then
                // the array grows by one and the entry goes at the end, keeping wire order.
                case 10: {
                    SelectedCorpus corpus = new SelectedCorpus();
                    input.readMessage(corpus);
                    SelectedCorpus[] grown = new SelectedCorpus[this.selectedCorpora.length + 1];
                    System.arraycopy(this.selectedCorpora, 0, grown, 0, this.selectedCorpora.length);
                    grown[this.selectedCorpora.length] = corpus;
                    this.selectedCorpora = grown;
                    break;
                }
                default:
                    // skipField returns false at an end-group tag, which ends this message;
                    // unknown fields are dropped rather than stored.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** One selected corpus: the action it is configured with (field 1). */
    public static final class SelectedCorpus extends MessageNano {
        /**
         * Null means absent: writeTo and computeSerializedSize skip field 1 while it is null.
         */
        public ConfiguredAction configuredAction;

        public SelectedCorpus() {
            this.cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.configuredAction != null) {
                output.writeMessage(1, this.configuredAction);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.configuredAction != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.configuredAction);
            }
            return size;
        }

        @Override
        public SelectedCorpus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated field 1 merges into the existing action instead of replacing
                        // it.
                        if (this.configuredAction == null) {
                            this.configuredAction = new ConfiguredAction();
                        }
                        input.readMessage(this.configuredAction);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
