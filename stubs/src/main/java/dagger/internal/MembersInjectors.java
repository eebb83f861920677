// Stand-in for Dagger (dagger.internal.MembersInjectors): runs a members injector, and the injector that does nothing.
package dagger.internal;

import dagger.MembersInjector;

public final class MembersInjectors {
  private MembersInjectors() {}

  /** Injects {@code instance}'s members with {@code membersInjector} and returns the instance. */
  public static <T> T injectMembers(MembersInjector<T> membersInjector, T instance) {
    membersInjector.injectMembers(instance);
    return instance;
  }

  /** A members injector for types that have no members to inject. */
  @SuppressWarnings("unchecked")
  public static <T> MembersInjector<T> noOp() {
    return (MembersInjector<T>) NoOp.INSTANCE;
  }

  private enum NoOp implements MembersInjector<Object> {
    INSTANCE;

    @Override
    public void injectMembers(Object instance) {}
  }
}
