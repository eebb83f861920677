// Stand-in for Play services' client library (com.google.android.gms.people.Graph): the owners are the
// Google accounts that the device's AccountManager holds.
package com.google.android.gms.people;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.people.model.Owner;
import com.google.android.gms.people.model.OwnerBuffer;

import java.util.ArrayList;
import java.util.List;

public final class Graph {
    Graph() {
    }

    /** Loads the owners. */
    public final PendingResult loadOwners(GoogleApiClient client, LoadOwnersOptions options) {
        List<Owner> owners = new ArrayList<>();
        for (Account account : AccountManager.get(client.getContext()).getAccountsByType("com.google")) {
            owners.add(new Owner(account.name));
        }
        return PendingResult.of(new LoadOwnersResult(new Status(0), new OwnerBuffer(owners)));
    }

    public static final class LoadOwnersOptions {
        /** Whether accounts that are not Google+ profiles are left out. */
        public boolean gCS;
    }

    public static final class LoadOwnersResult implements Result {
        private final Status status;
        final OwnerBuffer owners;

        LoadOwnersResult(Status status, OwnerBuffer owners) {
            this.status = status;
            this.owners = owners;
        }

        /** The loaded owners; null when the load failed. */
        public final OwnerBuffer getOwners() {
            return this.owners;
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }
    }
}
