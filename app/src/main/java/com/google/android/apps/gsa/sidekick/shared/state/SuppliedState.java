package com.google.android.apps.gsa.sidekick.shared.state;

import com.google.common.base.Supplier;

/**
 * A value that is asked for only when it is needed, from the supplier it was made with (the Now
 * overlay hands its cards the external search API this way). A null supplier supplies nothing.
 */
public class SuppliedState {
    private final Supplier supplier;

    public SuppliedState(Supplier supplier) {
        this.supplier = supplier;
    }

    public Object get() {
        return supplier == null ? null : supplier.get();
    }
}
