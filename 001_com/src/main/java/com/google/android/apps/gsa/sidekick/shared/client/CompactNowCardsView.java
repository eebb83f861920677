package com.google.android.apps.gsa.sidekick.shared.client;

/** x */
public class CompactNowCardsView {
}
