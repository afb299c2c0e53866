/*
 * Feeds a ViewPager with one ImageView per image URL: instantiateItem creates each page's view,
 * has Glide load it and adds it, and destroyItem removes it again.
 */
package zensavan.spintobuy.productpreview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The product page's large images, one page per URL of the shared list.
 */
public class pagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mImageList;

    public pagerAdapter(Context context, List<String> imageList) {
        this.mContext = context;
        this.mImageList = imageList;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size each time it is asked, so changes to the list
        // need notifyDataSetChanged on this adapter.
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mImageList.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
