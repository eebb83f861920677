package com.google.android.apps.gsa.shared.util.loading;

/**
 * Marks a feature that is loaded at run time from an extra dex, such as the Kato module.
 */
public interface Loadable {
}
