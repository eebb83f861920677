package com.google.android.apps.gsa.extradex.recognizer.providers;

/**
 * factoryMemo is created once per state and is final, so every SessionFactory given this state
 * reads the same memo.
 */
public final class SessionState
{
  final a.b.b.a.a_2 factoryMemo;

  public SessionState()
  {
    this.factoryMemo = new a.b.b.a.a_2();
  }
}
