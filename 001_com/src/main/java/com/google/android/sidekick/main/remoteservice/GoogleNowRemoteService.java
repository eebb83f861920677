package com.google.android.sidekick.main.remoteservice;

/**
 * The Now service that the Now client (NowRemoteClient) binds to, and that RemoteServiceStub
 * serves. The root injector takes it to inject; the fields that the stub reads come with the
 * stub's own part, so it declares none yet and the manifest does not list it.
 */
public abstract class GoogleNowRemoteService extends android.app.Service {
}
