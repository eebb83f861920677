package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Supplier;

/** A task that names itself through a supplier, read only when the name is shown. */
public interface Describable {
    Supplier getDescriptionSupplier();
}
