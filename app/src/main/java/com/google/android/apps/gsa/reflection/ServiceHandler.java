/*
 * Receives named, typed messages carrying two strings and a Bundle, and can be destroyed.
 */
package com.google.android.apps.gsa.reflection;

import android.os.Bundle;

public abstract interface ServiceHandler
{
  public abstract void destroy();
  
  public abstract void onMessage(String name, int type, String first, String second, Bundle extras);
}
