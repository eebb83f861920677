package com.google.android.libraries.gsa.logoview.dots;

import com.google.android.libraries.gsa.logoview.spring.Spring;

/**
 * One dot of the logo. Every property eases to its target through a spring; the setters only set
 * targets, and DotCluster.update moves the springs.
 */
public class Dot {
    public final Spring xSpring = new Spring(200.0f, 0.8f);
    public final Spring ySpring = new Spring(200.0f, 0.8f);
    public final Spring radiusSpring = new Spring(200.0f, 0.8f);
    public final Spring widthSpring = new Spring(200.0f, 0.8f);
    public final Spring heightSpring = new Spring(200.0f, 0.8f);
    public final Spring arcSpring = new Spring(200.0f, 0.8f);
    public final Spring alphaSpring = new Spring(100.0f, 1.0f);
    public final CenterDot.AngleSpring rotationSpring = new CenterDot.AngleSpring();
    /** The dot's angle around the centre, the same spring as rotationSpring. */
    public final CenterDot.AngleSpring spring = rotationSpring;
    /** The dot's offset along its track, the same spring as xSpring. */
    public final Spring offsetSpring = xSpring;
    /** Offset given by the current state's Component. */
    public float offset;
    /** Input level from 0 to 1 that scales speed and length. */
    public float scale;
    private float speed;
    private boolean spinning;

    /** A new dot is fully visible. */
    public Dot() {
        alphaSpring.reset(1.0f);
    }

    public void setX(float x) {
        xSpring.setTarget(x);
    }

    public void setY(float y) {
        ySpring.setTarget(y);
    }

    public void setLength(float length) {
        widthSpring.setTarget(length);
    }

    public void setAngle(float angle) {
        rotationSpring.setTarget(angle);
    }

    /** Moves the angle and its target by delta at once, so the dot does not swing. */
    public void rotate(float delta) {
        float target = rotationSpring.target + delta;
        rotationSpring.reset(rotationSpring.position + delta);
        rotationSpring.setTarget(target);
    }

    public void setAlpha(float alpha) {
        alphaSpring.setTarget(alpha);
    }

    public boolean isVisible() {
        return alphaSpring.position > 0.0f;
    }

    public void setOscillation(float oscillation) {
        radiusSpring.setTarget(oscillation);
    }

    /** Track 0 is the ring, track 1 the line. */
    public void setTrack(int track) {
        arcSpring.setTarget(track);
    }

    /** Stage 0 is the ring of dots, stage 1 the logo layout. */
    public void setStage(int stage) {
        heightSpring.setTarget(stage);
    }

    /** Turning speed in radians per second, used while spinning. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpinning(boolean spinning) {
        this.spinning = spinning;
    }

    public boolean isSettled() {
        return xSpring.atRest && ySpring.atRest && radiusSpring.atRest && widthSpring.atRest
                && heightSpring.atRest && arcSpring.atRest && alphaSpring.atRest && rotationSpring.atRest;
    }

    void update(long deltaMs) {
        rotationSpring.setDriveSpeed(spinning ? speed : 0.0f);
        rotationSpring.drive(deltaMs);
        xSpring.update(deltaMs);
        ySpring.update(deltaMs);
        radiusSpring.update(deltaMs);
        widthSpring.update(deltaMs);
        heightSpring.update(deltaMs);
        arcSpring.update(deltaMs);
        alphaSpring.update(deltaMs);
        rotationSpring.update(deltaMs);
    }
}
