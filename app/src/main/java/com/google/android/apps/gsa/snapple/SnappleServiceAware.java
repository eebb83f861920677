/*
 * Declares a single setter through which a component receives the SnappleService instance.
 */
package com.google.android.apps.gsa.snapple;

public interface SnappleServiceAware {
    void setService(SnappleService snappleService);
}
