/*
 * Returns the dots to track 0 and y 0. dot2, dot3 and dot4 switch to track 0 at once. dot1
 * follows, with y 0 for dot2 and dot3, only while dot2's alpha spring is below 0.5. Every dot then
 * goes through updateDot, and exit forces track 0, y 0 and x 0 on all dots.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState8 extends LogoState {
    LogoState8(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster clusterVar) {
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        clusterVar.dot2.setTrack(0);
        clusterVar.dot3.setTrack(0);
        clusterVar.dot4.setTrack(0);
        float alpha = clusterVar.dot2.alphaSpring.position;
        if (((double) alpha) < 0.5d) {
            clusterVar.dot1.setTrack(0);
            clusterVar.dot2.setY(0.0f);
            clusterVar.dot3.setY(0.0f);
        }
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            updateDot(clusterVar, it.next(), now);
        }
        // Returns true as soon as any one dot reports settled. It returns false only when none
        // does, which includes an empty cluster.
        Iterator<Dot> it2 = clusterVar.iterator();
        while (it2.hasNext()) {
            if (it2.next().isSettled()) {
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
            next.setTrack(0);
            next.setY(0.0f);
            next.setX(0.0f);
        }
    }
}
