/*
 * Base list adapter that keeps its rows in mDatas; getView delegates to getRealView, and every
 * change method notifies the list so it redraws.
 */
package hongbao.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hongbao.app.bean.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类在getRealView中生成每一行
 */
public class ListBaseAdapter<T extends Entity> extends BaseAdapter {

	protected ArrayList<T> mDatas = new ArrayList<T>();

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		if (position >= 0 && position < mDatas.size()) {
			return mDatas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addData(List<T> data) {
		// A null list adds nothing but still notifies.
		if (data != null) {
			mDatas.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void removeItem(Object obj) {
		// Removes the first row equal to obj; Entity does not override equals, so this matches
		// only the same object.
		mDatas.remove(obj);
		notifyDataSetChanged();
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	protected LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRealView(position, convertView, parent);
	}

	protected View getRealView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
