// Stand-in for the kankan android-wheel library's AbstractWheelAdapter (not the real library).
// Gives a WheelView the number of items and the view of each item.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
