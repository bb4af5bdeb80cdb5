/*
 * Builds a title-less dialog from one layout. Its title, message, custom content, list and two
 * buttons each become visible only when their setter is called. The constructor looks up all the
 * views once. Both buttons share setButton, which forwards clicks to the caller's listener with
 * the matching button constant.
 */
package hongbao.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.R;

/**
 * 通用对话框：标题、消息、自定义内容、列表和两个按钮
 */
public class CommonDialog extends Dialog {

	private final TextView mTitle;
	private final TextView mMessage;
	private final FrameLayout mContent;
	private final ListView mList;
	private final Button mPositive;
	private final Button mNegative;

	public CommonDialog(Context context) {
		super(context);
		// Must be called before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common);
		mTitle = findViewById(R.id.dialog_title);
		mMessage = findViewById(R.id.dialog_message);
		mContent = findViewById(R.id.dialog_content);
		mList = findViewById(R.id.dialog_list);
		mPositive = findViewById(R.id.dialog_positive);
		mNegative = findViewById(R.id.dialog_negative);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
	}

	public void setMessage(int resId) {
		mMessage.setText(resId);
		mMessage.setVisibility(View.VISIBLE);
	}

	public void setContent(View view, int padding) {
		// Clears earlier content, so repeated calls keep a single child; the same padding is
		// applied to all four sides.
		mContent.removeAllViews();
		mContent.setPadding(padding, padding, padding, padding);
		mContent.addView(view);
		mContent.setVisibility(View.VISIBLE);
	}

	/**
	 * 单选列表，selected为当前选中项
	 */
	public void setItems(CharSequence[] items, int selected, AdapterView.OnItemClickListener listener) {
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mList.setAdapter(new ArrayAdapter<CharSequence>(getContext(),
				android.R.layout.simple_list_item_single_choice, items));
		// selected is the list position to mark as checked when the dialog opens.
		mList.setItemChecked(selected, true);
		mList.setOnItemClickListener(listener);
		mList.setVisibility(View.VISIBLE);
	}

	public void setItemsWithoutChk(CharSequence[] items, AdapterView.OnItemClickListener listener) {
		// Plain rows without check marks; a click just reaches the listener.
		mList.setAdapter(new ArrayAdapter<CharSequence>(getContext(),
				android.R.layout.simple_list_item_1, items));
		mList.setOnItemClickListener(listener);
		mList.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(int text, DialogInterface.OnClickListener listener) {
		setButton(mPositive, text, listener, DialogInterface.BUTTON_POSITIVE);
	}

	public void setNegativeButton(int text, DialogInterface.OnClickListener listener) {
		setButton(mNegative, text, listener, DialogInterface.BUTTON_NEGATIVE);
	}

	private void setButton(Button button, int text, final DialogInterface.OnClickListener listener,
			final int which) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener, the dialog stays open unless the listener dismisses it. With
				// null, the button simply dismisses the dialog.
				if (listener != null) {
					listener.onClick(CommonDialog.this, which);
				} else {
					dismiss();
				}
			}
		});
	}
}
