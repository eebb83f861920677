// Stand-in for Dagger (dagger.MembersInjector): fills the injected fields of an existing instance.
package dagger;

public interface MembersInjector<T> {
  void injectMembers(T instance);
}
