// Stand-in for MagicViewPager's ScaleInTransformer (com.zhy.magicviewpager.transformer), not
// served: the current page at full size, side pages shrinking linearly down to minScale.
package com.zhy.magicviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {
    private final float minScale;

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        float away = Math.min(1f, Math.abs(position));
        float scale = 1f - away * (1f - minScale);
        page.setPivotY(page.getHeight() / 2f);
        // A page left of centre shrinks towards its right edge, one to the right towards its left.
        page.setPivotX(position < 0 ? page.getWidth() : position > 0 ? 0 : page.getWidth() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
