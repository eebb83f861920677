/*
 * Works only when some dot's own angle spring lies strictly inside (π/6, 5π/6) or (7π/6, 11π/6);
 * the same scan is repeated in enter, step and exit. enter then raises the cluster speed to 12.
 * step runs while the center-plus-dot angles fail an ordering test. exit drives the center toward
 * −π/8 and stops its spin. With no dot inside a sector, step returns false and exit does nothing.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.CenterDot;
import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;
import com.google.android.libraries.gsa.logoview.spring.Spring;

import java.util.Iterator;

final class LogoState3 extends LogoState {
    LogoState3(String name) {
        super(name, (byte) 0);
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void enter(DotCluster clusterVar) {
        // True when no dot lies inside either side sector.
        boolean allOutside;
        Iterator<Dot> it = clusterVar.iterator();
        while (true) {
            if (it.hasNext()) {
                float angle = it.next().spring.position;
                // The bounds are open, so a dot exactly on π/6, 5π/6, 7π/6 or 11π/6 counts as
                // outside. An empty cluster also leaves allOutside true.
                if ((angle > 0.5235988f && angle < 2.6179938f) || (angle > 3.6651917f && angle < 5.759587f)) {
                    allOutside = false;
                    break;
                }
            } else {
                allOutside = true;
                break;
            }
        }
        if (!allOutside) {
            clusterVar.setSpeed(12.0f);
        }
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final boolean step(long startTime, long now, DotCluster clusterVar) {
        boolean allOutside;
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
        boolean running;
        if (allOutside) {
            running = false;
        } else {
            float centerAngle = clusterVar.center.spring.position;
            float angle1 = clusterVar.dot1.spring.position + centerAngle;
            float angle2 = clusterVar.dot2.spring.position + centerAngle;
            float angle3 = clusterVar.dot3.spring.position + centerAngle;
            float angle4 = centerAngle + clusterVar.dot4.spring.position;
            // gap1 and gap2 measure how far ahead of dot1 and dot2 the angle 7π/8 lies, within [0,
            // 2π). gap3 and gap4 do the same for −π/8 and dot3 and dot4. step stays true while
            // gap1 ≤ gap4, while gap3 ≤ gap2, or while gap1 or gap3 is 3π/2 or more. For example,
            // with center 0 and dot1 at 0, gap1 ≈ 2.749.
            float gap1 = normalizeAngle(2.7488937f - angle1);
            float gap2 = normalizeAngle(2.7488937f - angle2);
            float gap3 = normalizeAngle(-0.3926991f - angle3);
            running = gap1 <= normalizeAngle(-0.3926991f - angle4) || gap3 <= gap2 || gap1 >= 4.712389f || gap3 >= 4.712389f;
        }
        return running;
    }

    @Override // com.google.android.libraries.gsa.logoview.LogoState
    public final void exit(DotCluster clusterVar) {
        boolean allOutside;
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
        if (!allOutside) {
            // offset is how far the center sits from −π/8; center 0.5 gives offset ≈ −0.893. The
            // center's driveTo receives offset, and each dot is rotated by −offset, here +0.893.
            float offset = -0.3926991f - clusterVar.center.spring.position;
            clusterVar.center.driveTo(offset);
            Iterator<Dot> it2 = clusterVar.iterator();
            while (it2.hasNext()) {
                it2.next().rotate(-offset);
            }
            // Carry the center's current velocity over to its angle spring.
            CenterDot center = clusterVar.center;
            Spring spring = center.spring;
            float velocity = center.velocitySpring.position;
            // mVelocity is written, and atRest cleared, only when the velocity actually differs.
            // An equal value leaves the spring's rest flag as it was.
            if (velocity != spring.mVelocity) {
                spring.mVelocity = velocity;
                spring.atRest = false;
            }
            center.spring.setDriveSpeed(0.0f);
            center.velocitySpring.setTarget(0.0f);
            center.spinning = false;
        }
    }

    /**
     * Maps any angle into [0, 2π). Java's % keeps the sign of the dividend, so a negative
     * remainder is shifted up by 2π; for example, −1 becomes about 5.283.
     */
    public final float normalizeAngle(float f) {
        float f2 = f % 6.2831855f;
        return f2 < 0.0f ? f2 + 6.2831855f : f2;
    }
}
