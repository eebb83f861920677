package com.google.android.apps.gsa.shared.request;

public interface RequestHandler {
}
