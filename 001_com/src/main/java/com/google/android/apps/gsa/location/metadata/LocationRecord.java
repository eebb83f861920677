package com.google.android.apps.gsa.location.metadata;

import com.google.m.a.a_2;
import com.google.m.a.b;
import com.google.m.a.d_2;
import com.google.m.a.m_2;
import com.google.m.a.o;

public final class LocationRecord extends d_2 {


    private static volatile LocationRecord[] cachedArray;
    public LocationSample sample = null;
    public LocationQuality status = null;

    /**
     * Uses the same lazily shared zero-length array pattern as LocationSample.
     */
    public static LocationRecord[] emptyArray() {
        if (cachedArray == null) {
            synchronized (m_2.jLA) {
                if (cachedArray == null) {
                    cachedArray = new LocationRecord[0];
                }
            }
        }

        return cachedArray;
    }

    /**
     * Default Constructor for LocationRecord class
     */
    public LocationRecord() {
        this.jLq = null;
        this.cachedSize = -1;
    }

    /**
     * Tag 10 is field 1 and tag 18 is field 2, both length-delimited messages.
     */
    @Override
    public final o mergeFrom(a_2 input) {
        while (true) {
            int tag = input.aVD();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated tag merges into the existing sample instead of replacing it;
                    // status under tag 18 works the same way.
                    if (this.sample == null) {
                        this.sample = new LocationSample();
                    }
                    input.k(this.sample);
                    continue;
                case 18:
                    if (this.status == null) {
                        this.status = new LocationQuality();
                    }
                    input.k(this.status);
                    continue;
            }
            if (!super.a(input, tag))
                return this;
        }
    }

    @Override
    public final void writeTo(b output) {
        // A null sample or status is skipped here and in computeSerializedSize, so both must keep
        // the same checks.
        if (this.sample != null) {
            output.a(1, this.sample);
        }
        if (this.status != null) {
            output.a(2, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int i = super.computeSerializedSize();

        if (this.sample != null) {
            i += b.c(1, this.sample);
        }
        if (this.status != null) {
            i += b.c(2, this.status);
        }
        return i;
    }
}
