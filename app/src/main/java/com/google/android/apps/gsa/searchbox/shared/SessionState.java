package com.google.android.apps.gsa.searchbox.shared;

import android.os.Bundle;

/**
 * The searchbox session's restorable state: the bundle its restorable components keep their
 * values in, and whether it was just restored from saved state (so the next attach keeps it).
 */
public class SessionState {
  public Bundle restorableState = new Bundle();
  public boolean restoredFromState;
}
