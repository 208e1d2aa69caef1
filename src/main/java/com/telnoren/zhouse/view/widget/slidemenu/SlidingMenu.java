/*
 * Side menu that lies beneath an activity's content and is uncovered by shifting the content
 * sideways with translationX. attachToActivity moves the activity's content view into this layout,
 * and setMenu inflates the menu at child index 0 so the content always draws over it. The menu's
 * width is this view's width minus behindOffset. Offsets from drags and 250 ms animations stay
 * between 0 and that width and are mirrored for the right side. Touch handling intercepts
 * horizontal drags, snaps open or closed on release, and closes the menu on a tap on the exposed
 * content.
 */
package com.telnoren.zhouse.view.widget.slidemenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在内容下方，内容页整体滑开后露出菜单
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private static final int DURATION = 250;

    /**
     * Any value other than LEFT places the menu on the right and slides the content left.
     */
    private int mode = LEFT;
    private int touchModeAbove;
    /**
     * Width in pixels of content still visible when the menu is open.
     */
    private int behindOffset;
    /**
     * Largest share of black drawn over the closed menu; 0 turns the shade off.
     */
    private float fadeDegree;
    private View menu;
    private View content;
    /**
     * Changes as soon as an open or close starts, not when its animation ends.
     */
    private boolean menuShowing;
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Offset at touch down. A drag moves the content relative to it, so grabbing an open menu does
     * not make it jump.
     */
    private float downOffset;
    private boolean dragging;

    public SlidingMenu(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /**
     * 把Activity的内容页移入本控件，本控件成为Activity的内容
     */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View activityContent = contentParent.getChildAt(0);
        contentParent.removeView(activityContent);
        // Gives the content the theme's window background when it has none, so the menu below does
        // not show through it.
        if (activityContent.getBackground() == null) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                activityContent.setBackgroundResource(background);
            }
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content = activityContent;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        if (menu != null) {
            removeView(menu);
        }
        // Inflating with this view as parent gives the layout its params. The menu starts
        // invisible and appears only once the offset is above 0.
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        menu.setVisibility(View.INVISIBLE);
        addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return menu;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        setMenuShowing(!menuShowing);
    }

    /**
     * 打开或收起菜单；状态改变时立即回调监听
     */
    private void setMenuShowing(boolean show) {
        // Animates even when the state is unchanged, so releasing a partial drag snaps back.
        // Listeners fire only on a real change, and they fire right away.
        animateTo(show ? menuWidth() : 0);
        if (show == menuShowing) {
            return;
        }
        menuShowing = show;
        if (show && onOpenListener != null) {
            onOpenListener.onOpen();
        } else if (!show && onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (menu != null) {
            // A width of 1080 with behindOffset 200 gives a menu exactly 880 wide.
            menu.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (menu != null) {
            // 菜单宽度 = 控件宽度 - 露出的内容宽度
            int width = menuWidth();
            int menuLeft = mode == LEFT ? 0 : getWidth() - width;
            menu.layout(menuLeft, 0, menuLeft + width, getHeight());
        }
        // Re-applies the resting offset after each layout, for example after a size change. It
        // skips this mid-animation, where it would make the content jump.
        if (content != null && (animator == null || !animator.isRunning())) {
            setOffset(menuShowing ? menuWidth() : 0);
        }
    }

    private int menuWidth() {
        return Math.max(0, getMeasuredWidth() - behindOffset);
    }

    private float getOffset() {
        return content == null ? 0 : Math.abs(content.getTranslationX());
    }

    private void setOffset(float offset) {
        if (content == null) {
            return;
        }
        content.setTranslationX(mode == LEFT ? offset : -offset);
        if (menu != null) {
            menu.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        invalidate();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current offset lets a reversed toggle continue smoothly. The previous
        // animator is cancelled, so only one drives the offset.
        animator = ValueAnimator.ofFloat(getOffset(), target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    /**
     * 菜单上覆盖一层随打开程度变淡的阴影
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == menu && fadeDegree > 0 && menuWidth() > 0) {
            // With fadeDegree 0.5 and offset 440 of 880, the shade alpha is 0.5 × 255 × 0.5,
            // truncated to 63. Fully open, it is 0 and nothing is drawn.
            float percentOpen = getOffset() / menuWidth();
            int alpha = (int) (fadeDegree * 255 * (1 - percentOpen));
            if (alpha > 0) {
                canvas.save();
                canvas.clipRect(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
                canvas.drawColor(Color.argb(alpha, 0, 0, 0));
                canvas.restore();
            }
        }
        return result;
    }

    private boolean isOnContent(float x) {
        float offset = getOffset();
        // In left mode with offset 880, x 900 lies on the exposed content strip, while x 500 is on
        // the menu.
        return mode == LEFT ? x >= offset : x <= getWidth() - offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is intercepted only when the menu is open and the touch lands on the
                // content, so that tap closes the menu instead of reaching the content.
                downX = ev.getX();
                downY = ev.getY();
                downOffset = getOffset();
                dragging = false;
                // 菜单打开时点击内容页：收起菜单
                return menuShowing && isOnContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A move is taken over only when the menu is open or full-screen touch mode is
                // set, and only for a horizontal drag past the touch slop that is wider than it is
                // tall. Vertical scrolling inside the content still works.
                if ((menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN)
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // In left mode, a downOffset of 0 and a dx of 300 give 300. The result is then
                    // clamped to between 0 and menuWidth.
                    float offset = downOffset + (mode == LEFT ? dx : -dx);
                    setOffset(Math.max(0, Math.min(menuWidth(), offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps open past half the menu width: with a width of 880, offset 500 opens
                    // and offset 400 closes.
                    setMenuShowing(getOffset() > menuWidth() / 2f);
                } else if (menuShowing) {
                    // A tap without a drag while the menu is open, such as the one intercepted on
                    // the content, closes the menu.
                    setMenuShowing(false);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
