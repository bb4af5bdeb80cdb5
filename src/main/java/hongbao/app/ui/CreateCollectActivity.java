/*
 * Screen for naming a new collection folder. The name is taken either when the keyboard's Done or
 * Enter fires in the text field, or when the action-bar Save text is tapped. Both paths ignore an
 * empty name; otherwise they add the folder through the Collection singleton, persist with
 * SaveData and close, so CollectActivity's onResume can show it.
 */
package hongbao.app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import hongbao.app.R;
import hongbao.app.base.BaseActivity;
import hongbao.app.util.Collection;

/**
 * 新建收藏夹
 */
public class CreateCollectActivity extends BaseActivity {

	protected static final String TAG = CreateCollectActivity.class.getSimpleName();

	@InjectView(R.id.et_username)
	EditText mEtFolderName;

	/**
	 * 相册
	 */
	public final static int ACTION_TYPE_ALBUM = 0;
	/**
	 * 照相
	 */
	public final static int ACTION_TYPE_PHOTO = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_createcollect;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_bankcard_information2;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {

		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initView() {
		// Clicks on the field go to onClick, whose switch handles no id.
		mEtFolderName.setOnClickListener(this);
		mEtFolderName.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mEtFolderName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Hardware Enter arrives with a KeyEvent, while IME actions can pass null, so the
				// event is null-checked before reading its key code.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String temp = mEtFolderName.getText().toString();
					// Length is checked without trimming, so a name of spaces passes while an
					// empty one does nothing. The action is still consumed by returning true.
					if(temp.length()>0){
						
						// Adding before SaveData ensures the saved data includes the new folder.
						Collection.getInstance().AddCollectionData(temp);
						Collection.getInstance().SaveData();
						CreateCollectActivity.this.finish();
					}
					return true;
				}
				return false;
			}
		});
		// The inherited right action-bar view becomes a Save button that runs the same steps as
		// the keyboard path.
		mRight.setText("保存");
		mRight.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp = mEtFolderName.getText().toString();
				if(temp.length()>0){
					
					Collection.getInstance().AddCollectionData(temp);
					Collection.getInstance().SaveData();
					CreateCollectActivity.this.finish();
				}
			}

		});
	}

	@Override
	public void initData() {
	}

	 
	 

}
