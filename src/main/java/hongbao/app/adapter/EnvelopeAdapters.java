/*
 * Red envelope list adapter with the parent's rows; SetData replaces every row by clearing the
 * inherited list and then calling addData.
 */
package hongbao.app.adapter;

import android.content.Context;

import hongbao.app.bean.RedEnvelope;

import java.util.List;

/**
 * 我的红包列表适配器，行与RedEnvelopeAdapter相同
 */
public class EnvelopeAdapters extends RedEnvelopeAdapter {

	public EnvelopeAdapters(Context context) {
	}

	/** Replaces the rows. */
	public void SetData(List<RedEnvelope> list) {
		mDatas.clear();
		addData(list);
	}
}
