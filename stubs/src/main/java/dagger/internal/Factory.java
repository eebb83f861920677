// Stand-in for Dagger (dagger.internal.Factory): a provider that generated factories implement.
package dagger.internal;

import javax.inject.Provider;

public interface Factory<T> extends Provider<T> {
}
