package com.google.android.apps.gsa.extradex.nowcards;

/**
 * The module that provides the text resolver made around the text source (SharedWrapperProvider).
 */
public class SharedWrapperModule {
}
