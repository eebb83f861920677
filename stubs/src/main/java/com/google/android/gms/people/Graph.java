// Stand-in for Play services' client library (com.google.android.gms.people.Graph): the owners are the
// Google accounts that the device's AccountManager holds.
package com.google.android.gms.people;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.people.model.c_2;
import com.google.android.gms.people.model.d_2;

import java.util.ArrayList;
import java.util.List;

public final class Graph {
    Graph() {
    }

    /** Loads the owners. */
    public final PendingResult a(GoogleApiClient client, f_2 options) {
        List<c_2> owners = new ArrayList<>();
        for (Account account : AccountManager.get(client.getContext()).getAccountsByType("com.google")) {
            owners.add(new c_2(account.name));
        }
        return PendingResult.of(new g_2(new Status(0), new d_2(owners)));
    }
}
