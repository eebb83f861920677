/*
 * Holds lengths 12, 4, 4 and 12 with angles π, π, 0 and 0, and advances the dots with updateDots
 * each frame. It stops once every dot's own angle spring has left both (π/6, 5π/6) and (7π/6,
 * 11π/6). exit does nothing.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState4 extends LogoState {
    LogoState4(String name) {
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
        boolean allOutside;
        // updateDots runs before the scan, so the finish test reads spring positions as they stand
        // after this frame's update. An empty cluster counts as all outside and ends the state at
        // once. The bounds are open, so a dot exactly at π/6 counts as outside.
        updateDots(clusterVar, now);
        Iterator<Dot> it = clusterVar.iterator();
        while (true) {
            if (it.hasNext()) {
                float angle = it.next().spring.position;
                if ((angle > 0.5235988f && angle < 2.6179938f) || (angle > 3.6651917f && angle < 5.759587f)) {
                    allOutside = false;
                    break;
                }
            } else {
                allOutside = true;
                break;
            }
        }
        // Keep running while any dot is still inside a side sector.
        return !allOutside;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
    }
}
