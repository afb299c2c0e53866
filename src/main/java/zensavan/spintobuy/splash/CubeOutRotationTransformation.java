/*
 * Turns ViewPager pages like the outside of a cube, rotating opposite to
 * CubeInRotationTransformation. Pages more than one page away are hidden.
 */
package zensavan.spintobuy.splash;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeOutRotationTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1.0F) {
            page.setAlpha(0.0F);
        } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            page.setPivotX(page.getWidth());
            // At position -0.5 the left page turns -45 degrees about its right edge.
            page.setRotationY(-90.0F * Math.abs(position));
        } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setPivotX(0.0F);
            // At position 0.25 the right page turns 22.5 degrees about its left edge.
            page.setRotationY(90.0F * Math.abs(position));
        } else {
            page.setAlpha(0.0F);
        }

    }
}
