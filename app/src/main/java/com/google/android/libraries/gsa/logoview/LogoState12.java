/*
 * Sets lengths 12, 4, 4 and 12 and angles π, π, 0 and 0 for dot1 to dot4, then calls updateDots
 * with the current time on every frame. exit sets every dot's x back to 0, so no horizontal offset
 * carries into the next state.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState12 extends LogoState {
    LogoState12(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster clusterVar) {
        clusterVar.dot1.setLength(12.0f);
        clusterVar.dot1.setAngle(3.1415927f);
        clusterVar.dot2.setLength(4.0f);
        clusterVar.dot2.setAngle(3.1415927f);
        clusterVar.dot3.setLength(4.0f);
        clusterVar.dot3.setAngle(0.0f);
        clusterVar.dot4.setLength(12.0f);
        clusterVar.dot4.setAngle(0.0f);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        // Always returns true, so this state never reports that it has finished on its own; it
        // runs until it is replaced.
        updateDots(clusterVar, now);
        return true;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            it.next().setX(0.0f);
        }
    }
}
