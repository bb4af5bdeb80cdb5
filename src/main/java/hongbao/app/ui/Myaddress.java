/*
 * Lets the user pick a city and an address area before leaving this screen. Two rows open
 * CountryActivity with a "type" extra of 0 or 1. onResume copies the current choice from Common's
 * static fields into the two text views. The back button, the back key and the first row all allow
 * leaving only when both texts are non-empty; otherwise they show a toast and the activity stays
 * open.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hongbao.app.R;

/**
 * Used as the click listener for the four rows bound from the layout.
 */
public class Myaddress extends Activity implements View.OnClickListener {
    protected static final String TAG = Myaddress.class.getSimpleName();

    @InjectView(R.id.isadver_layout2)
    RelativeLayout mRelativeLayout2;

    @InjectView(R.id.isadver_layout1)
    RelativeLayout mRelativeLayout1;


    @InjectView(R.id.isadver_layout0)
    RelativeLayout mRelativeLayout0;


    @InjectView(R.id.address_city)
    TextView mcity;

    @InjectView(R.id.address_adress)
    TextView madress;


    @InjectView(R.id.isadver_layout3)
    RelativeLayout mRelativeLayout3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        setContentView(R.layout.my_address);
        // Must run after setContentView, since injection looks the ids up in the layout that has
        // just been set.
        ButterKnife.inject(this);
        mContext = this;
        init();
    }

    private Context mContext;

    /**
     * The back button uses the same check as the back key and the first row: an empty city is
     * reported first, then an empty address, and only when both are filled does the activity
     * finish.
     */
    private void init() {
        View backBtn = this.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mcity.getText().toString().length()==0){
                    Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u57ce\u5e02",Toast.LENGTH_LONG).show();
                }else if(madress.getText().toString().length()==0){
                    Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u5730\u533a",Toast.LENGTH_LONG).show();
                }else{
                    finish();
                }
            }


        });
        ((TextView) this.findViewById(R.id.tv_actionbar_title)).setText("\u4f4d\u7f6e\u9009\u62e9");
        // Layout 1 gets this listener too, but onClick has no case for it, so its clicks fall
        // through to the default branch.
        mRelativeLayout0.setOnClickListener(this);
        mRelativeLayout1.setOnClickListener(this);
        mRelativeLayout2.setOnClickListener(this);
        mRelativeLayout3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isadver_layout0:
                if(mcity.getText().toString().length()==0){
                    Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u57ce\u5e02",Toast.LENGTH_LONG).show();
                }else if(madress.getText().toString().length()==0){
                    Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u5730\u533a",Toast.LENGTH_LONG).show();
                }else{
                    finish();
                }
                break;
            // Type 0 is sent for this row and type 1 for the next; CountryActivity receives the
            // value through the intent's extras.
            case R.id.isadver_layout2:
                Intent seta1 = new Intent(Myaddress.this, CountryActivity.class);
                Bundle b = new Bundle();
                b.putInt("type", 0);
                seta1.putExtras(b); // 记得put进去，不然没传过去
                startActivity(seta1);
                break;
            case R.id.isadver_layout3:
                Intent seta2 = new Intent(Myaddress.this, CountryActivity.class);
                Bundle b1 = new Bundle();
                b1.putInt("type", 1);
                seta2.putExtras(b1); // 记得put进去，不然没传过去
                startActivity(seta2);
                break;
            default:
                break;
        }

    }

    /**
     * Refreshes both fields from Common on every resume, so choices made in CountryActivity show
     * up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mcity.setText(Common.m_city_name);
        madress.setText(Common.m_address_name);
    }
    /**
     * The back key always returns true, so it is consumed even when a field is empty and the
     * activity stays open; any other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            if(mcity.getText().toString().length()==0){
                Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u57ce\u5e02",Toast.LENGTH_LONG).show();
            }else if(madress.getText().toString().length()==0){
                Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u5730\u533a",Toast.LENGTH_LONG).show();
            }else{
                finish();
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
