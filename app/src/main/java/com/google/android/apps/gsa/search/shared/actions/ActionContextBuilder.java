package com.google.android.apps.gsa.search.shared.actions;

import com.google.action.proto.context.ActionContext;
import com.google.action.proto.context.ActionTypeInfo;
import com.google.action.proto.context.QueryText;

/**
 * Builds the discourse context of a voice action (what the action is, with its query, type and
 * the action's own payload), so that a follow-on query can refer to it. The actions extradex
 * provides it.
 */
public interface ActionContextBuilder {
    ActionContext buildContext(VoiceAction voiceAction, ActionData actionData, QueryText query,
            ActionTypeInfo typeInfo, byte[] payload);
}
