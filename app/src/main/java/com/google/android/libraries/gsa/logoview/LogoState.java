/*
 * Abstract base for the named logo states, kept as shared static singletons whose name is returned
 * by toString. Subclasses implement enter, exit and step, which LogoAnimator calls in that order
 * per state, reading step's false result as finished. The static helpers give subclasses a linear
 * progress fraction and a sine oscillation per dot.
 */
package com.google.android.libraries.gsa.logoview;

import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

/**
 * A named state of the logo animation.
 */
public abstract class LogoState {
    public static final LogoState EMPTY = new LogoState1("EMPTY");
    public static final LogoState DISAPPEAR = new LogoState9("DISAPPEAR");
    public static final LogoState HIDDEN = new LogoState10("HIDDEN");
    public static final LogoState APPEAR = new LogoState11("APPEAR");
    public static final LogoState LISTENING = new LogoState12("LISTENING");
    public static final LogoState USER_SPEAKS = new LogoState13("USER_SPEAKS");
    public static final LogoState GOT_IT = new LogoState14("GOT IT");
    public static final LogoState DIDNT_GET_IT = new LogoState15("DIDN'T GET IT");
    public static final LogoState THINKING = new LogoState16("THINKING");
    public static final LogoState REPLY = new LogoState2("REPLY");
    public static final LogoState ROTATION_EXIT = new LogoState3("ROTATION EXIT");
    public static final LogoState ENSURE_DOTS_ON_LINE = new LogoState4("ENSURE DOTS ON LINE");
    public static final LogoState GOOGLE_LOGO = new LogoState5("GOOGLE LOGO");
    public static final LogoState GOOGLE_LOGO_EXIT = new LogoState6("GOOGLE LOGO EXIT");
    public static final LogoState MIC = new LogoState7("MIC");
    public static final LogoState MIC_EXIT = new LogoState8("MIC_EXIT");
    private final String mName;

    LogoState(String str, byte unused) {
        this(str);
    }

    /**
     * Fraction of duration j3 elapsed from start j to time j2, not clamped; 1 when j3 is 0.
     * Example: progress(100, 350, 500) is 250 / 500 = 0.5.
     */
    static float progress(long j, long j2, long j3) {
        return j3 != 0 ? ((float) (j2 - j)) / ((float) j3) : 1.0f;
    }

    public static void updateDots(DotCluster dotCluster, long time) {
        for (Dot dot : dotCluster) {
            updateDot(dotCluster, dot, time);
        }
    }

    /**
     * Drives a dot's oscillation with a sine wave shifted by the dot's index.
     */
    public static void updateDot(DotCluster dots, Dot dot, long time) {
        int index = dots.indexOf(dot);
        // Each dot lags the previous by 200 ms, with fourthDot always using slot 3 whatever its
        // list index.
        float spin = 200.0f * ((dot == dots.fourthDot) ? 3 : index);
        // Cycle is 1667 ms. Example: time 1000 and index 1 give (1000 - 200) % 1667 = 800, angle
        // 0.48, sin of 0.48 times 2 pi, about 0.125. Times below the lag give a negative
        // remainder, which sine handles the same way.
        float angle = ((((float) time) - spin) % 1667.0f) / 1667.0f;
        dot.setOscillation((float) Math.sin((double) (angle * 6.2831855f)));
    }

    public abstract void enter(DotCluster dot);

    public abstract void exit(DotCluster dot);

    public abstract boolean step(long startTime, long time, DotCluster dots);

    private LogoState(String str) {
        this.mName = str;
    }

    @Override
    public String toString() {
        return this.mName;
    }
}
