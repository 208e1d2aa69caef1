/*
 * Sweeps a highlight band across the text. start builds a three-stop horizontal gradient (the
 * current text colour, then changeColor, then the text colour again) and sets it as the paint's
 * shader. A ValueAnimator then slides that gradient by a matrix translation on each frame. stop
 * runs first in both start and setColor: it cancels any running sweep and removes the shader.
 */
package com.telnoren.zhouse.view.widget.textview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 文字上扫过一道渐变高光的TextView（如"搜索测距仪"时的闪动效果）
 */
public class GradientTextView extends AppCompatTextView {

    private int changeColor;
    private ValueAnimator animator;
    private final Matrix matrix = new Matrix();

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置扫过的高光颜色
     */
    public void setChangeColor(int color) {
        this.changeColor = color;
    }

    /**
     * 设置固定颜色，停止扫光
     */
    public void setColor(int color) {
        stop();
        setTextColor(color);
    }

    /**
     * 扫光一次
     */
    public void start(long duration) {
        stop();
        final int width = getWidth();
        // Before layout the width is 0, so no sweep runs; start only works once the view has been
        // measured.
        if (width == 0) {
            return;
        }
        int baseColor = getCurrentTextColor();
        // The gradient spans from one text width left of the view up to x 0, so it starts entirely
        // off the text; CLAMP fills everything to its right with the base colour.
        LinearGradient gradient = new LinearGradient(-width, 0, 0, 0,
                new int[]{baseColor, changeColor, baseColor}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        // Translating by 0 up to 2·width carries the band across the whole text: for width 200 the
        // highlight centre moves from x −100 to x 300.
        animator = ValueAnimator.ofFloat(0, 2 * width);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            matrix.setTranslate((Float) a.getAnimatedValue(), 0);
            gradient.setLocalMatrix(matrix);
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getPaint().setShader(null);
                invalidate();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        getPaint().setShader(null);
        invalidate();
    }
}
