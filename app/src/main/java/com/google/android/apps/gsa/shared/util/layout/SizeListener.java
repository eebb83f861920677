package com.google.android.apps.gsa.shared.util.layout;

/** Told the new size of something it watches, such as a view's width and height. */
public interface SizeListener {
    void setSize(int width, int height);
}
