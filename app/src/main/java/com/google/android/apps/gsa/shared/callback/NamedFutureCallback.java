package com.google.android.apps.gsa.shared.callback;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * A named background future callback whose failure, unless a subclass handles it, is logged
 * under the callback's name.
 */
public abstract class NamedFutureCallback<V> extends com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback<V> {
    public NamedFutureCallback(String name) {
        super(name);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger2.w("NamedFutureCallback", t, "%s failed", this);
    }
}
