/*
 * Runs entrance animations on list views, choosing one of four styles by type and staggering the
 * start by row position. animate sends type 1 to a vertical slide, 2 to a fade, 3 to a slide from
 * the left and 4 to a slide from the right. Any other type leaves the view untouched. A position
 * of -1 means there is no row index, and each style then uses a fixed delay and a longer run
 * instead of a per-row stagger.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtil {
    public static void animate(View view, int position, int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        slideInFromRight(view, position);
                        return;
                    }
                    return;
                }
                slideInFromLeft(view, position);
                return;
            }
            fadeIn(view, position);
            return;
        }
        slideVertical(view, position);
    }

    private static void slideVertical(View view, int position) {
        // Position 2 gives step 3: a 300 ms delay, a 100 ms run and a 500 px start offset.
        // Position -1 gives 800 px, no delay and 300 ms.
        boolean noPosition = position == -1;
        int step = position + 1;
        view.setTranslationY(noPosition ? 800.0f : 500.0f);
        view.setAlpha(0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", noPosition ? 800.0f : 500.0f, 0.0f);
        // This alpha animator gets no start delay, so the fade begins at once while the
        // translation may still be waiting.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
        translation.setStartDelay(noPosition ? 0L : ((long) step) * 100);
        translation.setDuration(noPosition ? 300 : 100);
        animatorSet.playTogether(translation, alpha);
        animatorSet.start();
    }

    public static void fadeIn(View view, int position) {
        boolean noPosition = position == -1;
        // Position 2 gives 3 * 600 / 3 = 600 ms of delay; position -1 gives a fixed 300 ms.
        long delay = noPosition ? 300L : ((long) (position + 1)) * 600L / 3L;
        view.setAlpha(0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 0.5f, 1.0f);
        ObjectAnimator.ofFloat(view, "alpha", 0.0f).start();
        fade.setStartDelay(delay);
        fade.setDuration(600L);
        animatorSet.play(fade);
        animatorSet.start();
    }

    private static void slideInFromLeft(View view, int position) {
        boolean noPosition = position == -1;
        int step = position + 1;
        view.setTranslationX(-400.0f);
        view.setAlpha(0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", -400.0f, 0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
        ObjectAnimator.ofFloat(view, "alpha", 0.0f).start();
        // Position 0 waits 150 ms and slides for 150 ms, and each later row waits another 150 ms.
        // With -1 the wait stays at 150 ms, but the slide takes 300 ms.
        translation.setStartDelay(noPosition ? 150 : ((long) step) * 150);
        translation.setDuration(noPosition ? 300 : 150L);
        animatorSet.playTogether(translation, alpha);
        animatorSet.start();
    }

    private static void slideInFromRight(View view, int position) {
        boolean noPosition = position == -1;
        int step = position + 1;
        // Starts 400 px to the right of the view's place and translates back to 0.
        view.setTranslationX(400.0f);
        view.setAlpha(0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", 400.0f, 0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
        ObjectAnimator.ofFloat(view, "alpha", 0.0f).start();
        translation.setStartDelay(noPosition ? 150 : ((long) step) * 150);
        translation.setDuration(noPosition ? 300 : 150L);
        animatorSet.playTogether(translation, alpha);
        animatorSet.start();
    }
}
