/*
 * Error card that shows a SearchError's message and an optional continue button, logs the code of
 * each error it shows, and may ask once for the record-audio permission. The continue button logs
 * an interaction and continues through the ErrorActionPresenter. Attach and detach call
 * onCardAttached and onCardDetached and, with accessibility enabled, announce the card. If the
 * permission comes back granted and the current error still carries flag 4, the error's retry
 * query is started as an activity.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.google.android.apps.gsa.search.shared.actions.VoiceActionHost;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.intents.helpers.IntentFactory;
import com.google.android.apps.gsa.shared.ui.ViewClickListener;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.permissions.PermissionResultListener;
import com.google.android.googlequicksearchbox.R;
import com.google.common.e.a.dg;

public class PuntCard extends ActionCard2 implements ErrorView, PermissionResultListener {
    private final VoiceActionHost errorActions;
    /**
     * Set when a request is first attempted and never cleared, so later showError calls on this
     * card do not ask again.
     */
    private boolean permissionRequested;
    AccessibilityManager mAccessibilityManager;
    private TextView continueButton;
    private TextView messageView;
    private final Context mContext;

    public PuntCard(Context context, VoiceActionHost errorActions) {
        super(context, "ErrorPuntCard");
        this.mContext = context;
        this.errorActions = errorActions;
        // Checked on attach to decide whether to send the window-state accessibility event.
        this.mAccessibilityManager = (AccessibilityManager) getContext().getSystemService("accessibility");
    }

    @Override
    public final View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.punt_card, viewGroup, false);
        if (AndroidVersion.SDK_INT >= 19) {
            // Live region 1 (polite) has accessibility services announce content changes; the call
            // needs SDK 19 or later.
            setAccessibilityLiveRegion(1);
        }
        this.messageView = (TextView) inflate.findViewById(R.id.message);
        this.continueButton = (TextView) inflate.findViewById(R.id.continue_button);
        this.continueButton.setOnClickListener(new ViewClickListener() {
            @Override
            protected final void onViewClicked(View view) {
                ((ErrorActionPresenter) PuntCard.this.presenter).logInteraction(1, 3);
                ((ErrorActionPresenter) PuntCard.this.presenter).continueAction(false);
            }
        });
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View view) {
                PuntCard.this.onCardDetached();
            }

            @Override
            public void onViewAttachedToWindow(View view) {
                PuntCard.this.onCardAttached();
                if (PuntCard.this.mAccessibilityManager.isEnabled()) {
                    // 32 is TYPE_WINDOW_STATE_CHANGED; onPopulateAccessibilityEvent below adds the
                    // message text to it.
                    PuntCard.this.sendAccessibilityEvent(32);
                }
            }
        });
        setExpandable(false);
        return inflate;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(accessibilityEvent);
        if (accessibilityEvent.getEventType() == 32) {
            // Adds the message so the announcement speaks the error text itself.
            accessibilityEvent.getText().add(this.messageView.getText());
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // Window-state events are filled only by this card and reported as handled, skipping
        // dispatch to the children.
        if (accessibilityEvent.getEventType() == 32) {
            onPopulateAccessibilityEvent(accessibilityEvent);
            return true;
        } else {
            return super.dispatchPopulateAccessibilityEvent(accessibilityEvent);
        }
    }

    @Override
    public final void showError(SearchError searchError) {
        // A null error only clears the message; the continue button keeps its previous state and
        // nothing is logged.
        if (searchError == null) {
            this.messageView.setText("");
            return;
        }
        // A resource id of 0 means no string, so setTextOrHide sets the view to 8 (View.GONE)
        // instead of showing it.
        setTextOrHide(this.messageView, searchError.getResourceId(2));
        setTextOrHide(this.continueButton, searchError.getResourceId(6));
        // Only errors with flag 4 start the request, which uses request code 4 and this card as
        // the receiver of the result.
        if (!this.permissionRequested && searchError.hasFlag(4L)) {
            this.permissionRequested = true;
            if (this.errorActions != null) {
                this.errorActions.getPermissionRequester().requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 4, this);
            }
        }
        // Every non-null error shown reaches this point and is logged as event 433 with its error
        // code.
        dg d = EventLogger.createEvent(433);
        int errorCode = searchError.getErrorCode();
        d.hRI = new com.google.common.e.a.d_2().ne(errorCode);
        EventLogger.log(d);
    }

    private final void setTextOrHide(TextView textView, int i) {
        if (i != 0) {
            textView.setText(i);
            textView.setVisibility(0);
            return;
        }
        textView.setVisibility(8);
    }

    @Override
    public final void onRequestPermissionsResult(String[] strArr, int[] iArr) {
        SearchError searchError = (SearchError) ((ErrorActionPresenter) getPresenter()).action;
        // The error is read again from the presenter when the result arrives, so a newer error
        // without flag 4 gets no retry; 0 in iArr is PERMISSION_GRANTED.
        if (searchError.hasFlag(4L) && strArr.length == 1 && iArr[0] == 0) {
            Intent intent = IntentFactory.createIntent(this.mContext, searchError.getRetryQuery());
            ((ErrorActionPresenter) getPresenter()).getIntentStarter().startActivities(new Intent[]{intent});
        }
    }
}
