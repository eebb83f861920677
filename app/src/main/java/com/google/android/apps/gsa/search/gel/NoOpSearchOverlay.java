/*
 * Stands in for the full search overlay where a GelDragHandler is required but no overlay should
 * work. It holds nothing but one empty Space. Wherever a value must come back it returns a fixed
 * placeholder: that Space for both views, a fresh do-nothing search handler, a null service
 * client, or a finished doodle future that holds null. No method changes state, so calls may come
 * in any order.
 */
package com.google.android.apps.gsa.search.gel;

import com.google.common.util.concurrent.Futures;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.android.launcher3.DropTarget.DragObject;
import com.google.android.apps.gsa.search.shared.api.ActionState;
import com.google.android.apps.gsa.search.shared.api.ExternalSearchHandler;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayListener;
import com.google.android.apps.gsa.search.shared.overlay.OverlayCallback;
import com.google.android.apps.gsa.search.shared.overlay.VoiceOverlayLogger;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.searchplate.PlateStateListener;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.search.doodle.DoodleData;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Inert overlay: every callback does nothing, flags report false and all drag targets are refused.
 */
public class NoOpSearchOverlay implements GelDragHandler {
    /**
     * Built once in the constructor, so repeated calls to the view getters get the same instance
     * rather than a new view each time.
     */
    private final Space spacer;

    /**
     * Only the context is taken from the group; the spacer is never added to it.
     */
    public NoOpSearchOverlay(ViewGroup viewGroup) {
        // getContext is called on the group, so a null group throws here.
        Context context = viewGroup.getContext();
        spacer = new Space(context);
    }

    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public final boolean supportsAppInfoDropTarget() {
        return false;
    }

    @Override
    public final boolean supportsDeleteDropTarget() {
        return false;
    }

    @Override
    public final float getIntrinsicIconScaleFactor() {
        // Zero scale, where the full overlay reports 1.0.
        return 0.0f;
    }

    @Override
    public final void onFlingToDeleteCompleted() {}

    /**
     * Nothing to reset, since this overlay never starts a drag; deferDragViewCleanupPostAnimation
     * keeps whatever value the caller set.
     */
    @Override
    public final void onDropCompleted(
            View view,
            DragObject dragObject,
            boolean flingToDelete,
            boolean success) {}

    @Override
    public final View getOverlayView() {
        // Overlay and drag preview share one empty Space, so callers always get a non-null view.
        return spacer;
    }

    /**
     * The same spacer as getOverlayView, so code comparing the two views finds them identical.
     */
    @Override
    public final View getContentView() {
        return spacer;
    }

    @Override
    public final void showScrim() {}

    @Override
    public final void setIntentLauncher(IntentDispatcher intentDispatcher) {}

    @Override
    public final void setCallbacks(VoiceOverlayLogger voiceOverlayLogger) {}

    @Override
    public final void showQuery(String action, Bundle bundle) {}

    @Override
    public final void onQueryCommitted(Query query, boolean committed, String source) {}

    @Override
    public final void onSearchShown(String text, boolean fromUser) {}

    /**
     * No search is ever running here, so nothing is cancelled and false comes back.
     */
    @Override
    public final boolean cancelSearch() {
        return false;
    }

    @Override
    public final void onResume() {}

    @Override
    public final void setRecognizing(boolean enabled) {}

    @Override
    public final void setHotwordRequested(boolean enabled) {}

    @Override
    public final void onVisibilityChanged(boolean enabled) {}

    /**
     * Writes no keys into the bundle, so a saved state never carries the plate mode that
     * GelSearchOverlay reads back on restore.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {}

    @Override
    public final void onPostCreate(Bundle bundle) {}

    @Override
    public final void onStart() {}

    @Override
    public final void onPause(boolean visible) {}

    /**
     * The value is discarded: unlike the full overlay, nothing is stored, so there is no slide,
     * fade or scrim effect.
     */
    @Override
    public final void setProximity(float proximity) {}

    @Override
    public final ExternalSearchHandler getSearchCallback() {
        // A new handler on each call; it drops the query and never reports a state to the
        // listener.
        return new ExternalSearchHandler() {
            @Override
            public final void startSearch(Query query, ActionState searchListener) {}
        };
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {}

    @Override
    public final boolean isSearchStarted() {
        // Because this is false, dismissIfStarted below returning false is consistent with it.
        return false;
    }

    @Override
    public final void setOverlayListener(SearchOverlayListener overlayEvent) {}

    @Override
    public final void addPlateCallback(PlateStateListener plateStateListener, boolean enabled) {}

    @Override
    public final void onDestroy(boolean active) {}

    @Override
    public final void setDragListener(ShortcutInfoFactory shortcutInfoFactory) {}

    @Override
    public final SearchServiceClient getServiceClient() {
        // No session exists here; callers must handle null.
        return null;
    }

    @Override
    public final void startSearch(long delay) {}

    @Override
    public void dump(Dumper dumper) {}

    /**
     * The future is already done and its value is null, so anything waiting on it must accept a
     * missing doodle.
     */
    @Override
    public final ListenableFuture requestDoodle() {
        return Futures.immediateFuture(null);
    }

    @Override
    public final void sendDoodleData(DoodleData doodleData) {}

    /**
     * The anchor is ignored and no layout listener is attached, whereas GelSearchOverlay moves its
     * listener to each new anchor.
     */
    @Override
    public final void setDragAnchor(View view) {}

    @Override
    public final void setSuppressFling(boolean suppress) {}

    @Override
    public final boolean dismissIfStarted() {
        return false;
    }

    @Override
    public final void addCallback(OverlayCallback callback) {}

    /**
     * The handover id is dropped, so no handover ever begins here.
     */
    @Override
    public final void startHandover(long handoverId) {}
}
