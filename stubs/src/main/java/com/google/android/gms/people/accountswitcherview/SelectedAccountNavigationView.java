// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview.SelectedAccountNavigationView):
// the header showing the selected account.
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.people.model.c_2;

public class SelectedAccountNavigationView extends TextView {
    public GoogleApiClient bDU;
    /** The cover photo loader. */
    public m_2 gEJ;
    /** The avatar loader. */
    public k_2 gEv;

    public SelectedAccountNavigationView(Context context) {
        super(context);
    }

    final void setOwner(c_2 owner) {
        setText(owner == null ? "" : owner.wS());
    }
}
