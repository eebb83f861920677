package com.google.android.apps.gsa.shared.velour.proxy;

public abstract class ApiProxyFactory {
}
