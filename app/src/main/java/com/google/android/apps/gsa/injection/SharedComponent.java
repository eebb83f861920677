package com.google.android.apps.gsa.injection;

import com.google.android.apps.gsa.shared.util.Formatter;

/** The objects that the app's plug-ins share, whatever component they are built from. */
public class SharedComponent {
  static final SharedComponent INSTANCE = new SharedComponent();

  private final Formatter formatter = new Formatter();

  public Formatter getFormatter() {
    return formatter;
  }
}
