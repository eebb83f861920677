package com.google.android.apps.gsa.extradex.actionsui.modular;

/**
 * An argument row that can show more of itself (such as all its options) when expanded.
 */
public interface Expandable {
    void setExpanded(boolean expanded);
}
