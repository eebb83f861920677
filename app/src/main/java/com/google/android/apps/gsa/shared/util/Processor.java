package com.google.android.apps.gsa.shared.util;

/** Takes the items of a stream one at a time. */
public interface Processor {
    /** Whether the item was handled. */
    boolean process(Object item);
}
