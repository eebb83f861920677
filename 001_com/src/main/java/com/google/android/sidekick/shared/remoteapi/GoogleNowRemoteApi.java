package com.google.android.sidekick.shared.remoteapi;

public interface GoogleNowRemoteApi {
}
