package com.google.android.libraries.gsa.logoview.dots;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The logo's dots around one centre: four dots, or six with the extra dots. With extra dots the
 * slots run first, second, third, extra, fourth, trailing; dot1 to dot6 name the same dots in
 * slot order.
 */
public class DotCluster implements Iterable<Dot> {
    /** Spacing between neighbouring dots in the line layout. */
    private static final float SPACING = 4.0f;

    public final boolean hasExtraDots;
    public final Dot firstDot = new Dot();
    public final Dot secondDot = new Dot();
    public final Dot thirdDot = new Dot();
    public final Dot fourthDot = new Dot();
    public final Dot extraDot;
    public final Dot trailingDot;
    public final Dot dot1;
    public final Dot dot2;
    public final Dot dot3;
    public final Dot dot4;
    public final Dot dot5;
    public final Dot dot6;
    public final CenterDot centerDot = new CenterDot();
    public final CenterDot center = centerDot;
    public final List<Dot> dotList;
    public boolean active;

    public DotCluster(boolean hasExtraDots) {
        this.hasExtraDots = hasExtraDots;
        List<Dot> dots = new ArrayList<>();
        dots.add(firstDot);
        dots.add(secondDot);
        dots.add(thirdDot);
        if (hasExtraDots) {
            extraDot = new Dot();
            trailingDot = new Dot();
            dots.add(extraDot);
            dots.add(fourthDot);
            dots.add(trailingDot);
        } else {
            extraDot = null;
            trailingDot = null;
            dots.add(fourthDot);
        }
        this.dotList = Collections.unmodifiableList(dots);
        dot1 = firstDot;
        dot2 = secondDot;
        dot3 = thirdDot;
        dot4 = hasExtraDots ? extraDot : fourthDot;
        dot5 = hasExtraDots ? fourthDot : null;
        dot6 = trailingDot;
    }

    @Override
    public Iterator<Dot> iterator() {
        return dotList.iterator();
    }

    public int indexOf(Dot dot) {
        return dotList.indexOf(dot);
    }

    /** The dot's place in the line layout, centred on 0; four dots give -6, -2, 2 and 6. */
    public float offsetOf(Dot dot) {
        return (indexOf(dot) - (dotList.size() - 1) / 2.0f) * SPACING;
    }

    /** Sets the speed that the centre eases to while it spins. */
    public void setSpeed(float speed) {
        centerDot.velocitySpring.setTarget(speed);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Turns every dot's target by the same amount, so that the given dot aims at angle. */
    public void setDotAngle(Dot dot, float angle) {
        float delta = angle - dot.spring.target;
        for (Dot each : dotList) {
            each.spring.setTarget(each.spring.target + delta);
        }
    }

    /** Moves every spring by deltaMs towards its target; the view calls it before drawing. */
    public void update(long deltaMs) {
        centerDot.update(deltaMs);
        for (Dot dot : dotList) {
            dot.update(deltaMs);
        }
    }
}
