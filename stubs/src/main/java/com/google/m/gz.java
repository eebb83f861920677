// Stand-in for full protobuf's RepeatedFieldBuilder (obfuscated as com.google.m.gz): the messages of a repeated field while a builder edits them.
package com.google.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class gz {
    /** The builder told of changes; cleared when the builder lets go of this one. */
    public ek jJu;
    private List<Object> messages;
    private boolean isClean;

    public gz(List messages, boolean isMessagesListMutable, ek parent, boolean isClean) {
        this.messages = new ArrayList<Object>(messages);
        this.jJu = parent;
        this.isClean = isClean;
    }

    private void onChanged() {
        if (isClean && jJu != null) {
            jJu.markDirty();
            isClean = false;
        }
    }

    /** getMessage */
    public Object U(int index, boolean forBuild) {
        return messages.get(index);
    }

    public int getCount() {
        return messages.size();
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    /** addAllMessages */
    public gz z(Iterable values) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
            messages.add(value);
        }
        onChanged();
        return this;
    }

    /** build: the messages as an unchangeable list. */
    public List aYT() {
        isClean = true;
        return Collections.unmodifiableList(new ArrayList<Object>(messages));
    }
}
