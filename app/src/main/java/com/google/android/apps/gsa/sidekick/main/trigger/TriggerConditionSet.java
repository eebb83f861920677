package com.google.android.apps.gsa.sidekick.main.trigger;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * What one evaluation of the entries' trigger conditions leaves behind: the conditions that
 * triggered (CardReferences, handed on with the refresh), and when the conditions are due to be
 * evaluated again: at the expiry (seconds since the epoch) and when the device crosses the circle
 * of radius meters around center (insideRegion: it is inside now). TriggerScheduler watches both.
 */
public class TriggerConditionSet {
    public final List triggeredConditions = new ArrayList();
    public Long expirationSeconds;
    public Float radius;
    public Location center;
    public boolean insideRegion;
}
