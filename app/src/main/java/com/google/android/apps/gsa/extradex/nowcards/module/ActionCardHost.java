package com.google.android.apps.gsa.extradex.nowcards.module;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.protos.sidekick.entries.Entry;

/**
 * Shows the action dialog of a card: one row per action option of its entry (CardActionAdapter),
 * the pick applied by CardActionClickListener. The host is finished once the pick is applied, or,
 * when the pick answers a training question, once that question is resolved.
 */
public class ActionCardHost {
    /** Guards pendingTrainingQuestion and the finishing of the host. */
    final Object mLock = new Object();
    final Context mContext;
    final LayoutInflater mLayoutInflater;
    final TextResolver textResolver;
    final CardActionListener actionHandler;
    final ActionHelperSpec activityHelper;
    final CardClickActionFactory clickActionFactory;
    /** Set while a picked option's training question is being resolved. */
    boolean pendingTrainingQuestion;
    private Entry card;
    private AlertDialog dialog;
    private boolean finished;

    public ActionCardHost(Context context, CardActionListener actionHandler, ActionHelperSpec activityHelper,
            TextResolver textResolver) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.actionHandler = actionHandler;
        this.activityHelper = activityHelper;
        this.textResolver = textResolver;
        this.clickActionFactory = new CardClickActionFactory();
    }

    /** Shows the options of the card's entry; a pick runs through CardActionClickListener. */
    public AlertDialog show(Entry card) {
        synchronized (this.mLock) {
            this.card = card;
            this.finished = false;
            this.pendingTrainingQuestion = false;
        }
        this.dialog = new AlertDialog.Builder(this.mContext)
                .setAdapter(new CardActionAdapter(this, this.mContext, card.actionOptions),
                        new CardActionClickListener(this, card))
                .create();
        this.dialog.show();
        return this.dialog;
    }

    /**
     * Ends the host: with removeCard the card's entry is dismissed, and with closeDialog the
     * dialog is closed. Only the first call after show acts.
     */
    public void finish(boolean removeCard, boolean closeDialog) {
        synchronized (this.mLock) {
            if (this.finished) {
                return;
            }
            this.finished = true;
            this.pendingTrainingQuestion = false;
        }
        if (removeCard && this.card != null) {
            this.actionHandler.dismissEntry(this.card);
        }
        if (closeDialog && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public boolean isFinished() {
        synchronized (this.mLock) {
            return this.finished;
        }
    }
}
