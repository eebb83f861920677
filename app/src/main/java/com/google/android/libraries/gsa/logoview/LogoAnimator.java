/*
 * Runs the logo's state machine on a TimeAnimator: queued LogoState objects play one after
 * another, each entered, stepped every frame with its start time and the current time, and exited
 * once its step returns false. startAnimation sets a flag so the next frame pulls the next state
 * from stateQueue, and an empty queue ends the animator. A pending numeric id is committed when
 * its own state or its group's entry state is entered, which starts the Component registered for
 * that id; that component then supplies per-dot offsets each frame. drainQueue instead runs
 * through all queued states at once.
 */
package com.google.android.libraries.gsa.logoview;

import android.animation.TimeAnimator;
import android.util.SparseArray;

import com.google.android.libraries.gsa.logoview.dots.CenterDot;
import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

import java.util.ArrayDeque;

public class LogoAnimator implements TimeAnimator.TimeListener {
    private final DotCluster dots;
    final StateFactory stateFactory;
    public int currentStateId;
    /**
     * Requested state id waiting to be committed; 0 counts as no request.
     */
    int pendingStateId;
    /**
     * Animator time in ms of the latest frame, set back to 0 when a stopped animator is restarted.
     */
    long currentTime;
    /**
     * Component objects keyed by state id; the one for currentStateId gets onStart when its id is
     * committed and fills dotOffsets each frame.
     */
    SparseArray handlers = new SparseArray();
    private final Redrawer redrawer;
    final ArrayDeque stateQueue = new ArrayDeque();
    final TimeAnimator timeAnimator;
    /**
     * Set by startAnimation so the next frame switches to the next queued state before stepping.
     */
    private boolean exitPending;
    /**
     * Buffer reused every frame for component offsets; its length caps how many dots get an
     * offset.
     */
    private final float[] dotOffsets = new float[4];
    private LogoState currentState = LogoState.EMPTY;
    /**
     * Time at which the current state was entered, passed to step as its start.
     */
    long mStartTime;
    long lastTime;

    /**
     * Registers itself as the animator's listener without starting it; the initial state is not
     * entered, and an id outside 0 to 9 makes getState throw IllegalArgumentException.
     */
    public LogoAnimator(DotCluster dotCluster, TimeAnimator timeAnimator, Redrawer redrawer, StateFactory stateFactory, int i) {
        this.dots = dotCluster;
        this.timeAnimator = timeAnimator;
        this.redrawer = redrawer;
        this.stateFactory = stateFactory;
        this.currentStateId = i;
        this.currentState = this.stateFactory.getState(this.currentStateId);
        this.timeAnimator.setTimeListener(this);
    }

    /**
     * Runs through every queued state without waiting for frames, so the dots end in the last
     * queued state's pose.
     */
    final void drainQueue() {
        while (!this.stateQueue.isEmpty()) {
            transitionTo((LogoState) this.stateQueue.removeFirst());
            this.mStartTime = 0;
            // One call spans the widest possible time range, 0 to Long.MAX_VALUE, instead of a
            // frame-by-frame run.
            this.currentState.step(0, Long.MAX_VALUE, this.dots);
            DotCluster dotCluster = this.dots;
            for (Dot dot : dotCluster) {
                // Resetting each spring to its own target sets position there with zero velocity
                // and at rest, so no motion is left to play.
                dot.xSpring.reset(dot.xSpring.target);
                dot.ySpring.reset(dot.ySpring.target);
                dot.radiusSpring.reset(dot.radiusSpring.target);
                dot.widthSpring.reset(dot.widthSpring.target);
                dot.heightSpring.reset(dot.heightSpring.target);
                dot.arcSpring.reset(dot.arcSpring.target);
                dot.alphaSpring.reset(dot.alphaSpring.target);
                dot.rotationSpring.reset(dot.rotationSpring.target);
            }
            CenterDot centerDot = dotCluster.centerDot;
            centerDot.sizeSpring.reset(centerDot.sizeSpring.target);
            centerDot.ySpring.reset(centerDot.ySpring.target);
        }
    }

