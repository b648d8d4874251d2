/*
 * Shows a full-screen, three-level picker in which the user drills down from a province to a city
 * to an area, and reports the final choice through AddressListener. The three lookup maps given to
 * the constructor hold all the data. The province map's values fill the first list, and each pick
 * uses the ids chosen so far to look up the next map, then refills the next list and its adapter.
 * Item taps and tab taps move a HorizontalScrollLayout between pages 0, 1 and 2 and show the
 * matching boss view. The stored ids decide which tabs respond. An area tap fires the listener and
 * dismisses the window, and setSelectedAddress preloads an earlier choice.
 */
package cn.dalsafen.ui.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.AreaBean.RegionAryBean;
import cn.dalsafen.bean.AreaBean.RegionAryBean.ChildBeanX;
import cn.dalsafen.bean.AreaBean.RegionAryBean.ChildBeanX.ChildBean;
import cn.dalsafen.ui.adapter.adapter.AreaAdapter;
import cn.dalsafen.ui.adapter.adapter.CityAdapter2;
import cn.dalsafen.ui.adapter.adapter.TownAdapter;
import cn.dalsafen.ui.customview.HorizontalScrollLayout;
import cn.dalsafen.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPopup extends BasePopupWindow implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PopupWindow.OnDismissListener {

    private Context context;

    private AddressListener listener;

    /**
     * contentView is the inflated root. The three boss views are shown one at a time to match the
     * current page. Tapping cityTempView dismisses the popup.
     */
    private View contentView, cityTempView, provinceBoss, cityBoss, areaBoss;

    private ImageView stopButton;

    private HorizontalScrollLayout scrollLayout;

    private RadioButton provinceTab, cityTab, areaTab;

    /**
     * Pages 0, 1 and 2 of scrollLayout hold these lists in this order, which is what the
     * scrollToPage indices below rely on.
     */
    private ListView provinceList, cityList, areaList;

    private CityAdapter2 provinceAdapter;

    private AreaAdapter cityAdapter;

    private TownAdapter areaAdapter;

    /**
     * Backing lists for the three adapters. cities and areas are rebuilt or refilled on each pick,
     * so a position received in onItemClick is read from the list last handed to that adapter.
     */
    private List<RegionAryBean> provinces;

    private List<ChildBeanX> cities;

    private List<ChildBean> areas;

    /**
     * provinceMap is keyed by province id, cityMap by province id and then city id, and areaMap
     * adds a third level keyed by area id. Every province id needs an entry in cityMap, and every
     * province and city pair needs one in areaMap, because the lookups below chain calls on the
     * result of get without checking it.
     */
    private ArrayMap<String, RegionAryBean> provinceMap;

    private ArrayMap<String, ArrayMap<String, ChildBeanX>> cityMap;

    private ArrayMap<String, ArrayMap<String, ArrayMap<String, ChildBean>>> areaMap;

    /**
     * An empty id means nothing is chosen at that level. The city and area tabs only switch pages
     * when the id of the level above is non-empty.
     */
    private String provinceId = "", provinceName = "", cityId = "", cityName = "", areaId = "", areaName = "";

    private int provinceIndex = -1, cityIndex = -1, areaIndex = -1;

    /**
     * The maps must already be filled, because bindViews copies provinceMap's values into a new
     * list only once; later changes to provinceMap do not reach the province list.
     */
    public AddressSelectPopup(Context context, AddressListener listener,
                              ArrayMap<String, RegionAryBean> provinceMap,
                              ArrayMap<String, ArrayMap<String, ChildBeanX>> cityMap,
                              ArrayMap<String, ArrayMap<String, ArrayMap<String, ChildBean>>> areaMap) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.provinceMap = provinceMap;
        this.cityMap = cityMap;
        this.areaMap = areaMap;

        // Must run before setContentView below, because it creates contentView.
        bindViews();

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));
        this.setFocusable(true);
        this.setContentView(contentView);

        provinceTab.setOnClickListener(this);
        cityTab.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        cityTempView.setOnClickListener(this);
        // Each long press is consumed by onItemLongClick returning true, so it is not also
        // delivered as an item click.
        provinceList.setOnItemLongClickListener(this);
        cityList.setOnItemLongClickListener(this);
        areaList.setOnItemLongClickListener(this);

        this.setOnDismissListener(this);
    }

    /**
     * The three lists are looked up inside scrollLayout rather than from the root. The province
     * adapter starts full, while the city and area adapters start empty and stay empty until a
     * pick fills them.
     */
    private void bindViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_address_select_address, null);

        scrollLayout = ButterKnife.findById(contentView, R.id.window_address_scrollview);

        provinceList = ButterKnife.findById(scrollLayout, R.id.window_address_select_province_listview);
        cityList = ButterKnife.findById(scrollLayout, R.id.window_address_select_city_listview);
        areaList = ButterKnife.findById(scrollLayout, R.id.window_address_select_area_listview);
        cityTempView = ButterKnife.findById(contentView, R.id.window_address_select_city_tempview);

        stopButton = ButterKnife.findById(contentView, R.id.window_address_stop);

        provinceTab = ButterKnife.findById(contentView, R.id.window_address_select_province);
        cityTab = ButterKnife.findById(contentView, R.id.window_address_select_city);
        areaTab = ButterKnife.findById(contentView, R.id.window_address_select_area);

        provinceBoss = ButterKnife.findById(contentView, R.id.window_address_select_province_boss);
        cityBoss = ButterKnife.findById(contentView, R.id.window_address_select_city_boss);
        areaBoss = ButterKnife.findById(contentView, R.id.window_address_select_area_boss);

        provinces = new ArrayList<>(provinceMap.values());
        provinceAdapter = new CityAdapter2(context, provinces, R.layout.activity_product_select_city_item);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(this);

        cities = new ArrayList<>();
        cityAdapter = new AreaAdapter(context, cities, R.layout.activity_product_select_city_item);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(this);

        areas = new ArrayList<>();
        areaAdapter = new TownAdapter(context, areas, R.layout.activity_product_select_city_item);
        areaList.setAdapter(areaAdapter);
        areaList.setOnItemClickListener(this);

        // With touch scrolling off, pages change only through scrollToPage, so the user cannot
        // swipe to a level whose list has not been loaded.
        scrollLayout.touchScrollEnabled = false;
    }

    @Override
    public void onDismiss() {
        // Restores full opacity on the host window. The context passed in must be an Activity, or
        // this cast throws ClassCastException.
        WindowUtil.setBackgroundAlpha((Activity) context, 1.0f);
    }

    @Override
    public void onClick(View view) {
        // Each tab case scrolls to its page, shows only that page's boss view, gives the active
        // tab the white background and gives the other two tabs the gray variant.
        switch (view.getId()) {
            case R.id.window_address_stop:
            case R.id.window_address_select_city_tempview:
                dismiss();

                break;
            case R.id.window_address_select_province:
                scrollLayout.scrollToPage(0);
                provinceBoss.setVisibility(View.VISIBLE);
                cityBoss.setVisibility(View.GONE);
                areaBoss.setVisibility(View.GONE);
                provinceTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3);
                cityTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                areaTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                break;
            case R.id.window_address_select_city:
                // This tab stays inactive until a province is picked.
                if (provinceId.length() > 0) {
                    scrollLayout.scrollToPage(1);
                    provinceBoss.setVisibility(View.GONE);
                    cityBoss.setVisibility(View.VISIBLE);
                    areaBoss.setVisibility(View.GONE);
                    provinceTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                    cityTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3);
                    areaTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                }
                break;
            case R.id.window_address_select_area:
                // cityId is cleared on every province pick, so this tab works only after a city
                // tap or setSelectedAddress.
                if (cityId.length() > 0) {
                    scrollLayout.scrollToPage(2);
                    provinceBoss.setVisibility(View.GONE);
                    cityBoss.setVisibility(View.GONE);
                    areaBoss.setVisibility(View.VISIBLE);
                    provinceTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                    cityTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                    areaTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3);

                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped list is identified by its view id, and i is the row position in that list's
        // current data.
        switch (adapterView.getId()) {
            case R.id.window_address_select_province_listview:
                // Example: tapping row 3 reads provinces.get(3), stores its name and id, and marks
                // row 3 as selected in the adapter.
                provinceName = provinces.get(i).getRegion_name();
                provinceId = provinces.get(i).getRegion_id();
                provinceAdapter.setSelectedIndex(i);
                provinceAdapter.notifyDataSetChanged();

                // 进入市列表
                cities = new ArrayList<>();
                cities.addAll(cityMap.get(provinceId).values());
                cityAdapter.setItems(cities);
                cityAdapter.setSelectedIndex(-1);
                cityAdapter.notifyDataSetChanged();
                cityId = "";

                // 进入区列表
                areas = new ArrayList<>();
                areaAdapter.setItems(areas);
                areaAdapter.notifyDataSetChanged();
                areaAdapter.setSelectedIndex(-1);
                areaId = "";

                // Jumps to the city page and puts the prompt text back on the city and area tabs,
                // so after the jump only the province tab shows a real name.
                scrollLayout.scrollToPage(1);
                provinceTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                cityTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3);
                areaTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                provinceBoss.setVisibility(View.GONE);
                cityBoss.setVisibility(View.VISIBLE);
                areaBoss.setVisibility(View.GONE);
                provinceTab.setText(provinceName);
                cityTab.setText("请选择市");
                areaTab.setText("请选择区县");

                break;
            case R.id.window_address_select_city_listview:
                // The area lookup uses both the stored provinceId and the new cityId, because
                // areaMap is nested by province and then by city.
                cityName = cities.get(i).getRegion_name();
                cityId = cities.get(i).getRegion_id();
                cityAdapter.setSelectedIndex(i);
                cityAdapter.notifyDataSetChanged();

                // 进入区列表
                areaId = "";
                areas = new ArrayList<>();
                areas.addAll(areaMap.get(provinceId).get(cityId).values());
                areaAdapter.setItems(areas);
                areaAdapter.setSelectedIndex(-1);
                areaAdapter.notifyDataSetChanged();

                provinceTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                cityTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3_gray);
                areaTab.setBackgroundResource(R.drawable.shape_solid_white_radius_l_t_r_t_3);
                provinceBoss.setVisibility(View.GONE);
                cityBoss.setVisibility(View.GONE);
                areaBoss.setVisibility(View.VISIBLE);
                cityTab.setText(cityName);
                areaTab.setText("请选择区县");

                scrollLayout.scrollToPage(2);
                break;
            case R.id.window_address_select_area_listview:
                // The final level completes the choice. All six values go to the listener, and
                // then dismiss runs, which calls onDismiss and restores the background alpha.
                areaName = areas.get(i).getRegion_name();
                areaId = areas.get(i).getRegion_id();
                areaTab.setText(areaName);
                areaAdapter.setSelectedIndex(i);
                listener.onAddressSelected(provinceId, provinceName, cityId, cityName, areaId, areaName);
                dismiss();
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return true;
    }

    /**
     * Restores an earlier address. The six fields are overwritten directly, the city and area
     * lists are cleared and refilled in place from the maps, and each adapter's selectByName is
     * given the matching name. provinceId, and the pair provinceId and cityId, must exist as keys
     * in the maps. Since cityId ends up non-empty, both the city tab and the area tab respond
     * afterwards.
     */
    public void setSelectedAddress(String provinceId, String provinceName, String cityId,
                                   String cityName, String areaId, String areaName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.areaId = areaId;
        this.areaName = areaName;

        provinceAdapter.selectByName(provinceName);
        provinceAdapter.notifyDataSetChanged();
        cities.clear();
        cities.addAll(cityMap.get(provinceId).values());
        cityAdapter.setItems(cities);
        cityAdapter.selectByName(cityName);
        cityAdapter.notifyDataSetChanged();
        areas.clear();
        areas.addAll(areaMap.get(provinceId).get(cityId).values());
        areaAdapter.setItems(areas);
        areaAdapter.selectByName(areaName);
        areaAdapter.notifyDataSetChanged();

        provinceTab.setText(provinceName);
        cityTab.setText(cityName);
        areaTab.setText(areaName);
    }

    /**
     * Receives the chosen province, city and area, each as an id and a display name. It is called
     * only from an area-list tap.
     */
    public interface AddressListener {

        void onAddressSelected(String provinceId, String provinceName, String cityId, String cityName,
                               String areaId, String areaName);

    }
}
