/*
 * Full-screen popup for picking regions. The constructor builds the view, fills a grid that has a
 * header view with the regions AreaCache loads, and wires item taps to the adapter's toggle. The
 * confirm button reports the adapter's selected ids through SelectCallback. The no-limit button
 * clears the selection and reports an empty string, and a view with the id
 * search_product_select_province_ll only closes the popup; all three close it.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.AreaBean;
import cn.dalsafen.ui.adapter.adapter.ProvinceSelectAdapter;
import cn.dalsafen.ui.customview.HeaderGridView;
import cn.dalsafen.utils.AreaCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Comment:省地区选择disPlay
 */

public class ProvincePopup extends BasePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private HeaderGridView gridView;
    private ProvinceSelectAdapter adapter;
    private RadioButton yesRadio;
    private RadioButton noRadio;
    private LinearLayout rootLayout;
    private AreaCache areaManager;
    private ArrayMap<String, AreaBean.RegionAryBean> regionMap;
    private List<AreaBean.RegionAryBean> regions;
    private SelectCallback callback; //省份选择的回调接口
    private View headerView;
    private Context context;
    private View contentView;
    private String selectedProvince; // 选中的省份

    public ProvincePopup(Context mContext, SelectCallback callback) {
        super(mContext);
        this.context = mContext;
        this.callback = callback;
        // Must run before setContentView, since it creates contentView.
        initViews();
        this.setContentView(contentView);
        //设置弹窗的宽高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext,R.color.transparency)));
    }

    private void initViews() {
        contentView= LayoutInflater.from(context).inflate(R.layout.window_search_product_select_province,null);
        // The layout root must be a LinearLayout, as this cast requires.
        rootLayout= (LinearLayout) contentView;
        //定位控件
        yesRadio= ButterKnife.findById(contentView,R.id.search_select_province_yes);
        noRadio=ButterKnife.findById(contentView,R.id.search_select_province_no);
        gridView=ButterKnife.findById(contentView,R.id.search_select_province_gridview);
        //header布局
        headerView= LayoutInflater.from(context).inflate(R.layout.public_null_line_view,gridView,false);
        gridView.addHeaderView(headerView);
        //加载省份数据
        areaManager=AreaCache.getInstance();
        regionMap=areaManager.loadRegions(context);
        regions=new ArrayList<>();
        // Copies the map's values into a list in the map's key iteration order, which becomes both
        // the grid order and the adapter's positions.
        Iterator<String> it=regionMap.keySet().iterator();
        while (it.hasNext()){
            String key=it.next();
            AreaBean.RegionAryBean bean=regionMap.get(key);
            regions.add(bean);
        }
        //绑定适配器
        adapter= new ProvinceSelectAdapter(context,regions,R.layout.window_search_product_select_province_item);
        gridView.setAdapter(adapter);
        // 设置列表项的点击事件
        gridView.setOnItemClickListener(this);
        //设置监听事件
        yesRadio.setOnClickListener(this);
        noRadio.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 前3个位置属于头部视图,需要减去偏移
        if(position>=3){
            adapter.toggle(position-3);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search_product_select_province_ll:
                dismiss();
                break;
            case R.id.search_select_province_no: //不限
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                callback.onProvinceSelected("");
                dismiss();
                break;
            case R.id.search_select_province_yes: //确定
                String ids=adapter.getSelectedIds();
                // The format of the id string comes from the adapter; the selection is kept after
                // the popup closes.
                callback.onProvinceSelected(ids);
                dismiss();
                break;
        }
    }

    // 清除选中状态
    public void resetSelection() {
        // Clears only the grid selection; the callback is not called.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    // 设置已经选中的省名
    public void setSelectedProvince(String province) {
        // Unlike the confirm path, this does not call the callback.
        this.selectedProvince = province;
        if (adapter != null) {
            adapter.selectRegion(province);
        }
    }

    // 设置顶部padding
    public void setTopPadding(int padding,Context context){
        // Above SDK 19 the padding is used as given; on 19 and below, the value returned by the
        // library call is added to it first.
        if(Build.VERSION.SDK_INT>19){
            rootLayout.setPadding(0,padding,0,0);
        }else{
            int statusBarHeight=com.code19.library.a_2.c(context);
            rootLayout.setPadding(0,statusBarHeight+padding,0,0);
        }
    }


    // 回调接口
    public interface SelectCallback{
        /**
         * Receives the adapter's id string on confirm, or an empty string for no limit.
         */
        public void onProvinceSelected(String provinceIds);
    }
}
