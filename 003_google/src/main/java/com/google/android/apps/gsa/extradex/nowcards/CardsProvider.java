package com.google.android.apps.gsa.extradex.nowcards;

import com.google.common.base.Supplier;

import java.util.Set;

public final class CardsProvider
  implements a.a.d_2
{
  private final a.b_2 membersInjector;
  private final d.a.a_2 setProvider;
  private final d.a.a_2 supplierProvider;

  public CardsProvider(a.b_2 membersInjector, d.a.a_2 setProvider, d.a.a_2 supplierProvider)
  {
    this.membersInjector = membersInjector;
    this.setProvider = setProvider;
    this.supplierProvider = supplierProvider;
  }

  @Override
  public final Object get()
  {
    a.b_2 injector = membersInjector;
    // Both dependencies are fetched on every call, and a new CardsHolder is built from them each
    // time before being passed on.
    Set cards = (Set)setProvider.get();
    Supplier supplier = (Supplier)supplierProvider.get();
    return (CardsHolder)a.a.i_2.a(injector, new CardsHolder(cards, supplier));
  }
}
