// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// listener for a change of navigation mode).
package com.google.android.gms.people.accountswitcherview;

public interface i_2 {
    void iF(int mode);
}
