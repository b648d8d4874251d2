/*
 * Shows a fixed list of three point rules in a ListView, each a title and a body text taken from
 * string resources. Nothing is requested from the server, so the result, failure and permission
 * callbacks are left empty.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.PublicBean;
import cn.dalsafen.ui.adapter.adapter.CommonListAdapter;
import cn.dalsafen.ui.adapter.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分规则模块
 */
public class ScoreRulerActivity extends BaseActivity {

    private List<PublicBean> rulerList;
    private CommonListAdapter adapter;

    @BindView(R.id.score_ruler_listview)
    ListView listView;


    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_ruler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding comes before initRulerList, which sets the adapter on listView.
        ButterKnife.bind(this);
        initRulerList();
        setTitle(getString(R.string.ScoreRulerActivity));
    }

    private void initRulerList() {
        rulerList = new ArrayList<>();

        // Each PublicBean holds the rule title as param1 and its text as param2; bindView maps
        // these to the question and answer views.
        rulerList.add(new PublicBean(getString(R.string.ruler_title_1), getString(R.string.ruler_content_1)));
        rulerList.add(new PublicBean(getString(R.string.ruler_title_2), getString(R.string.ruler_content_2)));
        rulerList.add(new PublicBean(getString(R.string.ruler_title_3), getString(R.string.ruler_content_3)));

        // The anonymous subclass supplies bindView, which fills a row of activity_score_ruler_item
        // from one PublicBean.
        adapter = new CommonListAdapter<PublicBean>(this, rulerList, R.layout.activity_score_ruler_item) {
            @Override
            public void bindView(int position, CommonViewHolder holder, PublicBean bean) {
                holder.setText(R.id.score_ruler_item_question, bean.getParam1());
                holder.setText(R.id.score_ruler_item_answer, bean.getParam2());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
    }

    @Override
    public void onBeanResult(BaseBean bean) {
    }

    @Override
    public void onLoadFailed(Class clazz) {
    }
}
