/*
 * Gives a ViewPager a cube-style turn. Pages more than one page away are hidden, and the two
 * visible pages rotate about their shared edge by 90 degrees times their offset.
 */
package zensavan.spintobuy.splash;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeInRotationTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // A large camera distance keeps the Y rotation from looking stretched.
        page.setCameraDistance(20000.0F);
        if (position < -1.0F) {
            page.setAlpha(0.0F);
        } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            page.setPivotX(page.getWidth());
            // At position -0.5 the page is turned 45 degrees about its right edge.
            page.setRotationY(90.0F * Math.abs(position));
        } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setPivotX(0.0F);
            page.setRotationY(-90.0F * Math.abs(position));
        } else {
            page.setAlpha(0.0F);
        }

    }
}
