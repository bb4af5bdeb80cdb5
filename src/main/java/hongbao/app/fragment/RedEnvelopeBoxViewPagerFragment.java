/*
 * Hosts a two-page ViewPager, with red envelopes first and the envelope rank second. The left and
 * right action-bar titles act as a two-way switch between the pages. A title click restyles both
 * titles through switchComplexTitleState and moves the pager to the matching page. Page index and
 * title index share the same values, 0 and 1, and the pages are registered in onSetupTabAdapter.
 */
package hongbao.app.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hongbao.app.R;
import hongbao.app.adapter.ViewPageFragmentAdapter;
import hongbao.app.base.BaseViewPagerFragment;

/**
 * 我的红包Fragment
 * 
 */
public class RedEnvelopeBoxViewPagerFragment
        extends
        BaseViewPagerFragment
{

    private static final String tag = RedEnvelopeBoxViewPagerFragment.class.getSimpleName();

    @InjectView(R.id.tv_actionbar_right_title)
    TextView mTvRightTitle;

    @InjectView(R.id.tv_actionbar_left_title)
    TextView mTvLeftTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.red_envelope_box_viewpage_fragment,
                null);
        // The titles are injected before initView, which sets their text and listeners.
        ButterKnife.inject(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

    }

    @Override
    public void initView(View view)
    {
        // Both titles send clicks to this fragment's onClick, which tells them apart by view id.
        mTvLeftTitle.setText(R.string.actionbar_title_my_red_envelope);
        mTvLeftTitle.setOnClickListener(this);

        mTvRightTitle.setText(R.string.actionbar_title_red_envelope_rank);
        mTvRightTitle.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.tv_actionbar_left_title:
                switchComplexTitleState(0);
                // Smooth-scrolls to page 0, the red-envelope tab added first in onSetupTabAdapter.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_actionbar_right_title:
                switchComplexTitleState(1);
                mViewPager.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter)
    {
        // The titles of red_envelope_box_viewpage_arrays: my envelopes first, then the rank.
        adapter.addTab(getResources().getStringArray(R.array.red_envelope_box_viewpage_arrays)[0],
                "red_envelope",RedEnvelopeFragment.class, new Bundle());
        // The second tab, index 1, matches the right title; each tab gets its own tag string and
        // an empty Bundle.
        adapter.addTab(getResources().getStringArray(R.array.red_envelope_box_viewpage_arrays)[1],
                "red_envelope_rank",RedEnvelopeRankFragment.class, new Bundle());
    }

    /**
     * 切换Title的选中状态
     */
    private void switchComplexTitleState(int index)
    {
        // Index 0 marks the left title selected (red text, selected left background) and the right
        // one unselected; 1 does the reverse; any other index changes nothing.
        if (index == 0) {
            mTvLeftTitle.setTextColor(getResources().getColor(R.color.red));
            mTvLeftTitle.setBackgroundResource(R.drawable.btn_left_sel);

            mTvRightTitle.setTextColor(getResources().getColor(R.color.white));
            mTvRightTitle.setBackgroundResource(R.drawable.btn_right_nor);
        } else if (index == 1) {
            mTvLeftTitle.setTextColor(getResources().getColor(R.color.white));
            mTvLeftTitle.setBackgroundResource(R.drawable.btn_left_nor);

            mTvRightTitle.setTextColor(getResources().getColor(R.color.red));
            mTvRightTitle.setBackgroundResource(R.drawable.btn_right_sel);
        }
    }
}
