/*
 * Builds the two halves of the shake effect: each one moves its view half its own height, up for
 * the top and down for the bottom, then plays in reverse back to where it started.
 */
package hongbao.app.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 摇一摇动画：上半部分向上移开再回来，下半部分向下移开再回来
 */
public class KJAnimations {

	// duration <= 0 时的总时长（毫秒）
	private static final int DEFAULT_DURATION = 1000;

	public static Animation shakeTopAnimation(int duration) {
		return shake(-0.5f, duration);
	}

	public static Animation shakeBootomAnimation(int duration) {
		return shake(0.5f, duration);
	}

	// 移动自身高度的 toY 倍，再反向回到原位
	private static Animation shake(float toY, int duration) {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toY);
		// The duration is halved because the single reversed repeat doubles the run, so 1000 ms in
		// total is 500 ms out and 500 ms back.
		anim.setDuration((duration > 0 ? duration : DEFAULT_DURATION) / 2);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		return anim;
	}
}
