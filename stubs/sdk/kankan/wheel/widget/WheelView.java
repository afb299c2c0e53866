// Stand-in for the kankan android-wheel library's WheelView (not the real library): no drawing or
// flinging; it shows the adapter's view of its current item, and scroll(items, ms) moves that item
// by `items` once `ms` have passed, telling the listeners as the real wheel does.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class WheelView extends FrameLayout {

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        adapter = viewAdapter;
        showItem();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        showItem();
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Turns the wheel by itemsToScroll items (negative turns back) in time ms. */
    public void scroll(final int itemsToScroll, int time) {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = adapter.getItemsCount();
                int item = currentItem + itemsToScroll;
                item = cyclic ? ((item % count) + count) % count : Math.max(0, Math.min(count - 1, item));
                setCurrentItem(item);
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }, time);
    }

    private void showItem() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        View cached = getChildCount() > 0 ? getChildAt(0) : null;
        View item = adapter.getItem(currentItem, cached, this);
        removeAllViews();
        addView(item); // (re)adding turns the adapter's layout params into this layout's
    }
}
