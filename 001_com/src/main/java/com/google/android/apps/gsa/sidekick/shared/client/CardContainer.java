package com.google.android.apps.gsa.sidekick.shared.client;

public class CardContainer {
}
