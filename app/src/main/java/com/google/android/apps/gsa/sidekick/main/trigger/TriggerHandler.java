package com.google.android.apps.gsa.sidekick.main.trigger;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.SidekickRequests;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.messages.Interest;
import com.google.sidekick.proto.nano.EntryQuery;
import com.google.sidekick.proto.nano.QueryResponse;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches the entries of one interest (an entry type restriction, or the triggers that set off the
 * refresh) from the server, and hands the entries that come back to the entry controller. Blocks
 * on the server, so it runs off the main thread.
 */
public class TriggerHandler {
    /** The request type of an entry refresh. */
    static final int REQUEST_TYPE_REFRESH = 5;

    private final SidekickRequestHelper requestHelper;
    private final EntryController entryController;

    public TriggerHandler(SidekickRequestHelper requestHelper, EntryController entryController) {
        this.requestHelper = requestHelper;
        this.entryController = entryController;
    }

    /** The number of entries that came back; -1 when the server gave no answer. */
    public int handleInterest(Context context, Interest interest, boolean userInitiated) {
        EntryQuery query = new EntryQuery();
        query.interests = new Interest[]{interest};
        RequestPayload request = SidekickRequests.newRequest(REQUEST_TYPE_REFRESH).setInteractive(userInitiated);
        request.entryQuery = query;
        ResponsePayload response = this.requestHelper.sendRequest(request);
        if (response == null) {
            return -1;
        }
        List<Entry> entries = new ArrayList<>();
        if (response.entryResponse != null) {
            for (QueryResponse queryResponse : response.entryResponse.queryResponses) {
                if (queryResponse.entryTree != null && queryResponse.entryTree.entries != null) {
                    Collections.addAll(entries, queryResponse.entryTree.entries);
                }
            }
        }
        if (!entries.isEmpty()) {
            this.entryController.onEntriesAdded(entries);
        }
        return entries.size();
    }
}
