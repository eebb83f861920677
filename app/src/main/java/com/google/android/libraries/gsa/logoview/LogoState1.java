/*
 * Leaves the dot cluster untouched: enter and exit are empty and step returns false on its first
 * call, so whatever layout the previous state left stays as it is.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.DotCluster;

final class LogoState1 extends LogoState {
    LogoState1(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster dotCluster) {
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster dotCluster) {
        return false;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster dotCluster) {
    }
}
