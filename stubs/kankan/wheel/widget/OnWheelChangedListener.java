// Stand-in for kankan.wheel.widget.OnWheelChangedListener (android-wheel library).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** 当前条目改变时回调 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
