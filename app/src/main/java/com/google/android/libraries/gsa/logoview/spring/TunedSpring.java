package com.google.android.libraries.gsa.logoview.spring;

/**
 * Spring that also stores the stiffness, initial value and damping ratio it was built with, for
 * callers to read later.
 */
public class TunedSpring extends Spring {
    public final float baseStiffness;
    public final float initialValue;
    public final float dampingRatio;

    public TunedSpring(float stiffness, float initialValue, float dampingRatio) {
        super(stiffness, dampingRatio);
        this.baseStiffness = stiffness;
        this.initialValue = initialValue;
        this.dampingRatio = dampingRatio;
    }
}
