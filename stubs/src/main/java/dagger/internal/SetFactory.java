// Stand-in for Dagger (dagger.internal.SetFactory): a set provider joining the sets that other providers give.
package dagger.internal;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Provider;

public final class SetFactory<T> implements Factory<Set<T>> {
  private final List<Provider<Set<T>>> contributions;

  private SetFactory(List<Provider<Set<T>>> contributions) {
    this.contributions = contributions;
  }

  /** A provider of a new unmodifiable set holding every element of every contributed set. */
  @SafeVarargs
  public static <T> Factory<Set<T>> create(Provider<Set<T>>... contributions) {
    for (Provider<Set<T>> contribution : contributions) {
      Preconditions.checkNotNull(contribution);
    }
    return new SetFactory<T>(java.util.Arrays.asList(contributions.clone()));
  }

  @Override
  public Set<T> get() {
    Set<T> result = new LinkedHashSet<T>();
    for (Provider<Set<T>> contribution : contributions) {
      Set<T> elements = contribution.get();
      for (T element : elements) {
        result.add(Preconditions.checkNotNull(element, "a set contribution held null"));
      }
    }
    return Collections.unmodifiableSet(result);
  }
}
