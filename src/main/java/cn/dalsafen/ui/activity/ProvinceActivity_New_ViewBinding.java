/*
 * Binds the views of a ProvinceActivity_New layout to the activity's fields, wires three views to
 * the activity's onClick, and undoes both in unbind. The constructor looks up each view in the
 * source tree by resource id. Butter Knife's Utils throws if a required id is missing, or if a
 * typed view has the wrong class. The binder keeps its own references to the three clickable
 * views, so unbind can clear their listeners after the activity's fields are nulled. The target
 * reference also marks whether the binding is live: unbind nulls it first, and a second call
 * throws.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.ProvinceLL2;
import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProvinceActivity_New_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null in unbind, which is how a repeated unbind
     * is detected.
     */
    private ProvinceActivity_New target;

    /**
     * Held apart from the activity's fields so unbind can still remove the click listeners after
     * those fields have been nulled.
     */
    private View selectOrderView;
    private View shadowView;
    /**
     * The search row has no field on the activity, so this is the only reference that lets unbind
     * clear its listener.
     */
    private View searchView;

    @UiThread
    public ProvinceActivity_New_ViewBinding(final ProvinceActivity_New target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: if the id is absent from source, or a typed lookup finds a view
        // of another class, it fails with an exception naming the quoted field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.province_smart_refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'recyclerView'", RecyclerView.class);

        target.provinceName = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'provinceName'", TextView.class);
        target.provincePic2 = Utils.findRequiredViewAsType(source, R.id.province_pic2, "field 'provincePic2'", ImageView.class);
        target.pic1 = Utils.findRequiredViewAsType(source, R.id.province_pic7_1, "field 'pic1'", ImageView.class);
        target.pic2 = Utils.findRequiredViewAsType(source, R.id.province_pic7_2, "field 'pic2'", ImageView.class);
        target.pic3 = Utils.findRequiredViewAsType(source, R.id.province_pic7_3, "field 'pic3'", ImageView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.province_pic7_desc, "field 'desc'", TextView.class);
        target.bannerImg = Utils.findRequiredViewAsType(source, R.id.province_banner_img, "field 'bannerImg'", ImageView.class);
        // Bound as plain View with no type check, so any view carrying the id is accepted.
        target.provinceTemp = Utils.findRequiredView(source, R.id.province_temp, "field 'provinceTemp'");
        target.provinceTe2 = Utils.findRequiredView(source, R.id.province_te2, "field 'provinceTe2'");
        target.provinceTe = Utils.findRequiredViewAsType(source, R.id.province_te, "field 'provinceTe'", TextView.class);
        target.rollViewPager = Utils.findRequiredViewAsType(source, R.id.province_viewpager, "field 'rollViewPager'", RollViewPager.class);
        target.maskView = Utils.findRequiredView(source, R.id.province_vertical_line2, "field 'maskView'");
        target.provinceItem1 = Utils.findRequiredView(source, R.id.province_item1_rl, "field 'provinceItem1'");
        target.provinceItem2 = Utils.findRequiredView(source, R.id.province_item2_rl, "field 'provinceItem2'");
        target.selectCity = Utils.findRequiredView(source, R.id.province_select_city, "field 'selectCity'");
        target.toolbarLL = Utils.findRequiredView(source, R.id.province_toolbar_ll, "field 'toolbarLL'");
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.province_scrollview, "field 'scrollView'", HorizontalScrollView.class);
        target.scrollViewLL = Utils.findRequiredViewAsType(source, R.id.province_scrollview_ll, "field 'scrollViewLL'", LinearLayout.class);
        // Looked up once and used twice: cast into the selectLL field, and kept as selectOrderView
        // for the listener.
        view = Utils.findRequiredView(source, R.id.province_select_order, "field 'selectLL' and method 'onClick'");
        target.selectLL = Utils.castView(view, R.id.province_select_order, "field 'selectLL'", LinearLayout.class);
        selectOrderView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a rapid double tap calls onClick once. The clicked view is passed on so the
        // activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.mll1 = Utils.findRequiredViewAsType(source, R.id.province_ll, "field 'mll1'", ProvinceLL2.class);
        target.titleLL = Utils.findRequiredViewAsType(source, R.id.temp_ll, "field 'titleLL'", LinearLayout.class);

        target.logo = Utils.findRequiredViewAsType(source, R.id.city_logo, "field 'logo'", ImageView.class);
        // shadow is both a field and a click source. shadowView keeps a separate reference because
        // target.shadow is nulled in unbind before the listener is removed.
        target.shadow = Utils.findRequiredView(source, R.id.province_select_city_shadow, "field 'shadow' and method 'onClick'");
        shadowView = target.shadow;
        shadowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.mll2 = Utils.findRequiredView(source, R.id.province_ll2, "field 'mll2'");
        // Only a listener is bound here; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.province_search_rl, "method 'onClick'");
        searchView= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProvinceActivity_New target = this.target;
        // Reached on a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree after unbind.
        target.refreshLayout = null;
        target.appBar = null;
        target.recyclerView = null;

        target.provinceName = null;
        target.provincePic2 = null;
        target.pic1 = null;
        target.pic2 = null;
        target.pic3 = null;
        target.desc = null;
        target.bannerImg = null;
        target.provinceTemp = null;
        target.provinceTe2 = null;
        target.provinceTe = null;
        target.rollViewPager = null;
        target.maskView = null;
        target.provinceItem1 = null;
        target.provinceItem2 = null;
        target.selectCity = null;
        target.toolbarLL = null;
        target.collapsing_toolbar = null;
        target.scrollView = null;
        target.scrollViewLL = null;
        target.selectLL = null;
        target.mll1 = null;
        target.titleLL = null;
        target.logo = null;
        target.shadow = null;
        target.mll2 = null;

        // Listeners are cleared through the binder's own references, because the activity fields
        // above are already null. The anonymous listeners capture target, so removing them also
        // releases that reference.
        selectOrderView.setOnClickListener(null);
        selectOrderView = null;
        shadowView.setOnClickListener(null);
        shadowView = null;
        searchView.setOnClickListener(null);
        searchView = null;

    }
}
