// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// listener for "add account").
package com.google.android.gms.people.accountswitcherview;

public interface f_2 {
    void amM();
}
