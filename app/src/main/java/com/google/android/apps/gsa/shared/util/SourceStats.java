package com.google.android.apps.gsa.shared.util;

import android.text.TextUtils;

import com.google.android.libraries.clock.Clock;

import java.util.ArrayList;
import java.util.List;

/**
 * The times a suggestion source was used within a window (two days for source ranking), newest
 * last. Its stored form (getCorporaName) is the use times in milliseconds joined by commas; at
 * most maxUses are kept.
 */
public class SourceStats {
    private final Clock clock;
    private final int maxUses;
    private final long windowMs;
    private final List<Long> uses = new ArrayList<>();

    public SourceStats(Clock clock, int maxUses, long windowMs) {
        this.clock = clock;
        this.maxUses = maxUses;
        this.windowMs = windowMs;
    }

    /** Stats read back from their stored form. */
    public SourceStats(Clock clock, int maxUses, long windowMs, String stored) {
        this(clock, maxUses, windowMs, stored, false);
    }

    /**
     * Stats read back from their stored form; with dropExpired (stats moved from an older key),
     * the uses already outside the window are left behind.
     */
    public SourceStats(Clock clock, int maxUses, long windowMs, String stored, boolean dropExpired) {
        this(clock, maxUses, windowMs);
        if (!TextUtils.isEmpty(stored)) {
            for (String part : stored.split(",")) {
                try {
                    addUse(Long.parseLong(part.trim()));
                } catch (NumberFormatException e) {
                    // An unreadable use is skipped; the rest still count.
                }
            }
        }
        if (dropExpired) {
            long oldest = this.clock.currentTimeMillis() - this.windowMs;
            synchronized (this) {
                this.uses.removeIf(time -> time < oldest);
            }
        }
    }

    public synchronized void addUse(long time) {
        this.uses.add(time);
        if (this.uses.size() > this.maxUses) {
            this.uses.remove(0);
        }
    }

    /** How many uses fall within the window that ends now. */
    public synchronized int getCount() {
        long oldest = this.clock.currentTimeMillis() - this.windowMs;
        int count = 0;
        for (long time : this.uses) {
            if (time >= oldest) {
                count++;
            }
        }
        return count;
    }

    /** The stored form, or null while there are no uses. */
    public synchronized String getCorporaName() {
        return this.uses.isEmpty() ? null : TextUtils.join(",", this.uses);
    }
}
