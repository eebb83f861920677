// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// list of the other accounts).
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.people.model.Owner;

import java.util.List;

public class s extends LinearLayout {
    /** The avatar loader of the list. */
    public OwnersAvatarManager gEB;

    public s(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    final void setOwners(List owners, final AccountSwitcherView switcher) {
        removeAllViews();
        if (owners == null) {
            return;
        }
        for (Object item : owners) {
            final Owner owner = (Owner) item;
            TextView row = new TextView(getContext());
            row.setText(owner.getAccountName());
            row.setOnClickListener(v -> switcher.onOwnerClicked(owner));
            addView(row);
        }
    }
}
