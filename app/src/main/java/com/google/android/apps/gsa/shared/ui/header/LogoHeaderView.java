/*
 * Header view that shows either a logo or a doodle image, switching between them through
 * LogoSwitcher, which also tints the burger image. Two animators drive a pair of progress values:
 * visibilityAnimator moves animProgress (expansion, which also sets the reported height) and
 * slideAnimator moves targetProgress (visibility). applyProgress turns both into scale, alpha,
 * visibility and height notifications. A state requested before onFinishInflate is stored and
 * replayed there, and a doodle set before measurement is rebuilt on the next onMeasure. Height
 * listeners get the current height when they register and again whenever it changes.
 */
package com.google.android.apps.gsa.shared.ui.header;

import com.google.common.base.Preconditions;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.apps.gsa.shared.util.layout.Interpolators;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class LogoHeaderView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener, HeaderView {
   private BitmapDrawable doodleBitmap;
   int doodleColor;
   int doodleFallbackColor;
   /**
    * When set, the next setDoodle pushes the doodle layer and the gradient below it down by
    * doodleOffset pixels.
    */
   public boolean doodleOffsetEnabled;
   public int doodleOffset;
   private boolean fixedHeight;
   /**
    * Set when a state arrives before inflation has created logoSwitcher; onFinishInflate replays
    * it.
    */
   private boolean statePending;
   private boolean pendingAnimate;
   /**
    * True when setDoodle ran before measurement; onMeasure then calls it again with the stored
    * values.
    */
   private boolean needsDoodleRedraw;
   private long pendingDelay;
   private ImageView doodleImage;
   private View logoView;
   private LogoSwitcher logoSwitcher;
   private final List heightListeners = Lists.newArrayList();
   final int grayColor;
   private View newLogoView;
   private ImageView logoImage;
   private boolean fullyVisible = false;
   private boolean logoVisible = true;
   /**
    * Starts at 2, a state that shows the new logo with a gray tint.
    */
   private int mState = 2;
   /**
    * Expansion progress from 0 to 1; it sets the logo's scale and, when the height is not fixed,
    * the reported height.
    */
   private float animProgress = 0.0F;
   /**
    * Visibility progress from 0 to 1, driven by slideAnimator; alpha and visibility use the
    * smaller of this and animProgress.
    */
   private float targetProgress = 1.0F;
   private final ValueAnimator visibilityAnimator;
   final ValueAnimator slideAnimator;
   private final int headerHeight;

   public LogoHeaderView(Context context) {
      this(context, (AttributeSet)null);
   }

   public LogoHeaderView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public LogoHeaderView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      // Each animator is created with a single value; setLogoExpanded and setLogoVisible set real
      // start and end values before starting it, and both share onAnimationUpdate.
      this.visibilityAnimator = ValueAnimator.ofFloat(new float[]{this.animProgress});
      this.visibilityAnimator.setDuration(200L);
      this.slideAnimator = ValueAnimator.ofFloat(new float[]{this.targetProgress});
      this.slideAnimator.setDuration(200L);
      this.visibilityAnimator.addUpdateListener(this);
      this.slideAnimator.addUpdateListener(this);
      this.grayColor = this.getResources().getColor(R.color.gray_700);
      this.headerHeight = this.getResources().getDimensionPixelSize(R.dimen.srp_logo_header_height);
   }

   public void onFinishInflate() {
      this.logoImage = (ImageView)Preconditions.checkNotNull(this.findViewById(R.id.srp_logo));
      this.doodleImage = (ImageView)Preconditions.checkNotNull(this.findViewById(R.id.srp_doodle));
      this.newLogoView = Preconditions.checkNotNull(((ViewStub)this.findViewById(R.id.new_logo_header_logo_view_stub)).inflate());
      // The header starts gone; applyProgress later switches it between visible and invisible.
      this.setVisibility(8);
      View fader = (View)Preconditions.checkNotNull(this.findViewById(R.id.srp_header_fader));
      ImageView burger = (ImageView)Preconditions.checkNotNull(this.findViewById(R.id.burger));
      this.logoSwitcher = new LogoSwitcher(fader, burger);
      // Apply a state that was requested before inflation finished.
      if(this.statePending) {
         this.statePending = false;
         this.setStateWithDelay(this.mState, this.pendingAnimate, this.pendingDelay);
         this.pendingAnimate = false;
         this.pendingDelay = 0L;
      }

   }

   /**
    * Does nothing when already in the requested state. Immediate changes jump progress to 0 or 1
    * through applyProgress. Otherwise the animator runs from the current progress, so a reversal
    * mid-animation continues from where it is.
    */
   public final void setLogoExpanded(boolean expanded, boolean immediate) {
      if(this.fullyVisible != expanded) {
         this.fullyVisible = expanded;
         ValueAnimator animator = this.visibilityAnimator;
         animator.cancel();
         float target;
         TimeInterpolator interpolator;
         if(immediate) {
            if(expanded) {
               target = 1.0F;
            } else {
               target = 0.0F;
            }

            this.applyProgress(target, this.targetProgress);
         } else {
            if(expanded) {
               target = 1.0F;
            } else {
               target = 0.0F;
            }

            animator.setFloatValues(new float[]{this.animProgress, target});
            if(expanded) {
               interpolator = Interpolators.SHOW_INTERPOLATOR;
            } else {
               interpolator = Interpolators.HIDE_INTERPOLATOR;
            }

            animator.setInterpolator(interpolator);
            animator.start();
         }
      }

   }

   /**
    * Animates targetProgress from its current value toward 1 or 0 after the delay; unlike
    * setLogoExpanded there is no immediate path.
    */
   public final void setLogoVisible(boolean visible, long delay) {
      if(this.logoVisible != visible) {
         this.logoVisible = visible;
         ValueAnimator animator = this.slideAnimator;
         animator.cancel();
         animator.setStartDelay(delay);
         animator.setFloatValues(new float[]{this.targetProgress, visible?1.0F:0.0F});
         animator.setInterpolator( visible? Interpolators.SHOW_INTERPOLATOR: Interpolators.HIDE_INTERPOLATOR);
         animator.start();
      }
   }

   public final void setFixedHeight(boolean fixed) {
      if(this.fixedHeight != fixed) {
         this.fixedHeight = fixed;
         this.notifyHeightListeners();
      }

   }

   /**
    * A fixed height reports the full dimension; otherwise height follows expansion, so a 200 px
    * header at progress 0.37 reports round(74.0) = 74.
    */
   public final int getHeaderHeight() {
      int height;
      if(this.fixedHeight) {
         height = this.headerHeight;
      } else {
         height = Math.round(this.animProgress * (float)this.headerHeight);
      }

      return height;
   }

   public final View getView() {
      return this;
   }

   /**
    * Stores the state first, so getState reflects it even while deferred. State 0 shows the doodle
    * with its fallback colour, while 1 and 2 both show the new logo in gray; once inflated, any
    * other value throws.
    */
   public final void setStateWithDelay(int state, boolean immediate, long delay) {
      this.mState = state;
      if(this.logoSwitcher == null) {
         this.statePending = true;
         this.pendingAnimate = immediate;
         this.pendingDelay = delay;
      } else {
         switch(state) {
         case 0:
            this.logoSwitcher.showView(this.doodleImage, this.doodleFallbackColor, immediate, delay);
            break;
         case 1:
            this.logoSwitcher.showView(this.newLogoView, this.grayColor, immediate, delay);
            break;
         case 2:
            this.logoSwitcher.showView(this.newLogoView, this.grayColor, immediate, delay);
            break;
         default:
            throw new IllegalArgumentException("Unknown state value: " + state);
         }
      }

   }

   public final void setState(int state, boolean immediate) {
      this.setStateWithDelay(state, immediate, 0L);
   }

   public final int getState() {
      return this.mState;
   }

   /**
    * The new listener is told the current height at once, before any change happens.
    */
   public final void addHeightListener(HeightListener listener) {
      this.heightListeners.add(listener);
      listener.onHeightChanged(this.getHeaderHeight());
   }

   /**
    * Expansion progress sets the logo's scale; the smaller of the two progresses sets the header's
    * alpha and whether it is visible or invisible.
    */
   final void applyProgress(float progress, float target) {
      float scale = LayoutUtils.remapRange(0.0F, 1.0F, 0.8F, 1.0F, progress, true);
      View view = this.logoView;
      if(view == null) {
         // The logo view is looked up on first use and then cached.
         this.logoView = (View)Preconditions.checkNotNull(this.findViewById(R.id.new_logo_header_logo_view));
         view = this.logoView;
      }

      view.setScaleX(scale);
      view.setScaleY(scale);
      float alpha = LayoutUtils.remapRange(0.6F, 1.0F, 0.0F, 1.0F, Math.min(progress, target), true);
      this.setAlpha(alpha);
      // A small epsilon rather than exact zero absorbs float error from the animators.
      if(Math.min(progress, target) > 1.0E-6F) {
         this.setVisibility(0);
      } else {
         this.setVisibility(4);
      }

      // Listeners fire only when progress really changes; with a fixed height, setFixedHeight
      // reports it instead.
      if(Math.abs(this.animProgress - progress) > 1.0E-6F) {
         this.animProgress = progress;
         if(!this.fixedHeight) {
            this.notifyHeightListeners();
         }
      }

      this.targetProgress = target;
   }

   private final void notifyHeightListeners() {
      int height = this.getHeaderHeight();
      Iterator iterator = this.heightListeners.iterator();

      while(iterator.hasNext()) {
         ((HeightListener)iterator.next()).onHeightChanged(height);
      }

   }

   /**
    * Stores the colours and bitmap on every call so onMeasure can replay them, and a fallback
    * colour of 0 becomes gray. Once the view is measured and inflated, three layers are built: a
    * solid fill ending gradientHeight above the bottom, a gradient from the colour to transparent
    * starting at gradientTop, and the doodle scaled to imageHeight and placed top-centre. A null
    * doodle leaves the image unchanged.
    */
   public final void setDoodle(BitmapDrawable doodle, int color, int fallbackColor) {
      this.doodleColor = color;
      int resolvedFallback = fallbackColor;
      if(fallbackColor == 0) {
         resolvedFallback = this.grayColor;
      }

      this.doodleFallbackColor = resolvedFallback;
      this.doodleBitmap = doodle;
      // Without a measured size the layers can't be built yet; onMeasure retries.
      this.needsDoodleRedraw = this.getMeasuredHeight() == 0;
      if(doodle != null && !this.needsDoodleRedraw && this.doodleImage != null) {
         Resources resources = this.getResources();
         int imageHeight = resources.getDimensionPixelSize(R.dimen.srp_doodle_image_height);
         int gradientHeight = resources.getDimensionPixelSize(R.dimen.srp_doodle_gradient_height);
         Bitmap bitmap = doodle.getBitmap();
         BitmapDrawable scaledDoodle;
         // Scaling keeps the aspect ratio: a 400x200 bitmap with an imageHeight of 100 becomes
         // floor(100 / 200 * 400) = 200 px wide.
         scaledDoodle = new BitmapDrawable(resources, Bitmap.createScaledBitmap(bitmap, (int)Math.floor((float)imageHeight / (float)bitmap.getHeight() * (float)bitmap.getWidth()), imageHeight, true));
         scaledDoodle.setGravity(49);
         ColorDrawable background = new ColorDrawable(this.doodleColor);
         // The same RGB with alpha 0, so the gradient fades out without shifting hue.
         int transparentColor = Color.argb(0, Color.red(this.doodleColor), Color.green(this.doodleColor), Color.blue(this.doodleColor));
         GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.doodleColor, transparentColor});
         gradient.setSize(this.getMeasuredWidth(), gradientHeight);
         LayerDrawable layers = new LayerDrawable(new Drawable[]{background, gradient, scaledDoodle});
         int gradientTop = imageHeight;
         if(this.doodleOffsetEnabled) {
            gradientTop = imageHeight + this.doodleOffset;
            layers.setLayerInset(2, 0, this.doodleOffset, 0, 0);
         }

         layers.setLayerInset(0, 0, 0, 0, gradientHeight);
         layers.setLayerInset(1, 0, gradientTop, 0, 0);
         this.doodleImage.setImageDrawable(layers);
      }

   }

   /**
    * Each animator updates only its own value of the pair; the other is passed through unchanged.
    */
   public void onAnimationUpdate(ValueAnimator animator) {
      float target = this.targetProgress;
      float progress = this.animProgress;
      if(animator == this.slideAnimator) {
         target = ((Float)this.slideAnimator.getAnimatedValue()).floatValue();
      } else if(animator == this.visibilityAnimator) {
         progress = ((Float)this.visibilityAnimator.getAnimatedValue()).floatValue();
      }

      this.applyProgress(progress, target);
   }

   /**
    * setDoodle recomputes needsDoodleRedraw from the measured height, so a successful rebuild
    * stops further retries.
    */
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if(this.needsDoodleRedraw) {
         this.setDoodle(this.doodleBitmap, this.doodleColor, this.doodleFallbackColor);
      }

   }
}
