/*
 * Moves the dots to x = −6 one after another over a progress span of 300, then switches them to
 * track 1 in two waves. It runs until every dot reports settled. exit forces the full end layout:
 * track 1 and x −6 on all dots, with y −2 for dot2 and y 2 for dot3.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState7 extends LogoState {
    LogoState7(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster clusterVar) {
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        float progress = progress(startTime, now, 300L);
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            // A dot stays on updateDot only while progress − 0.15 × index is negative; at exactly
            // 0 it already gets x = −6.
            if (progress - (clusterVar.indexOf(next) * 0.15f) < 0.0f) {
                updateDot(clusterVar, next, now);
            } else {
                next.setX(-6.0f);
            }
        }
        // The first wave fires once dot1's offset spring falls below −5.667, and the second once
        // dot1's alpha spring exceeds 0.66. Both checks run every frame, so the setters are called
        // again on each later frame.
        if (clusterVar.dot1.offsetSpring.position < -5.667) {
            clusterVar.dot1.setTrack(1);
            clusterVar.dot2.setY(-2.0f);
            clusterVar.dot3.setY(2.0f);
            clusterVar.dot4.setTrack(1);
        }
        if (clusterVar.dot1.alphaSpring.position > 0.66f) {
            clusterVar.dot2.setTrack(1);
            clusterVar.dot3.setTrack(1);
        }
        Iterator<Dot> it2 = clusterVar.iterator();
        while (it2.hasNext()) {
            if (!it2.next().isSettled()) {
                return true;
            }
        }
        return false;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            next.setTrack(1);
            next.setX(-6.0f);
            if (next == clusterVar.dot2) {
                next.setY(-2.0f);
            }
            if (next == clusterVar.dot3) {
                next.setY(2.0f);
            }
        }
    }
}
