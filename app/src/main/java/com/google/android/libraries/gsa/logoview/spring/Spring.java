package com.google.android.libraries.gsa.logoview.spring;

/**
 * A spring with configurable stiffness and damping that pulls the current
 * position towards a target position.
 */
public class Spring {
    public float damping;
    public float mVelocity;
    public float position;
    public float stiffness;
    public float target;
    public boolean atRest;

    /**
     * Constructs a spring with pre-configured stiffness and damping.
     */
    public Spring(float stiffness, float dampingRatio) {
        configure(stiffness, dampingRatio);
        atRest = true;
    }

    /**
     * Configures the spring.
     *
     * @param stiffness Stiffness of the spring.
     * @param dampingRatio Damping ratio of the spring.
     */
    public final void configure(float stiffness, float dampingRatio) {
        this.stiffness = stiffness;
        // Damping coefficient c = 2·ratio·√stiffness for unit mass, where a ratio of 1 is
        // critical. For example, stiffness 100 with ratio 0.5 gives 10.
        damping = (float) (2.0f * dampingRatio * Math.sqrt(stiffness));
    }

    /**
     * Snaps to the position with no motion and marks the spring at rest.
     */
    public final void reset(float position) {
        this.position = position;
        target = position;
        mVelocity = 0;
        atRest = true;
    }

    public void setTarget(float newTarget) {
        // Only a changed target wakes the spring, so setting the same target again leaves a
        // resting spring at rest.
        if (newTarget != target) {
            target = newTarget;
            atRest = false;
        }
    }

    /**
     * Updates the spring position between the position and the target positions.
     *
     * @param deltaMs the time delta in milliseconds.
     */
    public final void update(long deltaMs) {
        if (!atRest) {
            // The step is capped at 50 ms so that a long gap between frames cannot make the
            // integration overshoot.
            integrate(
              (stiffness * getDisplacement()) - (damping * mVelocity),
              Math.min(deltaMs, 50L) / 1000.0f);
            boolean animationComplete = Math.abs(getDisplacement()) < 0.001f;
            boolean smallVelocity = Math.abs(mVelocity) < 0.001f;
            // The spring rests only when both displacement and velocity are below 0.001; it then
            // lands exactly on the target.
            atRest = animationComplete && smallVelocity;
            if (atRest) {
                position = target;
                mVelocity = 0;
            }
        }
    }

    /**
     * Integrates position using acceleration, velocity and position.
     */
    protected void integrate(float force, float elapsedTimeInSeconds) {
        // Semi-implicit Euler: velocity is updated first, then position moves with the new
        // velocity.
        mVelocity += force * elapsedTimeInSeconds;
        position += mVelocity * elapsedTimeInSeconds;
    }

    /**
     * Returns the displacement from the current value to the target position.
     */
    protected float getDisplacement() {
        return target - position;
    }
}
