// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview.SelectedAccountNavigationView):
// the header showing the selected account.
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.people.model.Owner;

public class SelectedAccountNavigationView extends TextView {
    public GoogleApiClient bDU;
    /** The cover photo loader. */
    public OwnersCoverPhotoManager gEJ;
    /** The avatar loader. */
    public OwnersAvatarManager gEv;

    public SelectedAccountNavigationView(Context context) {
        super(context);
    }

    final void setOwner(Owner owner) {
        setText(owner == null ? "" : owner.getAccountName());
    }
}
