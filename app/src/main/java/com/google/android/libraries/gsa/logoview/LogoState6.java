/*
 * Returns the dots to stage 0 one after another over a progress span of 500, fading out dot5 and
 * dot6. enter marks the cluster active. exit forces alpha 0 on dot5 and dot6 and stage 0 with y 0
 * on every dot, then marks the cluster inactive.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState6 extends LogoState {
    LogoState6(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster clusterVar) {
        clusterVar.setActive(true);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        float progress = progress(startTime, now, 500L);
        Dot dot5 = clusterVar.dot5;
        Dot dot6 = clusterVar.dot6;
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            // Uses the same 0.15-per-index strict delay as LogoState5. A dot not yet past its
            // delay is skipped entirely this frame and is not even passed to updateDot.
            if (progress - (clusterVar.indexOf(next) * 0.15f) > 0.0f) {
                next.setStage(0);
                next.setY(0.0f);
                if (next == dot5 || next == dot6) {
                    next.setAlpha(0.0f);
                }
                updateDot(clusterVar, next, now);
            }
        }
        // Completion depends on visibility, not on progress: step keeps returning true while dot5
        // or dot6 still reports visible.
        return dot5.isVisible() || dot6.isVisible();
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        clusterVar.dot5.setAlpha(0.0f);
        clusterVar.dot6.setAlpha(0.0f);
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            next.setStage(0);
            next.setY(0.0f);
        }
        clusterVar.setActive(false);
    }
}
