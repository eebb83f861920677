// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// listener for "manage accounts").
package com.google.android.gms.people.accountswitcherview;

public interface h_2 {
    void amN();
}
