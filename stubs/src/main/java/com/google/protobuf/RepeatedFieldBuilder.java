// Stand-in for protobuf's RepeatedFieldBuilder: the messages of a repeated field while a builder edits them.
package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedFieldBuilder {
    /** The builder told of changes; cleared when the builder lets go of this one. */
    public GeneratedMessage.BuilderParent parent;
    private List<Object> messages;
    private boolean isClean;

    public RepeatedFieldBuilder(List messages, boolean isMessagesListMutable, GeneratedMessage.BuilderParent parent, boolean isClean) {
        this.messages = new ArrayList<Object>(messages);
        this.parent = parent;
        this.isClean = isClean;
    }

    private void onChanged() {
        if (isClean && parent != null) {
            parent.markDirty();
            isClean = false;
        }
    }

    public Object getMessage(int index, boolean forBuild) {
        return messages.get(index);
    }

    public int getCount() {
        return messages.size();
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    public RepeatedFieldBuilder addAllMessages(Iterable values) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
            messages.add(value);
        }
        onChanged();
        return this;
    }

    /** The messages as an unchangeable list. */
    public List build() {
        isClean = true;
        return Collections.unmodifiableList(new ArrayList<Object>(messages));
    }
}
