package com.google.android.apps.gsa.shared.ui;

public interface UndoableListener {
}
