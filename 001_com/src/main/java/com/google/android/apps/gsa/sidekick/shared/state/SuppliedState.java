package com.google.android.apps.gsa.sidekick.shared.state;

/** x */
public class SuppliedState {
}
