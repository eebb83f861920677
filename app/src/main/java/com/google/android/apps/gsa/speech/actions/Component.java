package com.google.android.apps.gsa.speech.actions;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.request.proto.nano.PreferenceChangeListener;

import java.util.List;

/**
 * The actions plug-in's side of a voice search: the voice actions that a recognized request
 * stands for, best first.
 */
public interface Component {
    List getActions(PreferenceChangeListener request, Query query, Object actionData, boolean followOn);
}
