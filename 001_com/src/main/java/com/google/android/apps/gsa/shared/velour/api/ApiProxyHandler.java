package com.google.android.apps.gsa.shared.velour.api;

public abstract class ApiProxyHandler {
}
