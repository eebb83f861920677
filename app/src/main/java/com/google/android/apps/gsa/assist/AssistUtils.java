/*
 * Helpers for the assist feature: they ask whether the app's voice interaction service is the
 * active one, match the default locale against a list from the config flags, and send that service
 * an intent to turn its context on or off. Further static helpers build a ClientConfig, a
 * LayoutTransition and a ViewRefresher that animates a view's height. EntryTreeInfo is an
 * immutable value of an entry tree, a layer mode and three flags; callers get a Builder from
 * create(), which already holds every property, change what they need and call build().
 */
package com.google.android.apps.gsa.assist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.service.voice.VoiceInteractionService;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.util.GsaComponents;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.client.ViewRefresher;
import com.google.common.base.Joiner;

import com.google.proto.sidekick.model.EntryTree;
import java.util.Locale;

@TargetApi(value=23)
public class AssistUtils {
    private final Context mContext;
    Boolean cachedResult;

    public AssistUtils(Context context) {
        this.mContext = context;
    }

    @TargetApi(value=23)
    public final boolean isVoiceInteractionActive() {
        return VoiceInteractionService.isActiveService(this.mContext, GsaComponents.VOICE_INTERACTION_SERVICE);
    }

    public static boolean isLocaleSupported(ConfigFlags configFlags) {
        String locale = Locale.getDefault().toString();
        // The array from the config is the list of accepted locales, each matched against
        // Locale.toString(). For example, locale "en_US" matches "en_US" exactly, or "en*" because
        // "en_US" starts with "en"; with an empty array nothing matches and the method returns
        // false.
        String[] array = configFlags.getStringArray(683);
        boolean isLocaleValid = false;
        for (String s : array) {
            if (s.equals(locale)) {
                isLocaleValid = true;
                break;
            }
            // A trailing "*" matches every locale with the given prefix.
            if (s.endsWith("*") && locale.startsWith(s.substring(0, s.length() - 1))) {
                isLocaleValid = true;
                break;
            }
        }
        if (!isLocaleValid) {
            // The joined list is only built when no entry matched, for the warning.
            String joined = Joiner.on(", ").join(array);
            if (!isLocaleValid) {
                Logger2.warn("AssistUtils", "Now on Tap disabled because existing locale (%s), is not supported (%s)", locale, joined);
            }
        }
        return isLocaleValid;
    }

    /**
     * The boolean goes to the voice interaction service as the "extra_disable_context" extra,
     * through startService on that explicit component.
     */
    public final void setContextDisabled(boolean deviceSpecificFlag) {
        Intent intent = new Intent("com.google.android.voiceinteraction.DISABLE_CONTEXT");
        intent.putExtra("extra_disable_context", deviceSpecificFlag);
        intent.setComponent(GsaComponents.VOICE_INTERACTION_SERVICE);
        this.mContext.startService(intent);
    }

    public static ClientConfig createClientConfig(String emptyQueryUrl) {
        return new ClientConfig(20890800620034L, 22L, emptyQueryUrl);
    }


    public static LayoutTransition createLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        // Type 2 is LayoutTransition.APPEARING, so added children appear without animation while
        // the other change types run for 400 ms.
        layoutTransition.disableTransitionType(2);
        layoutTransition.setDuration(400L);
        return layoutTransition;
    }

    public static ViewRefresher createCollapseCallback(View view, View view2, ViewGroup viewGroup) {
        return () -> {
            // Width is AT_MOST the first view's current width and height is UNSPECIFIED, so
            // view2's measured height is its natural height at that width.
            view2.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
            // Animates from the container's current height, read before its children are removed
            // below, to view2's measured height.
            ValueAnimator ofInt = ValueAnimator.ofInt(viewGroup.getHeight(), view2.getMeasuredHeight());
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int intValue = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    // Each frame pins view2 to an exact pixel height.
                    layoutParams.height = intValue;
                    view2.setLayoutParams(layoutParams);
                }
            });
            ofInt.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    // -2 is WRAP_CONTENT, so once the animation ends view2 sizes itself again.
                    layoutParams.height = -2;
                    view2.setLayoutParams(layoutParams);
                }
            });
            ofInt.setDuration(400L);
            ofInt.start();
            // The container is emptied right after the animation starts, in the same call.
            viewGroup.removeAllViews();
        };
    }

    public static boolean isSpecialInteractorSource(int source) {
        // LaunchNowOnTapActivity tags its launches with 26, so they count here.
        return source == 21 || source == 26;
    }


  /**
   * Callers create it through create() and the Builder; the concrete class adds equals, hashCode
   * and toString over all five properties.
   */
  abstract static class EntryTreeInfo {

      @AssistLayerMode
      abstract int getMode();

      abstract boolean isSpinner();

      abstract boolean isVoiceQueryCard();

      abstract EntryTree getEntryTree();

      /** The tree is the one already held, handed on again without a request. */
      abstract boolean isCached();

      /**
       * Starts the Builder with all three flags false, so build() succeeds unless the tree is
       * null; callers override flags before build().
       */
      static Builder create(EntryTree entryTree, @AssistLayerMode int mode)
      {
          return new AutoValue_AssistUtils_EntryTreeInfo.Builder()
          		.setSpinner(false)
          		.setVoiceQueryCard(false)
          		.setCached(false)
          		.setEntryTree(entryTree)
          		.setMode(mode);
      }

      abstract static class Builder {

          abstract Builder setSpinner(boolean spinner);

          abstract Builder setVoiceQueryCard(boolean voiceQueryCard);

          abstract Builder setEntryTree(EntryTree entryTree);

          abstract Builder setMode(@AssistLayerMode int mode);

          abstract Builder setCached(boolean cached);

          abstract EntryTreeInfo build();
      }
  }

  /**
   * Marker annotation with no members, put on the mode int of EntryTreeInfo and its Builder.
   */
  public @interface AssistLayerMode {
  }
}
