/*
 * Turns the four dots through a repeating cycle of angle layouts. enter sets cluster speed 3,
 * length 5.656 and x 0 on every dot, and angles 3π/2, 0, π/2 and π for dot1 to dot4. step picks
 * new angle targets from the position within each cycle of 6000. It always returns true, and exit
 * restores the starting angles.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState16 extends LogoState {
    LogoState16(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster clusterVar) {
        clusterVar.setSpeed(3.0f);
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            next.setLength(5.656f);
            next.setX(0.0f);
        }
        clusterVar.setDotAngle(clusterVar.dot1, 4.712389f);
        clusterVar.dot1.setAngle(4.712389f);
        clusterVar.dot2.setAngle(0.0f);
        clusterVar.dot3.setAngle(1.5707964f);
        clusterVar.dot4.setAngle(3.1415927f);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        // The fractional part f selects one of eight phases. Four holds of 0.1675 each add π/2
        // (mod 2π) to every angle of the previous hold. They alternate with four steps of 0.0825
        // that use uneven angles and double the speed to 6. (int) truncates toward zero, so a
        // negative progress gives a negative f, which takes the first branch.
        float progress = progress(startTime, now, 6000L);
        // Position within the current cycle.
        float f = progress - (int) progress;
        float speedFactor = 1.0f;
        Dot dot = clusterVar.dot1;
        Dot dot2 = clusterVar.dot2;
        Dot dot3 = clusterVar.dot3;
        Dot dot4 = clusterVar.dot4;
        if (f < 0.16749999f) {
            dot.setAngle(4.712389f);
            dot2.setAngle(0.0f);
            dot3.setAngle(1.5707964f);
            dot4.setAngle(3.1415927f);
        } else if (f < 0.25f) {
            dot.setAngle(4.712389f);
            dot2.setAngle(1.5707964f);
            dot3.setAngle(2.6179938f);
            dot4.setAngle(3.6651917f);
            speedFactor = 2.0f;
        } else if (f < 0.4175f) {
            dot.setAngle(0.0f);
            dot2.setAngle(1.5707964f);
            dot3.setAngle(3.1415927f);
            dot4.setAngle(4.712389f);
        } else if (f < 0.5f) {
            dot.setAngle(0.5235988f);
            dot2.setAngle(1.5707964f);
            dot3.setAngle(4.712389f);
            dot4.setAngle(5.759587f);
            speedFactor = 2.0f;
        } else if (f < 0.6675f) {
            dot.setAngle(1.5707964f);
            dot2.setAngle(3.1415927f);
            dot3.setAngle(4.712389f);
            dot4.setAngle(0.0f);
        } else if (f < 0.75f) {
            dot.setAngle(2.6179938f);
            dot2.setAngle(3.6651917f);
            dot3.setAngle(4.712389f);
            dot4.setAngle(1.5707964f);
            speedFactor = 2.0f;
        } else if (f < 0.9175f) {
            dot.setAngle(3.1415927f);
            dot2.setAngle(4.712389f);
            dot3.setAngle(0.0f);
            dot4.setAngle(1.5707964f);
        } else if (f < 1.0f) {
            dot.setAngle(4.712389f);
            dot2.setAngle(5.759587f);
            dot3.setAngle(0.5235988f);
            dot4.setAngle(1.5707964f);
            speedFactor = 2.0f;
        }
        // For example, progress 2.3 gives f ≈ 0.3, which takes the third branch: angles 0, π/2, π
        // and 3π/2 with speed 3 × 1 = 3.
        clusterVar.setSpeed(3.0f * speedFactor);
        return true;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        // The spring targets are read only after this call. The code finds the first neighbouring
        // pair whose targets rise by more than π/2, testing dot1→dot2, dot2→dot3 and dot3→dot4 in
        // that order, and gives the later dot its start angle through setDotAngle. With no such
        // pair, dot1 gets 3π/2. The differences are signed, so falling targets never match;
        // targets 0, 2, 2.5, 3 pick dot2.
        clusterVar.setDotAngle(clusterVar.dot1, 0.0f);
        float target1 = clusterVar.dot1.spring.target;
        float target2 = clusterVar.dot2.spring.target;
        float target3 = clusterVar.dot3.spring.target;
        float target4 = clusterVar.dot4.spring.target;
        float gap23 = target3 - target2;
        float gap34 = target4 - target3;
        if (target2 - target1 > 1.5707964f) {
            clusterVar.setDotAngle(clusterVar.dot2, 0.0f);
        } else if (gap23 > 1.5707964f) {
            clusterVar.setDotAngle(clusterVar.dot3, 1.5707964f);
        } else if (gap34 > 1.5707964f) {
            clusterVar.setDotAngle(clusterVar.dot4, 3.1415927f);
        } else {
            clusterVar.setDotAngle(clusterVar.dot1, 4.712389f);
        }
        clusterVar.dot1.setAngle(4.712389f);
        clusterVar.dot2.setAngle(0.0f);
        clusterVar.dot3.setAngle(1.5707964f);
        clusterVar.dot4.setAngle(3.1415927f);
    }
}
