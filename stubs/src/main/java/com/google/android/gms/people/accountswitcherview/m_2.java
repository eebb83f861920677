// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// cover photo loader); like k_2, it fetches nothing on this machine.
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public final class m_2 extends k_2 {
    public m_2(Context context, GoogleApiClient client) {
        super(context, client);
    }
}
