/*
 * Answers id lookups against the presenter's activity: ids 1, 2, 3, 5 and 6 give views, id 8 gives
 * a bundle with the logo state, and any other id gives null. It counts as valid until the
 * presenter is destroyed, and its dump is the presenter's own.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.devtools.DumpableComponent;
import com.google.android.apps.gsa.legacyui.VelvetSearchPlate;
import com.google.android.apps.gsa.searchplate.api.SearchPlateComponent;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.googlequicksearchbox.R;

/** Resolves views and state bundles of the presenter by numeric id. */
class ViewStateProvider extends DumpableComponent {
    final VelvetPresenter host;

    ViewStateProvider(VelvetPresenter velvetPresenter) {
        this.host = velvetPresenter;
    }

    @Override
    public final View getViewAt(int i) {
        View view;
        // Ids 4 and 7 share the default branch, so they return null too; the views are looked up
        // anew on every call.
        switch (i) {
            case 1:
                view = this.host.host.getMainContent().getContentView();
                break;
            case 2:
                view = this.host.host.getContainerView();
                break;
            case 3:
                // Id 3 is the root of the decor view's hierarchy, not the decor view itself.
                view = this.host.host.getWindow().getDecorView().getRootView();
                break;
            case 4:
            case 7:
            default:
                view = null;
                break;
            case 5:
                view = this.host.host.getMainLayout().layoutView;
                break;
            case 6:
                // Id 6 yields the search box view only when the plate is a VelvetSearchPlate; any
                // other plate gives null.
                view = this.host.getSearchPlate() instanceof VelvetSearchPlate ? ((VelvetSearchPlate) this.host.getSearchPlate()).searchBoxView : null;
                break;
        }
        return view;
    }

    @Override
    public final Bundle getBundleAt(int i) {
        Bundle bundle;
        switch (i) {
            case 8:
                // Builds a new bundle on each call, so callers may change it freely.
                bundle = new Bundle();
                View logoView = this.host.host.getActivity().findViewById(R.id.logo_view);
                if (logoView instanceof SearchPlateComponent) {
                    bundle.putInt("state", ((SearchPlateComponent) logoView).getLogoState());
                    break;
                } else {
                    // A missing logo view, or one that is not a SearchPlateComponent, reports
                    // state 0.
                    bundle.putInt("state", 0);
                    break;
                }
            default:
                bundle = null;
                break;
        }
        return bundle;
    }

    @Override
    public final boolean isValid() {
        return !this.host.mDestroyed;
    }

    @Override
    public final void dump(Dumper dumper) {
        dumper.dumpChild(this.host.dumper);
    }
}
