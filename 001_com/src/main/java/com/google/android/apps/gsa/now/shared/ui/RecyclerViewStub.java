package com.google.android.apps.gsa.now.shared.ui;

public class RecyclerViewStub {
}
