package com.google.android.apps.gsa.shared.searchbox.components;

public interface SearchboxSessionScopedComponent {
}
