package com.google.android.apps.gsa.shared.ui;

/**
 * Makes one view on demand and adds it to a host's container: inflateIfNeeded creates it once
 * (returning false only on the call that created it), attachTo adds it.
 */
public abstract class ViewBinder {
    public abstract boolean inflateIfNeeded();

    public abstract void attachTo(ContainerHost host);
}
