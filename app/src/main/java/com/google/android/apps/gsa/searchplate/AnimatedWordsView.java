/*
 * Splits a hint string into words and shows each word as its own child view, positioned from a
 * text Layout, then animates to a new string by reusing matching words. setWords must run first:
 * it stores the word array, the paint that createLayout needs, and the callback. animateWords
 * matches old words to new ones ignoring case, fades out unmatched old views, moves matched ones,
 * and adds new word views that then fade in. The callback gets onAnimationStart from setWords and
 * onAnimationEnd when the last fade-in ends, or after fadeInDelay if no word was added.
 */
package com.google.android.apps.gsa.searchplate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.FrameLayout;

/**
 * View for animating words into and out of place on a canvas.
 */
public class AnimatedWordsView extends FrameLayout implements AnimatedTextHost {
    /**
     * Words from setWords, in child-view order; animateWords treats getChildAt(i) as the view for
     * words[i].
     */
    private String[] words;
    /**
     * Animation timings in milliseconds: fadeDuration for fading out dropped words, the move pair
     * for shifting kept words, the fade-in pair for new words.
     */
    public int fadeDuration = 150;
    private AnimationCallback animationCallback;
    public int fadeInDuration = 300;
    /**
     * TextPaint to use for text size
     */
    private TextPaint textPaint;
    public int moveDelay = 0;
    public int moveDuration = 300;
    public int fadeInDelay = 300;

    public AnimatedWordsView(Context context) {
        super(context);
    }

    @Override
    public final void animateWords(String newText, Layout newLayout, int yPosition) {
        String[] strArr = this.words;
        String[] newWords = newText.split(" ");
        boolean[] oldUsedWords = new boolean[strArr.length];
        boolean[] newUsedWords = new boolean[newWords.length];
        int i;
        int lookAheadIndex = 0;
        int[] oldTrimmedOffsets = new int[strArr.length];
        int[] newTrimmedOffsets = new int[newWords.length];
        // Records each new word's character offset, searching from the end of the previous word so
        // repeated words get distinct offsets, e.g. "a b a" gives 0, 2, 4.
        for (i = 0; i < newWords.length; i++) {
            int aNewIndex = newText.indexOf(newWords[i], lookAheadIndex);
            newTrimmedOffsets[i] = aNewIndex;
            lookAheadIndex = newWords[i].length() + aNewIndex;
        }
        i = 0;
        // Greedy matching: each old word claims the first unclaimed new word equal to it ignoring
        // case, so old "hi hi" against new "hi" matches only the first old word.
        while (i < strArr.length) {
            for (int j = 0; j < newWords.length; j++) {
                if (strArr[i].equalsIgnoreCase(newWords[j]) && !newUsedWords[j]) {
                    newUsedWords[j] = true;
                    oldUsedWords[i] = true;
                    oldTrimmedOffsets[i] = newTrimmedOffsets[j];
                    break;
                }
            }
            i++;
        }
        // Fade out the unused words.
        for (i = 0; i < oldUsedWords.length; i++) {
            if (!oldUsedWords[i]) {
                getChildAt(i).animate().alpha(0.0F).setDuration(this.fadeDuration);
            }
        }
        for (i = 0; i < oldUsedWords.length; i++) {
            if (oldUsedWords[i]) {
                HintWordView wordView = (HintWordView) getChildAt(i);
                boolean newFirstLine = newLayout.getLineForOffset(oldTrimmedOffsets[i]) == 0;
                if (newFirstLine != wordView.onFirstLine) {
                    wordView.textLayout = createLayout(wordView.textLayout.getText(), newFirstLine);
                    wordView.onFirstLine = newFirstLine;
                }
                float newX = newLayout.getPrimaryHorizontal(oldTrimmedOffsets[i]);
                // Y is the top of the word's line in the new layout, shifted by yPosition.
                float newY = (float) (newLayout.getLineTop(newLayout.getLineForOffset(oldTrimmedOffsets[i])) + yPosition);
                wordView.animate().translationX(newX).translationY(newY).setDuration((long) this.moveDuration).setStartDelay((long) this.moveDelay);
            }
        }
        HintWordView lastView = null;
        int traverseIndex = 0;
        // traverseIndex only serves as a search start; it advances past every word, matched or
        // not, so indexOf finds each unmatched word at or after its true offset.
        for (i = 0; i < newWords.length; i++) {
            if (!newUsedWords[i]) {
                traverseIndex = newText.indexOf(newWords[i], traverseIndex);
                boolean newFirstLine2 = newLayout.getLineForOffset(traverseIndex) == 0;
                HintWordView wordView2 = createWord(String.valueOf(newWords[i]).concat(" "), newFirstLine2);
                wordView2.setAlpha(0.0F);
                wordView2.setTranslationX(newLayout.getPrimaryHorizontal(traverseIndex));
                wordView2.setTranslationY((float) (newLayout.getLineTop(newLayout.getLineForOffset(traverseIndex)) + yPosition));
                addView(wordView2);
                // A new view's fade-in is started only once the next new view exists, so the last
                // view can instead carry the end listener; all share one delay and fade together.
                if (lastView != null) {
                    lastView.animate().alpha(1.0F).setDuration((long) this.fadeInDuration).setStartDelay((long) this.fadeInDelay);
                }
                lastView = wordView2;
            }
            traverseIndex += newWords[i].length();
        }
        if (lastView != null) {
            lastView.animate().alpha(1.0F).setDuration((long) this.fadeInDuration).setStartDelay((long) this.fadeInDelay).setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    onAnimationDone();
                }
            });
        } else {
            // With no new words, the end callback is still posted after fadeInDelay on a Handler
            // for the current thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    onAnimationDone();
                }
            }, (long) this.fadeInDelay);
        }
    }
    @Override
    public final void setWords(String wordsString, Layout canvasLayout, TextPaint tPaint, int yPosition, AnimationCallback callback) {
        // Words come from a split on single spaces; their offsets are found the same way as in
        // animateWords.
        this.words = wordsString.split(" ");
        this.textPaint = tPaint;
        this.animationCallback = callback;
        int trimmedCharOffset = 0;
        for (String str : this.words) {
            int offsetIndex = wordsString.indexOf(str, trimmedCharOffset);
            boolean onFirstLine = canvasLayout.getLineForOffset(offsetIndex) == 0;
            HintWordView hintWordView = createWord(String.valueOf(str).concat(" "), onFirstLine);
            hintWordView.setTranslationX(canvasLayout.getPrimaryHorizontal(offsetIndex));
            hintWordView.setTranslationY((float) (canvasLayout.getLineTop(canvasLayout.getLineForOffset(offsetIndex)) + yPosition));
            addView(hintWordView);
            // The next search starts after this word, so a repeated word maps to its next
            // occurrence.
            trimmedCharOffset = offsetIndex + str.length();
        }
        if (this.animationCallback != null) {
            this.animationCallback.onAnimationStart();
        }
    }
    public final HintWordView createWord(String word, boolean onFirstLine) {
        return new HintWordView(getContext(), createLayout(word, onFirstLine), onFirstLine);
    }
    /**
     * The layout width is the measured width of the text, so each word layout is exactly as wide
     * as its word plus its trailing space.
     */
    private final StaticLayout createLayout(CharSequence text, boolean firstLine) {
        return new StaticLayout(text, this.textPaint, (int) this.textPaint.measureText(text, 0, text.length()), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, firstLine);
    }
    final void onAnimationDone() {
        if (this.animationCallback != null) {
            this.animationCallback.onAnimationEnd();
        }
    }
}
