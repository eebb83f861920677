package com.google.android.apps.gsa.shared.callback;

public interface ResultCallback {
}
