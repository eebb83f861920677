/*
 * Spring whose target and position stay within 0 up to period, and whose displacement takes the
 * shorter way round once it passes limit.
 */
package com.google.android.libraries.gsa.logoview.spring;

public class WrappingSpring extends Spring {
    private final float limit;
    private final float period;

    public WrappingSpring(float stiffness, float dampingRatio, float period, float limit) {
        super(stiffness, dampingRatio);
        this.period = period;
        this.limit = limit;
    }

    @Override
    public final void setTarget(float target) {
        super.setTarget(wrap(target));
    }

    @Override
    protected final void integrate(float force, float elapsedTimeInSeconds) {
        super.integrate(force, elapsedTimeInSeconds);
        this.position = wrap(this.position);
    }

    /**
     * Example with period 360 and limit 180: position 350 and target 10 give -340, below -180, so
     * 20 is returned and the spring moves forward through the wrap point.
     */
    @Override
    protected final float getDisplacement() {
        float displacement = super.getDisplacement();
        if (displacement < (-this.limit)) {
            return displacement + this.period;
        }
        if (displacement > this.limit) {
            return displacement - this.period;
        }
        return displacement;
    }

    public final void shift(float delta) {
        this.position = wrap(this.position + delta);
        this.target = wrap(this.target + delta);
    }

    /**
     * Java's remainder keeps the sign, so negatives get one period added. Example: -30 with period
     * 360 gives 330.
     */
    private final float wrap(float x) {
        x %= this.period;
        if (x < 0.0f) {
            return x + this.period;
        }
        return x;
    }
}
