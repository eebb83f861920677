/*
 * Applies the 12/4/4/12 length layout with every x cleared to 0. On each frame it gives every dot
 * a speed equal to its own scale times a factor chosen by its index in the cluster. step always
 * returns true, so the state runs until it is replaced, and exit sets every dot's speed to 0.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.Iterator;

final class LogoState13 extends LogoState {
    LogoState13(String name) {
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
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            it.next().setX(0.0f);
        }
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            Dot next = it.next();
            // scale is read from the dot again on every call, so a changing scale feeds straight
            // into the next frame's speed.
            float scale = next.scale;
            float speed = 0.0f;
            // Each dot gets its own speed factor.
            switch (clusterVar.indexOf(next)) {
                case 0:
                    speed = 9.0f;
                    break;
                case 1:
                    speed = 7.0f;
                    break;
                case 2:
                    speed = 10.0f;
                    break;
                case 3:
                    speed = 8.0f;
                    break;
            }
            // For example, the dot at index 2 with scale 0.5 gets speed 0.5 × 10 = 5. A dot whose
            // index falls outside 0 to 3 keeps factor 0 and so gets speed 0.
            next.setSpeed(scale * speed);
        }
        return true;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        Iterator<Dot> it = clusterVar.iterator();
        while (it.hasNext()) {
            it.next().setSpeed(0.0f);
        }
    }
}
