/*
 * Provides a future that, once the embeddable cards factory future completes, waits for the
 * NowOnTalkDex feature from the extra dex registry and yields that dex's component. The registry
 * is taken from its provider on each get, and the cards factory future is obtained once per get
 * through a lazy wrapper. If loading the dex fails or is interrupted, the error is logged and the
 * derived future yields null instead of failing.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import com.google.android.apps.gsa.nowontalk.NowOnTalkComponent;
import com.google.android.apps.gsa.nowontalk.NowOnTalkDex;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtil;
import com.google.android.apps.gsa.sidekick.shared.cards.EmbeddableCardsFactory;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActionsFutureFactory implements  Factory {
  private final ActionsUiParams params;
  private final Provider provider;
  private final Provider futureProvider;

  @Override
  public final Object get() {
    final ActionsUiParams params = this.params;
    final ExtraDexRegistry registry = (ExtraDexRegistry) provider.get();
    // checkNotNull guards only the future returned by transform, not the value it will hold, so a
    // null component passes through.
    return Preconditions.checkNotNull(
        FutureUtil.transform((ListenableFuture) DoubleCheck.lazy(futureProvider).get(),
        new Function() {
            @Override
            public Object apply(Object input) {
                return toUiResources((EmbeddableCardsFactory) input);
            }

            public final NowOnTalkComponent toUiResources(EmbeddableCardsFactory cards) {
                ListenableFuture nowOnTalkDexGetter = registry.getFeatureFuture(NowOnTalkDex.DEX_FEATURE);
                NowOnTalkDex nowOnTalkDex;
                try {
                    // Blocks whichever thread runs this function until the dex future completes.
                    nowOnTalkDex = (NowOnTalkDex) nowOnTalkDexGetter.get();
                } catch (InterruptedException | ExecutionException e) {
                    Logger2.logException("ImmersiveActionsUiMod", e, "Failed to load NowOnTalkDex");
                    return null;
                }
                return nowOnTalkDex.getComponent();
            }
        }),
        "Cannot return null from a non-@Nullable @Provides method");
  }


  public ActionsFutureFactory(ActionsUiParams params, Provider provider, Provider futureProvider) {
    this.params = params;
    this.provider = provider;
    this.futureProvider = futureProvider;
  }
}
