/*
 * Switches the dots one after another over a progress span of 300. enter applies the 12/4/4/12
 * length layout and marks the cluster active. Each step, a dot whose delay has passed gets stage
 * 1, alpha 1, its cluster offset as y and x 0; a dot still waiting is left to updateDot.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState5 extends LogoState {
    LogoState5(String name) {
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
        clusterVar.setActive(true);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        float progress = progress(startTime, now, 300L);
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            // The delay is 0.15 per index and the test is strict. At progress 0.2, indexes 0 and 1
            // have switched (0.2 − 0.15 = 0.05), but index 2 has not (0.2 − 0.3 < 0).
            if (progress - (clusterVar.indexOf(next) * 0.15f) > 0.0f) {
                next.setStage(1);
                next.setAlpha(1.0f);
                next.setY(clusterVar.offsetOf(next));
                next.setX(0.0f);
            } else {
                updateDot(clusterVar, next, now);
            }
        }
        return progress < 1.0f;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        // Applies the switched values to every dot, so a dot that had not reached its delay when
        // the state ended still finishes in the same form.
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            next.setStage(1);
            next.setAlpha(1.0f);
            next.setY(clusterVar.offsetOf(next));
            next.setX(0.0f);
        }
    }
}
