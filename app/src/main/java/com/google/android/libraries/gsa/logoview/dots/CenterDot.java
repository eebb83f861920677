package com.google.android.libraries.gsa.logoview.dots;

import com.google.android.libraries.gsa.logoview.spring.Spring;
import com.google.android.libraries.gsa.logoview.spring.WrappingSpring;

/**
 * The invisible centre of the dot cluster. Its angle turns the whole cluster; while spinning, the
 * angle is driven at the speed that velocitySpring eases towards.
 */
public class CenterDot {
    public final Spring sizeSpring = new Spring(200.0f, 0.8f);
    public final Spring ySpring = new Spring(200.0f, 0.8f);
    public final AngleSpring spring = new AngleSpring();
    public final Spring velocitySpring = new Spring(60.0f, 1.0f);
    public boolean spinning;

    /** Turns the cluster's target angle by delta from where it is now. */
    public void driveTo(float delta) {
        spring.setTarget(spring.position + delta);
    }

    void update(long deltaMs) {
        velocitySpring.update(deltaMs);
        spring.setDriveSpeed(spinning ? velocitySpring.position : 0.0f);
        spring.drive(deltaMs);
        spring.update(deltaMs);
        sizeSpring.update(deltaMs);
        ySpring.update(deltaMs);
    }

    boolean isSettled() {
        return spring.atRest && velocitySpring.atRest && sizeSpring.atRest && ySpring.atRest;
    }

    /**
     * An angle spring on [0, 2pi) whose target can also be driven at a constant speed, in radians
     * per second.
     */
    public static class AngleSpring extends WrappingSpring {
        float driveSpeed;

        public AngleSpring() {
            super(120.0f, 0.9f, 6.2831855f, 3.1415927f);
        }

        public void setDriveSpeed(float speed) {
            this.driveSpeed = speed;
        }

        void drive(long deltaMs) {
            if (driveSpeed != 0.0f) {
                setTarget(target + driveSpeed * (Math.min(deltaMs, 50L) / 1000.0f));
            }
        }
    }
}
