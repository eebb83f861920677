// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// listener for the choice of an account).
package com.google.android.gms.people.accountswitcherview;

import com.google.android.gms.people.model.Owner;

public interface g_2 {
    void a(Owner owner);
}
