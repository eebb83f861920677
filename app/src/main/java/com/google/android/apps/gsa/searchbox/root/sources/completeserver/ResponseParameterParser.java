package com.google.android.apps.gsa.searchbox.root.sources.completeserver;

import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;

import org.json.JSONObject;

/** Reads its own parameters from each complete server response to a searchbox request. */
public interface ResponseParameterParser {
    void parse(RootRequest request, JSONObject response, boolean fromCache, Bundle responseParameters);
}
