package com.google.android.apps.gsa.sidekick.shared.client.cache;

public class NowRemoteClient {
}
