/*
 * Builds a CardsHolder from the current card set and supplier, then runs the members injector on
 * it so its remaining fields are filled before it is returned. Each get call creates a new holder.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.common.base.Supplier;

import java.util.Set;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CardsProvider
  implements Factory
{
  private final MembersInjector membersInjector;
  private final Provider setProvider;
  private final Provider supplierProvider;

  public CardsProvider(MembersInjector membersInjector, Provider setProvider, Provider supplierProvider)
  {
    this.membersInjector = membersInjector;
    this.setProvider = setProvider;
    this.supplierProvider = supplierProvider;
  }

  @Override
  public final Object get()
  {
    MembersInjector injector = membersInjector;
    Set cards = (Set)setProvider.get();
    Supplier supplier = (Supplier)supplierProvider.get();
    // MembersInjectors.injectMembers returns the same holder after injecting it, so the caller
    // receives the injected object.
    return MembersInjectors.injectMembers(injector, new CardsHolder(cards, supplier));
  }
}
