// Stand-in for the kankan android-wheel library's OnWheelChangedListener (not the real library).
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
