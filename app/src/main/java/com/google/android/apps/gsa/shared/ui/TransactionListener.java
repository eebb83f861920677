package com.google.android.apps.gsa.shared.ui;

/** Told when a stepped transaction has committed all its steps. */
public interface TransactionListener {
    void onTransactionCommitted(SteppedTransaction transaction);
}
