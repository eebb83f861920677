/*
 * Wraps the routing engine in a DestroyableHttpEngine and registers that wrapper with the given
 * registry before returning it.
 */
package com.google.android.apps.gsa.shared.io;

public class HttpEngineFactory
{
  static HttpEngine createHttpEngine(RoutingHttpEngine engine, com.google.android.libraries.velour.DestroyableRegistry registry)
  {
    DestroyableHttpEngine httpEngine = new DestroyableHttpEngine(engine);
    registry.register(httpEngine);
    return httpEngine;
  }
}
