/*
 * Lays the dots out at angles 3π/2, 0, π/2 and π with length 5.656 and cluster speed 3. Each frame
 * it then sets them spinning and sizes them from their scale. step always returns true, so the
 * state runs until it is replaced. exit stops the spinning and reapplies exactly the layout that
 * enter set, whatever step changed.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState2 extends LogoState {
    LogoState2(String name) {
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
        // Spinning starts only once now is more than 300 past startTime. After that,
        // setSpinning(true) is called again for every dot on every frame.
        if (now - startTime > 300) {
            Iterator<Dot> it = clusterVar.iterator();
            while (it.hasNext()) {
                it.next().setSpinning(true);
            }
        }
        Iterator<Dot> it2 = clusterVar.iterator();
        while (it2.hasNext()) {
            Dot next = it2.next();
            // Length follows scale linearly: scale 0 gives 4, scale 0.5 gives 6 and scale 1 gives
            // 8.
            next.setLength(next.scale * 4.0f + 4.0f);
        }
        return true;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            it.next().setSpinning(false);
        }
        clusterVar.setSpeed(3.0f);
        Iterator<Dot> it2 = clusterVar.iterator();
        while (it2.hasNext()) {
            Dot next = it2.next();
            next.setLength(5.656f);
            next.setX(0.0f);
        }
        clusterVar.setDotAngle(clusterVar.dot1, 4.712389f);
        clusterVar.dot1.setAngle(4.712389f);
        clusterVar.dot2.setAngle(0.0f);
        clusterVar.dot3.setAngle(1.5707964f);
        clusterVar.dot4.setAngle(3.1415927f);
    }
}
