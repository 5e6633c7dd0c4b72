/*
 * Animates a WaveView with three animators played together in one set. Each animator sets a
 * WaveView property by its name.
 */
package com.ralvovex.android.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * 水波纹动画: 波浪平移、水位上升、振幅起伏
 */
public class WaveHelper {

    private WaveView mWaveView;
    private AnimatorSet mAnimatorSet;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
        // 波浪水平移动, 一直循环
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        // One full shift takes 1 s.
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        // 水位从底部升到一半
        ObjectAnimator level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, 0.5f);
        level.setDuration(10000);
        // Runs once over 10 s, slowing toward the end, and stops at half height.
        level.setInterpolator(new DecelerateInterpolator());
        // 振幅来回变化
        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE each leg takes 5 s, so a full rise and fall takes 10 s.
        amplitude.setDuration(5000);
        amplitude.setInterpolator(new LinearInterpolator());

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(shift, level, amplitude);
    }

    public void start() {
        // The wave is made visible before animating. cancel does not hide it again.
        mWaveView.setShowWave(true);
        mAnimatorSet.start();
    }

    public void cancel() {
        // end stops the whole set, including the endlessly repeating shift and amplitude
        // animators. A later start plays all three again from their start values.
        mAnimatorSet.end();
    }
}