    /**
     * Arms an advance to the next queued state on the next frame; currentTime is reset only if the
     * animator was stopped, so a running one keeps its clock.
     */
    final void startAnimation() {
        this.exitPending = true;
        if (!this.timeAnimator.isStarted()) {
            this.currentTime = 0;
            this.timeAnimator.start();
        }
    }

    /**
     * Exits the current state and enters logoState, or ends the animator when logoState is null,
     * as when pollFirst finds the queue empty; a redraw is requested in both cases.
     */
    private final void transitionTo(LogoState logoState) {
        this.currentState.exit(this.dots);
        if (logoState == null) {
            this.timeAnimator.end();
        } else {
            boolean z;
            this.currentState = logoState;
            // Commit needs a set pending id that differs from the current one and an entered state
            // equal to that id's state or its group entry. Example: pending 5 (REPLY) is in group
            // 1, whose entry is EMPTY, so entering EMPTY or REPLY commits 5.
            if (this.pendingStateId == 0 || this.pendingStateId == this.currentStateId) {
                z = false;
            } else {
                LogoState stateGroupState = this.stateFactory.getGroupState(this.stateFactory.getStateGroupIndex(this.pendingStateId));
                LogoState state = this.stateFactory.getState(this.pendingStateId);
                if (this.currentState != stateGroupState && this.currentState != state) {
                    z = false;
                } else {
                    z = true;
                }
            }
            if (z) {
                LogoAnimator.this.timeAnimator.isStarted();
                this.currentStateId = this.pendingStateId;
                this.pendingStateId = 0;
                Component component = (Component) this.handlers.get(this.currentStateId);
                if (component != null) {
                    component.onStart();
                }
            }
            this.currentState = logoState;
            this.currentState.enter(this.dots);
            // currentTime still holds the previous frame's time here, so the new state's first
            // step sees one frame of elapsed time.
            this.mStartTime = this.currentTime;
        }
        this.redrawer.requestRedraw();
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        // The switch happens at the start of the frame after startAnimation, so the new state is
        // stepped on this same frame.
        if (this.exitPending) {
            this.exitPending = false;
            transitionTo((LogoState) this.stateQueue.pollFirst());
        }
        // False once transitionTo has ended the animator on an empty queue, which skips stepping.
        if (LogoAnimator.this.timeAnimator.isStarted()) {
            this.currentTime = totalTime;
            Component component = (Component) this.handlers.get(this.currentStateId);
            if (component != null) {
                component.computeOffsets(this.currentTime, this.dotOffsets);
                DotCluster dotCluster = this.dots;
                float[] fArr = this.dotOffsets;
                int i = 0;
                // Stops at the shorter of the four offsets and the dot list; index 3 takes
                // extraDot when hasExtraDots is set, otherwise fourthDot.
                while (i < fArr.length && i < dotCluster.dotList.size()) {
                    Dot dot;
                    switch (i) {
                        case 0:
                            dot = dotCluster.firstDot;
                            break;
                        case 1:
                            dot = dotCluster.secondDot;
                            break;
                        case 2:
                            dot = dotCluster.thirdDot;
                            break;
                        case 3:
                            dot = dotCluster.hasExtraDots ? dotCluster.extraDot : dotCluster.fourthDot;
                            break;
                        case 4:
                            if (!dotCluster.hasExtraDots) {
                                throw new IllegalArgumentException("Unknown or unexpected dot");
                            }
                            dot = dotCluster.fourthDot;
                            break;
                        case 5:
                            if (!dotCluster.hasExtraDots) {
                                throw new IllegalArgumentException("Unknown or unexpected dot");
                            }
                            dot = dotCluster.trailingDot;
                            break;
                        default:
                            throw new IllegalArgumentException("Unknown or unexpected dot");
                    }
                    dot.offset = fArr[i];
                    i++;
                }
            }
            // False means the state has finished, so startAnimation arms the move to the next
            // queued state.
            boolean z = this.currentState.step(this.mStartTime, this.currentTime, this.dots);
            this.redrawer.requestRedraw();
            if (!z) {
                startAnimation();
            }
        }
    }
}
