package com.google.android.apps.gsa.shared.ui;

public abstract class ScrollListener {
}
