// Stand-in for kankan.wheel.widget.WheelView (android-wheel library): a plain text wheel.
// It shows the visible items around the current one (the current one bold, in the middle);
// a tap on the upper half moves to the previous item, on the lower half to the next.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * The stub extends TextView and shows its items as one block of text; the library's WheelView is a
 * View that draws its items itself and scrolls them.
 */
public class WheelView extends TextView {

	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		refresh();
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		refresh();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 越界的位置被忽略；位置改变时通知监听 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		refresh();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap here moves by exactly one item with no drag or fling, unlike the library,
			// where the wheel scrolls by touch.
			setCurrentItem(event.getY() < getHeight() / 2f ? currentItem - 1 : currentItem + 1);
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	// 显示当前条目及其上下各 visibleItems/2 个条目
	private void refresh() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int half = Math.max(visibleItems, 1) / 2;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i != currentItem - half) {
				sb.append('\n');
			}
			CharSequence text = i >= 0 && i < count ? adapter.getItemText(i) : "";
			int start = sb.length();
			sb.append(text);
			if (i == currentItem) {
				sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		setText(sb);
	}
}
