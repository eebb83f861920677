/*
 * Relays a size to registered SizeListeners by acting as a SizeListener itself. When setSize
 * receives a width or height that differs from the stored one, it stores both and pushes width
 * plus padding, with the height unchanged, to every listener in registration order; for example,
 * width 100 with padding 8 is sent as 108.
 */
package com.google.android.apps.gsa.shared.util.layout;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class ObservableIntPair implements SizeListener {
    private int height;
    public final List<SizeListener> listeners = Lists.newArrayList();
    public int padding;
    private int width;

    public final void addListener(SizeListener sizeListener) {
        boolean z = false;
        if (!this.listeners.contains(sizeListener)) {
            z = true;
        }
        // Registering the same listener twice fails this check with IllegalArgumentException.
        Preconditions.checkArgument(z, "Listener not added yet.");
        this.listeners.add(sizeListener);
    }

    public final void notifyListeners() {
        for (SizeListener size : this.listeners) {
            size.setSize(this.width + this.padding, this.height);
        }
    }

    @Override
    public final void setSize(int i, int i2) {
        if (this.width != i || this.height != i2) {
            this.width = i;
            this.height = i2;
            notifyListeners();
        }
    }
}
