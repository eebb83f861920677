// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// listener for a tap on the selected account, which switches the navigation mode).
package com.google.android.gms.people.accountswitcherview;

public interface e {
    void amL();
}
