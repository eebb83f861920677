package com.google.android.apps.gsa.sidekick.main.entryactions;

import android.location.Location;
import android.os.AsyncTask;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.SidekickRequests;
import com.google.sidekick.proto.nano.EntryQuery;
import com.google.sidekick.proto.nano.EntryRequest;
import com.google.sidekick.proto.nano.LocationContext;
import com.google.sidekick.proto.nano.QueryLocation;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

/**
 * Asks the sidekick server for the current entries, at the best location the oracle knows (none
 * when it knows none), off the main thread; the callback gets the server's answer on the main
 * thread, or null when the request failed.
 */
public class RefreshEntriesTask extends AsyncTask<Void, Void, ResponsePayload> {
    /** The request type of an entry refresh that the user asked for. */
    static final int REQUEST_TYPE_REFRESH = 5;

    private final ResultCallback callback;
    private final LocationOracleCore locationOracle;
    private final SidekickRequestHelper requestHelper;

    RefreshEntriesTask(ResultCallback callback, LocationOracleCore locationOracle, SidekickRequestHelper requestHelper) {
        this.callback = callback;
        this.locationOracle = locationOracle;
        this.requestHelper = requestHelper;
    }

    @Override
    protected ResponsePayload doInBackground(Void... params) {
        Location location = this.locationOracle == null ? null : this.locationOracle.getBestLocation();
        return this.requestHelper.sendRequest(newRefreshRequest(location, true));
    }

    /** The refresh request of all the current entries (entry request type 1), at the location if any. */
    public static RequestPayload newRefreshRequest(Location location, boolean interactive) {
        EntryQuery query = new EntryQuery();
        query.entryRequests = new EntryRequest[] {new EntryRequest().setRequestType(1)};
        if (location != null) {
            QueryLocation queryLocation = new QueryLocation();
            queryLocation.latitude = location.getLatitude();
            queryLocation.longitude = location.getLongitude();
            query.locationContext = new LocationContext();
            query.locationContext.locations = new QueryLocation[] {queryLocation};
        }
        RequestPayload request = SidekickRequests.newRequest(REQUEST_TYPE_REFRESH).setInteractive(interactive);
        request.entryQuery = query;
        return request;
    }

    @Override
    protected void onPostExecute(ResponsePayload response) {
        this.callback.onResult(response);
    }
}
