/*
 * Shows one snackbar at a time in a PopupWindow anchored to a parent view, and removes it on
 * request or after five seconds. show replaces any current popup without animation, inflates a
 * Snackbar, pads it for side insets and slides it up from the bottom inset. It then adjusts the
 * popup window's layout params through the WindowManager. dismiss cancels the pending auto-dismiss
 * and slides the view back down before dismissing it. The two methods share the popupWindow,
 * persistent and inset fields.
 */
package com.google.android.apps.gsa.sidekick.shared.snackbar;

import com.google.common.base.Preconditions;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.PopupWindow;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.googlequicksearchbox.R;

import java.util.concurrent.TimeUnit;

public class SnackbarManager {
    private static final long AUTO_DISMISS_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private final UiRunnable autoDismissTask = new NamedUiRunnable("Auto dismiss") {
        @Override
        public void run() {
            dismiss();
        }
    };
    public final Context mContext;
    /**
     * Starts from a resource value and is switched on, never back off, once side insets are seen.
     */
    private boolean fullWidth;
    /**
     * Guards the one-time inset derivation in show; setInsets clears it.
     */
    private boolean insetsApplied = false;
    private Rect mInsets = new Rect();
    public final Rect mRect = new Rect();
    public final int[] location = new int[2];
    public PopupWindow popupWindow;
    public boolean persistent;
    private final TaskRunnerUi taskRunner;

    public SnackbarManager(Context context, TaskRunnerUi taskRunner) {
        mContext = context;
        this.taskRunner = taskRunner;
        this.fullWidth = mContext.getResources().getBoolean(R.bool.snackbar_use_phone_display);
    }

    public final void dismiss() {
        // Cancelling first stops a pending auto-dismiss from firing after a manual dismiss; with
        // no popup shown, this is all the method does.
        taskRunner.cancelUiTask(autoDismissTask);
        if (this.popupWindow != null) {
            // The field is cleared before animating, so a later show or dismiss does not act on
            // this popup again.
            final PopupWindow popupWindow = this.popupWindow;
            this.popupWindow = null;
            persistent = false;
            // Slides the view down by the bottom inset over 250 ms; the popup is dismissed whether
            // the animation ends or is cancelled.
            popupWindow.getContentView().animate().translationY((float) mInsets.bottom).setDuration(250).setListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    dismissQuietly(popupWindow);
                }

                public void onAnimationCancel(Animator animator) {
                    dismissQuietly(popupWindow);
                }

                public void onAnimationRepeat(Animator animator) {
                }
            }).start();
        }
    }

    /**
     * An IllegalArgumentException from PopupWindow.dismiss is swallowed, so a failed dismissal
     * does not propagate to callers.
     */
    static void dismissQuietly(PopupWindow popupWindow) {
        try {
            popupWindow.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * New insets take effect on the next show; clearing the flag re-enables derivation, which only
     * runs while the bottom, left and right insets are all zero.
     */
    public final void setInsets(Rect insets) {
        this.mInsets.set(insets);
        this.insetsApplied = false;
    }

    public final void show(View parentView, String message, String action, boolean persistent, View.OnClickListener clickListener, PopupWindow.OnDismissListener dismissListener) {
        if (popupWindow != null) {
            taskRunner.cancelUiTask(autoDismissTask);
            // Replacing a visible snackbar skips the slide-out animation.
            dismissQuietly(Preconditions.checkNotNull(this.popupWindow));
            popupWindow = null;
        }
        Snackbar snackbar = (Snackbar) ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(R.layout.snackbar, null);
        if (!TextUtils.isEmpty(message)) {
            snackbar.messageView.setText(message);
        }
        if (!TextUtils.isEmpty(action)) {
            snackbar.actionButton.setText(action);
            snackbar.actionButton.setVisibility(0);
        }
        snackbar.actionButton.setOnClickListener(clickListener);
        // Only on API 21 and 22, and only once, insets are derived from the gap between the parent
        // and a child found by id. Example: parent bottom 1920 and child bottom 1794 add 126 to
        // the bottom inset.
        if (!insetsApplied && ((AndroidVersion.SDK_INT == 21 || AndroidVersion.SDK_INT == 22) && mInsets.bottom == 0 && mInsets.left == 0 && mInsets.right == 0)) {
            View contentView = parentView.findViewById(16908290);
            this.mInsets.bottom += parentView.getBottom() - contentView.getBottom();
            this.mInsets.left += parentView.getLeft() - contentView.getLeft();
            this.mInsets.right += parentView.getRight() - contentView.getRight();
            insetsApplied = true;
        }
        // Side insets force full width and are added to the snackbar's own side padding, so its
        // content stays clear of them.
        if (this.mInsets.right > 0 || this.mInsets.left > 0) {
            fullWidth = true;
            snackbar.setPadding(snackbar.getPaddingLeft() + this.mInsets.left, snackbar.getPaddingTop(), snackbar.getPaddingRight() + this.mInsets.right, snackbar.getPaddingBottom());
        }
        // Starts one bottom inset below its resting place and animates to 0 over 250 ms.
        snackbar.setTranslationY((float) mInsets.bottom);
        snackbar.animate().translationY(0.0f).setDuration(250);
        PopupWindow popupWindow = new PopupWindow(snackbar);
        popupWindow.showAtLocation(parentView, 81, 0, mInsets.bottom);
        WindowManager windowManager = (WindowManager) mContext.getSystemService("window");
        View view = snackbar;
        WindowManager.LayoutParams layoutParams = null;
        // Checks the snackbar, then its parent, for WindowManager.LayoutParams, which identify the
        // view that owns the popup window.
        while (true) {
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams) {
                layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
                break;
            }
            view = (View) snackbar.getParent();
            if (view == null) {
                break;
            }
        }
        // Throws if no window layout params were found.
        WindowManager.LayoutParams params = Preconditions.checkNotNull(layoutParams);
        params.flags |= 32;
        params.width = fullWidth ? -1 : -2;
        params.height = -2;
        // Pushes the flag and size changes above to the popup's window.
        windowManager.updateViewLayout(view, params);
        parentView.announceForAccessibility(message);
        this.popupWindow = popupWindow;
        this.persistent = persistent;
        // A null listener leaves any dismiss listener unset.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        // Auto-dismiss is skipped for persistent snackbars and whenever accessibility is enabled,
        // leaving removal to dismiss.
        if (!persistent && !((AccessibilityManager) mContext.getSystemService("accessibility")).isEnabled()) {
            taskRunner.runUiDelayed(autoDismissTask, AUTO_DISMISS_MILLIS);
        }
    }
}
