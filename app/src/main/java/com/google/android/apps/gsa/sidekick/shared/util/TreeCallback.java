package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.proto.sidekick.model.EntryTree;

/**
 * A change that is applied in place to the current entry tree.
 */
public interface TreeCallback {
    void applyTo(EntryTree tree);
}
