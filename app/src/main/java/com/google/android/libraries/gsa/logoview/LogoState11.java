/*
 * Makes every dot fully opaque on entry by setting alpha to 1 on each dot the cluster's iterator
 * yields. step returns false at once and exit does nothing, so the alpha stays set after the state
 * ends.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState11 extends LogoState {
    LogoState11(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster clusterVar) {
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            it.next().setAlpha(1.0f);
        }
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        return false;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
    }
}
