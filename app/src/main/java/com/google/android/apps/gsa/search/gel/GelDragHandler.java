/*
 * Interface combining a launcher DragSource with a SearchOverlay. It adds setters a host uses to
 * wire the drag anchor, the shortcut factory, proximity and fling suppression, plus access to the
 * external search handler.
 */
package com.google.android.apps.gsa.search.gel;

import android.view.View;

import com.android.launcher3.DragSource;
import com.google.android.apps.gsa.search.shared.api.ExternalSearchHandler;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlay;

public interface GelDragHandler extends DragSource, SearchOverlay {
    ExternalSearchHandler getSearchCallback();

    void setDragAnchor(View view);

    void setDragListener(ShortcutInfoFactory shortcutInfoFactory);

    void setProximity(float proximity);

    void setSuppressFling(boolean suppress);
}
