/*
 * Looks up an HttpEngine by numeric type, with a create flag; also dumpable.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

public abstract interface EngineSelector extends Dumpable
{
  public abstract HttpEngine getEngine(int engineType, boolean create);
}
