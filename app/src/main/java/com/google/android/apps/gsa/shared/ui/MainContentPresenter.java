package com.google.android.apps.gsa.shared.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * Fills one content view of a screen (the results behind, or suggestions, voice search or action
 * cards in front) while its screen presenter has it attached. The screen presenter keys its
 * content presenters by type, saves their state when it swaps them and hands it back on attach.
 */
public abstract class MainContentPresenter extends UiController implements ContainerView, Dumpable {
    /** The kind of content ("results", "suggest", …), also the key of its saved state. */
    public final String type;
    /** The screen presenter while attached; null before attach and after reset. */
    public Object presenter;
    private final ScrollableContentView container;
    private boolean active;
    private boolean started;

    protected MainContentPresenter(String type, ScrollableContentView container) {
        this.type = type;
        this.container = container;
    }

    public final boolean isAttached() {
        return presenter != null;
    }

    /** The view that this presenter's content goes in. */
    public final ViewGroup getContainer() {
        return container;
    }

    /** Tasks run against the screen presenter while it is one (UiHost) and this is attached. */
    @Override
    protected UiHost getUiHost() {
        return presenter instanceof UiHost ? (UiHost) presenter : null;
    }

    /** Restores the state that saveState wrote, right after attach; null for a fresh start. */
    protected void onRestoreState(Bundle state) {
        onRestore(state);
    }

    protected void onRestore(Bundle state) {
    }

    /** The presenter is detached: what onRestoreState set up is released. */
    protected void onStateCleared() {
    }

    protected void onReset() {
    }

    /** Detaches the presenter from its screen: its content is cleared and it becomes inactive. */
    public final void reset() {
        onReset();
        onStateCleared();
        setActive(false);
        presenter = null;
    }

    public void onSaveState(Bundle out, boolean isChangingConfigurations) {
    }

    public final void saveState(Bundle out, boolean isChangingConfigurations) {
        onSaveState(out, isChangingConfigurations);
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public void onResume() {
    }

    public void onFocusChanged(boolean hasFocus) {
    }

    /** Whether the back key was used up by this content; by default it is not. */
    public boolean onBackPressed() {
        return false;
    }

    /** An active presenter's cards animate and take part in layout. */
    public void setActive(boolean active) {
        this.active = active;
        container.suggestionGrid.setActive(active);
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("MainContentPresenter");
        dumper.forKey("type").dumpValue(Redactable.nonSensitive(type));
        dumper.forKey("attached").dumpValue(Redactable.nonSensitive(Boolean.valueOf(isAttached())));
        dumper.forKey("active").dumpValue(Redactable.nonSensitive(Boolean.valueOf(active)));
        dumper.forKey("started").dumpValue(Redactable.nonSensitive(Boolean.valueOf(started)));
    }

    /** Shows what changed in the content's cards; returns whether anything did. */
    public boolean applyCardChanges() {
        return false;
    }

    /** Runs the task on the UI thread, after what the content's view has queued. */
    protected final void runTask(Runnable task) {
        container.post(task);
    }
}
