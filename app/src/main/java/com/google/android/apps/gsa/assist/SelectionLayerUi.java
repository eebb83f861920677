package com.google.android.apps.gsa.assist;

/**
 * The selection layer UI that the loaded assist module builds over the assist layer
 * (AssistDex.getSelectionUi); the host calls none of its members.
 */
public interface SelectionLayerUi {
}
