package com.google.android.libraries.gsa.logoview;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.libraries.gsa.logoview.dots.Dot;
import com.google.android.libraries.gsa.logoview.dots.DotCluster;

/**
 * The logo: four dots in the logo colours, moved between the logo states by a LogoAnimator. The
 * state ids are those of StateFactory.
 */
public class LogoView extends View implements Redrawer {
    private static final int[] DOT_COLORS = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853};

    /** Dot radius in dp. */
    public float radius = 3.0f;
    /** Where the speech level is read while drawing; may be null. */
    public SpeechLevelSource speechLevels;
    public LogoViewListener logoViewListener;
    /** Told each time an animation of the view has ended. */
    public LogoListener logoListener;
    /** The logo shown in the GOOGLE_LOGO state (6); the app's logo drawable while null. */
    public Bitmap logoBitmap;
    /** Where logoBitmap is drawn, centred in the view. */
    public Rect bitmapBounds;
    /** Opacity of the logo, 0 to 255: it fades in while the view is in state 6 and out otherwise. */
    public int logoAlpha;
    /** 0 once the view has stopped moving; otherwise the number of states still to pass. */
    public int animationStep;
    /** The state the view has arrived at. */
    public final ShownState currentState = new ShownState();
    private final DotCluster dots = new DotCluster(false);
    private final LogoAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long lastDrawTime;

    /** The id of the state that the view has arrived at. */
    public static final class ShownState {
        public int stateId;
    }

    public LogoView(Context context) {
        this(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = new LogoAnimator(dots, new TimeAnimator(), this, new StateFactory(), 0);
    }

    /** Lets component compute the dots' offsets while stateId is the current state. */
    public void setAnimator(Component component, int stateId) {
        animator.handlers.put(stateId, component);
    }

    /**
     * Moves to a state through its group's transition state; animated, or at once when animate
     * is false or the view is not on screen.
     */
    public void setState(int stateId, boolean animate) {
        StateFactory factory = animator.stateFactory;
        LogoState target = factory.getState(stateId);
        if (stateId == animator.currentStateId && animator.pendingStateId == 0) {
            return;
        }
        animator.pendingStateId = stateId;
        animator.stateQueue.clear();
        animator.stateQueue.add(factory.getGroupState(factory.getStateGroupIndex(stateId)));
        animator.stateQueue.add(target);
        if (animate && isAttachedToWindow()) {
            animator.startAnimation();
        } else {
            animator.drainQueue();
        }
        requestRedraw();
    }

    @Override
    public void requestRedraw() {
        currentState.stateId = animator.currentStateId;
        boolean wasAnimating = animationStep != 0;
        animationStep = animator.timeAnimator.isStarted() ? animator.stateQueue.size() + 1 : 0;
        if (animationStep == 0) {
            // Without an animation the logo takes its end opacity at once.
            logoAlpha = currentState.stateId == 6 ? 255 : 0;
            if (wasAnimating && logoListener != null) {
                logoListener.onAnimationEnd();
            }
        }
        postInvalidateOnAnimation();
    }

    /** Bounds of a logo of the given size, centred and scaled down to fit the view. */
    public Rect computeBitmapBounds(int width, int height) {
        float fit = Math.min(1.0f, Math.min(getWidth() / (float) Math.max(1, width),
                getHeight() / (float) Math.max(1, height)));
        if (getWidth() == 0 || getHeight() == 0) {
            fit = 1.0f;
        }
        int w = Math.round(width * fit);
        int h = Math.round(height * fit);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (logoViewListener != null && visibility == VISIBLE) {
            logoViewListener.onLogoViewChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.timeAnimator.end();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (lastDrawTime != 0) {
            dots.update(now - lastDrawTime);
        }
        if (lastDrawTime != 0 && animationStep != 0) {
            int target = currentState.stateId == 6 ? 255 : 0;
            int fade = (int) Math.min(255, (now - lastDrawTime) * 255 / 200);
            logoAlpha = target > logoAlpha ? Math.min(target, logoAlpha + fade) : Math.max(target, logoAlpha - fade);
        }
        lastDrawTime = now;
        if (logoAlpha > 0) {
            drawLogo(canvas);
        }
        float scale = getResources().getDisplayMetrics().density;
        float r = radius * scale;
        if (speechLevels != null && speechLevels.level > 0) {
            r *= 1.0f + speechLevels.level / 200.0f;
        }
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float turn = dots.centerDot.spring.position;
        int i = 0;
        for (Dot dot : dots) {
            float angle = dot.rotationSpring.position + turn;
            float length = dot.widthSpring.position;
            float x = (float) Math.cos(angle) * length + dot.xSpring.position + dot.offset;
            float y = (float) Math.sin(angle) * length + dot.ySpring.position;
            paint.setColor(DOT_COLORS[i++ % DOT_COLORS.length]);
            paint.setAlpha(Math.round(255 * Math.max(0.0f, Math.min(1.0f, dot.alphaSpring.position))));
            canvas.drawCircle(cx + x * scale, cy + y * scale, r, paint);
        }
        boolean settled = dots.centerDot.spring.atRest;
        for (Dot dot : dots) {
            settled &= dot.isSettled();
        }
        if (!settled || animator.timeAnimator.isStarted() || logoAlpha != (currentState.stateId == 6 ? 255 : 0)) {
            postInvalidateOnAnimation();
        } else {
            lastDrawTime = 0;
        }
    }

    private void drawLogo(Canvas canvas) {
        if (logoBitmap != null) {
            if (bitmapBounds == null) {
                bitmapBounds = computeBitmapBounds(logoBitmap.getWidth(), logoBitmap.getHeight());
            }
            Paint logoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            logoPaint.setAlpha(logoAlpha);
            canvas.drawBitmap(logoBitmap, null, bitmapBounds, logoPaint);
        } else {
            Drawable logo = getContext().getDrawable(R.drawable.ic_logo_color);
            if (logo != null) {
                logo.setBounds(computeBitmapBounds(logo.getIntrinsicWidth(), logo.getIntrinsicHeight()));
                logo.setAlpha(logoAlpha);
                logo.draw(canvas);
            }
        }
    }
}
