package com.google.android.apps.gsa.shared.ui;

/**
 * The part of a search screen that the search box attaches its suggestions to while the search
 * plate has it (the plate presenter detaches it again when cleared).
 */
public interface SearchboxCallback extends ContainerView {
}
