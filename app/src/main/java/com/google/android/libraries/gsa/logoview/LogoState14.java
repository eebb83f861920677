/*
 * Runs a staggered side-to-side pass over the dots, with progress measured against a span of 550.
 * Each dot is delayed by 0.13636364 per index; it is first set to x = −16, then to x = 12, and
 * then handed back to updateDot. step returns true until progress reaches 1, and exit returns
 * every x to 0.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState14 extends LogoState {
    LogoState14(String name) {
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
        float progress = progress(startTime, now, 550L);
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            // Each dot starts a little later than the one before it.
            float indexOf = 0.13636364f * ((float) clusterVar.indexOf(next));
            float dotProgress = progress - indexOf;
            // With progress 0.5, index 1 gives dotProgress ≈ 0.364, which falls in the second
            // window, so x = 12. Index 3 gives ≈ 0.091, still in the first window, so x = −16.
            // Before a dot's delay has passed its dotProgress is negative, so it stays under
            // updateDot.
            if (dotProgress < 0.0f || dotProgress >= 0.27272728f) {
                if (dotProgress < 0.27272728f || dotProgress >= 0.6363636f) {
                    updateDot(clusterVar, next, now);
                } else {
                    next.setX(12.0f);
                }
            } else {
                next.setX(-16.0f);
            }
        }
        return progress < 1.0f;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            it.next().setX(0.0f);
        }
    }
}
