/*
 * Shows a three-tab service description screen: a list of title and content pairs read from two
 * string-array resources, a text view and a tappable image, with a radio group deciding which one
 * is visible. onCreate binds the views first, then initViews fills the list adapter and registers
 * the activity as the group's checked-change listener, so both the tab switching and the image tap
 * rely on binding having run. Tapping the image opens a full-size viewer and passes it the image's
 * tag as the Uri to show.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.huanxin.ui.ShowBigImageActivity;
import cn.dalsafen.ui.adapter.adapter.CommonListAdapter;
import cn.dalsafen.ui.adapter.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务说明：Activity
 */

public class ServiceInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.service_info_btn1)
    RadioButton btn1;
    @BindView(R.id.service_info_btn2)
    RadioButton btn2;
    @BindView(R.id.service_info_btn3)
    RadioButton btn3;
    @BindView(R.id.service_info_group)
    RadioGroup group;

    @BindView(R.id.service_info_listview)
    ListView listView;
    @BindView(R.id.service_info_txt)
    TextView youhui;
    @BindView(R.id.service_info_img)
    ImageView img;
    @BindView(R.id.activity_service_infomation)
    LinearLayout rootLL;

    private CommonListAdapter<String> adapter;
    private String[] titles;
    private String[] contents;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }


    private void initViews() {
        setTitle("服务说明");
        titles = getResources().getStringArray(R.array.service_info_title);
        contents = getResources().getStringArray(R.array.service_info_content);
        // The adapter's list holds one empty string per title only to give it a row count.
        // bindView ignores the item and reads titles[i] and contents[i] by position, so the
        // content array must have at least as many entries as the title array.
        List<String> block = new ArrayList<>();
        for (String title : titles) {
            block.add("");
        }
        adapter = new CommonListAdapter<String>(this, block, R.layout.activity_service_info_item) {
            @Override
            public void bindView(int i, CommonViewHolder holder, String t) {
                holder.setText(R.id.service_info_item_title, titles[i]);
                holder.setText(R.id.service_info_item_content, contents[i]);
            }
        };
        listView.setAdapter(adapter);

        // Nothing here sets which panel is visible at start, because onCheckedChanged runs only
        // when the checked button changes.
        group.setOnCheckedChangeListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_service_infomation;
    }

    @Override
    public void onPermissionsResult(String[] perms, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {

    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

    @OnClick(R.id.service_info_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_info_img:
                Intent intent = new Intent(this, ShowBigImageActivity.class);
                // The tag is cast to Uri, so a tag of any other type throws ClassCastException
                // here, while a null tag is passed on as a null extra; R.drawable.holder goes
                // along as the default_image extra.
                intent.putExtra("uri", (Uri) img.getTag());
                intent.putExtra("default_image", R.drawable.holder);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case makes exactly one panel visible and hides the other two: btn1 shows the list,
        // btn2 the text and btn3 the image. Any other id leaves visibility unchanged.
        switch (checkedId) {
            case R.id.service_info_btn1:
                listView.setVisibility(View.VISIBLE);
                youhui.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                break;
            case R.id.service_info_btn2:
                listView.setVisibility(View.GONE);
                youhui.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                break;
            case R.id.service_info_btn3:
                listView.setVisibility(View.GONE);
                youhui.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                break;
        }
    }


}
