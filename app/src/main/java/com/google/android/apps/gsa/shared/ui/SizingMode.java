package com.google.android.apps.gsa.shared.ui;

/** How a suggestion container sizes itself along one axis: to its content, or growing to fill. */
public enum SizingMode {
    WRAP,
    GROW
}
