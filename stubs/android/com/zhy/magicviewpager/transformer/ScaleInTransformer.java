// Stand-in for com.zhy.magicviewpager.transformer.ScaleInTransformer (MagicViewPager, not served):
// a ViewPager page transformer that shows the middle page full size and shrinks the side pages.
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        // a side page shrinks towards the middle one
        page.setPivotX(page.getWidth() * (1 - p) / 2f);
        page.setPivotY(page.getHeight() / 2f);
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(p));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
