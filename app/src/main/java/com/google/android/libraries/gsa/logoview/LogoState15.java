/*
 * Bobs the dots up and down over a progress span of 550 while keeping the 12/4/4/12 length layout
 * from enter. Each frame sets y from a sine wave and then calls updateDot. step ends when progress
 * reaches 1, and exit puts every y back to 0.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState15 extends LogoState {
    LogoState15(String name) {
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
            // y = 6·sin((progress − 0.030909091·index)·6π). That gives amplitude 6 and three full
            // cycles as progress runs from 0 to 1, with each later dot lagging slightly. At
            // progress 0.25, index 0 gives sin(1.5π) = −1, so y = −6.
            Dot next = it.next();
            // Three phase-shifted sine waves over the animation.
            next.setY((float) (((double) 6.0f) * Math.sin((double) ((progress - (0.030909091f * ((float) clusterVar.indexOf(next)))) * 6.2831855f * 3.0f))));
            updateDot(clusterVar, next, now);
        }
        return progress < 1.0f;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            it.next().setY(0.0f);
        }
    }
}
