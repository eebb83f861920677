/*
 * Snaps the four dots into a fixed layout on entry and then does nothing more: step returns false
 * straight away and exit leaves the dots as they are.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.DotCluster;

final class LogoState10 extends LogoState {
    LogoState10(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster clusterVar) {
        // The outer pair, dot1 and dot4, gets length 12 and the inner pair, dot2 and dot3, gets
        // length 4. dot1 and dot2 share angle π, while dot3 and dot4 share angle 0.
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
        return false;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
    }
}
