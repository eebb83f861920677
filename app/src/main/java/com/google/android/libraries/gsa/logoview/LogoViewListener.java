package com.google.android.libraries.gsa.logoview;

/** Told when the logo view changes in a way that its owner may have to refresh. */
public interface LogoViewListener {
    void onLogoViewChanged();
}
