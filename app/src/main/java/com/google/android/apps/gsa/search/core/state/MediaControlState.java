/*
 * Turns on a media-control worker, reported by getKey, the first time an event with flag 1 arrives
 * while config flag 326 is on, the current query is a media query and MEDIA_CONTENT_CONTROL is
 * granted. The latch is never cleared.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;

public class MediaControlState extends State {
  private boolean mediaControlWorkerRequired;
  private final Lazy searchStateProvider;
  private final GsaConfigFlags configFlags;
  private final Lazy permissionCheckerProvider;

  public MediaControlState(Lazy contextProvider, Lazy searchStateProvider, Lazy permissionCheckerProvider, GsaConfigFlags flags) {
    super(contextProvider, 137438953472L);
    this.searchStateProvider = searchStateProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.configFlags = flags;
  }

  @Override
  protected final void onStateChanged(StateEvent stateEvent) {
    // The cheap checks come first, so the permission check runs only when everything else holds.
    // If permission is missing, nothing latches and the next qualifying event with flag 1 tries
    // again.
    if (!this.mediaControlWorkerRequired
                && stateEvent.hasAnyFlag(1L)
                && this.configFlags.getBoolean(326)
                && ((SearchState) this.searchStateProvider.get()).currentQuery.isMediaQuery()) {
      boolean hasMediaControlControlPermission = ((PermissionChecker) this.permissionCheckerProvider.get()).hasPermission("android.permission.MEDIA_CONTENT_CONTROL");
      if (hasMediaControlControlPermission) {
        this.mediaControlWorkerRequired = true;
        notifyChanged();
      }
    }
  }

  @Override
  public final String getKey() {
    if (this.mediaControlWorkerRequired) {
      return "mediacontrol";
    }
    return null;
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("MediaControlState");
    dumper.forKey("MediaControlWorker Required").dumpValue(Redactable.sensitive(Boolean.valueOf(this.mediaControlWorkerRequired)));
  }
}
