// Stand-in for the kankan android-wheel library's OnWheelScrollListener (not the real library).
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
