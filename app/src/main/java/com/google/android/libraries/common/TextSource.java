package com.google.android.libraries.common;

/**
 * Where the text resolver of the cards takes its texts from (SharedWrapperProvider hands it in).
 * No caller reads a member of it.
 */
public interface TextSource {
}
