package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.gms.people.Graph.LoadOwnersResult;
import com.google.android.gms.people.model.Owner;
import com.google.android.gms.people.model.OwnerBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's accounts from a loaded owners result off the UI thread, then shows them in the
 * drawer with the selected account first in the header. The presenter keeps the owner buffer until
 * the next load replaces it.
 */
class LoadOwnersTask extends BackgroundTask {
    private final AccountSwitcherDrawerPresenter presenter;
    private final LoadOwnersResult ownersResult;
    private OwnerBuffer owners;
    private Owner selected;

    LoadOwnersTask(AccountSwitcherDrawerPresenter presenter, String name, TaskRunner taskRunner, int taskPriority,
            int resourcePermissions, LoadOwnersResult ownersResult) {
        super(name, taskRunner, taskPriority, resourcePermissions);
        this.presenter = presenter;
        this.ownersResult = ownersResult;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        List<Owner> accounts = new ArrayList<>();
        if (ownersResult.getStatus().isSuccess()) {
            owners = ownersResult.getOwners();
            for (int i = 0; owners != null && i < owners.getCount(); i++) {
                Owner owner = (Owner) owners.get(i);
                accounts.add(owner);
                if (owner.getAccountName() != null && owner.getAccountName().equals(presenter.selectedAccountName)) {
                    selected = owner;
                }
            }
        }
        return accounts;
    }

    @Override
    protected void onPostExecute(Object result) {
        presenter.releaseOwnerData();
        presenter.ownerData = owners;
        presenter.drawerView.a((List) result, selected);
        presenter.updateDrawerViews();
    }
}
