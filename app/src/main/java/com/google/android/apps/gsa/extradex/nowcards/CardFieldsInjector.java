/*
 * Fills the actions and service fields of a CardsHolder from two providers, and fetches a fresh
 * value from each provider on every injectMembers call. A null target is rejected before either
 * provider is touched.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.actions.CardActions;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardFieldsInjector
  implements MembersInjector
{
  private final Provider actionsProvider;
  private final Provider serviceProvider;
  
  public CardFieldsInjector(Provider actionsProvider, Provider serviceProvider)
  {
    this.actionsProvider = actionsProvider;
    this.serviceProvider = serviceProvider;
  }
  
  @Override
  public final void injectMembers(Object object)
  {
    CardsHolder holder = (CardsHolder)object;
    if (holder == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Actions are assigned before service, and each cast throws ClassCastException if a provider
    // yields an object of another type.
    holder.actions = ((CardActions)actionsProvider.get());
    holder.service = ((ServerModuleService)serviceProvider.get());
  }
}
