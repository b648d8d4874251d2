/*
 * Shows a grid of one province's cities in a popup, with an all-cities button and a mask that
 * closes it. The constructor stores the city list before initViews builds CityAdapter from it,
 * with the first city highlighted. A tap on a grid cell moves the highlight and reports the city
 * and its position. The all-cities button reports without closing, and setSelectedCity lets the
 * caller move the highlight from outside.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProvinceBean_new;
import cn.dalsafen.ui.adapter.adapter.CityAdapter;

import java.util.List;

public class ProvinceCityPopup extends BasePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private View allCityButton;
    private GridView gridView;
    private CityAdapter cityAdapter;
    private List<ProvinceBean_new.ProvinceInfoBean.CityAryBean> cities;
    private ProvinceCityListener listener;
    private View maskView;

    public ProvinceCityPopup(Context context, List<ProvinceBean_new.ProvinceInfoBean.CityAryBean> cities, ProvinceCityListener listener) {
        super(context);
        this.listener = listener;
        // Must be assigned before initViews, which passes the list to the adapter.
        this.cities = cities;
        initViews();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));
        setAnimationStyle(R.style.province_window);
        setFocusable(true);
        setContentView(view);
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_province_select_city, null);
        allCityButton = ButterKnife.findById(view, R.id.popwindow_province_all_city);
        gridView = ButterKnife.findById(view, R.id.select_city_gridview);
        maskView = ButterKnife.findById(view,R.id.select_city_mask);
        cityAdapter = new CityAdapter(context, cities);
        cityAdapter.setSelectedPosition(0);
        gridView.setAdapter(cityAdapter);
        allCityButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        maskView.setOnClickListener(this);
    }

    /**
     * Only the mask dismisses the popup; the all-cities button notifies the listener and leaves
     * the popup showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popwindow_province_all_city:
                listener.onAllCitiesSelected();
                break;
            case R.id.select_city_mask:
                if (this != null && this.isShowing()) {
                    this.dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight is updated and redrawn before the listener runs, so the grid already shows
        // the new choice when onCitySelected is called.
        cityAdapter.setSelectedPosition(position);
        cityAdapter.notifyDataSetChanged();
        ProvinceBean_new.ProvinceInfoBean.CityAryBean city = cityAdapter.getCityAt(position);
        listener.onCitySelected(city, position);
    }

    /**
     * Moves the highlight without notifying the listener, for example to restore a choice made
     * earlier.
     */
    public void setSelectedCity(int position) {
        cityAdapter.setSelectedPosition(position);
        cityAdapter.notifyDataSetChanged();
    }

    public interface ProvinceCityListener {
        void onCitySelected(ProvinceBean_new.ProvinceInfoBean.CityAryBean city, int position);

        void onAllCitiesSelected();
    }
}
