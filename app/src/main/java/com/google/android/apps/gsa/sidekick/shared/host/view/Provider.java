package com.google.android.apps.gsa.sidekick.shared.host.view;

/** A view that hosts the Now cards, as the card controller sees it. */
public interface Provider {
}
