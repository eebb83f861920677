// Stand-in for Dagger (dagger.Lazy): a value that is computed on the first get() and then kept.
package dagger;

public interface Lazy<T> {
  T get();
}
