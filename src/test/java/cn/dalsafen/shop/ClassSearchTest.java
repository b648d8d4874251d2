/*
 * Opens ClassSearchActivity with a class name and comma-joined class ids, then checks the product
 * list against the fields of the list request it sends. Those fields are cID for the classes,
 * poType for the sort, pProvince for the province filter and pPage for paging. Each test waits for
 * the first load before acting, then waits for both the request field and the changed rows, since
 * results arrive asynchronously. Overseas classes hide the province filter, an empty class shows a
 * single no-data row, and a failed page is requested again.
 */
package cn.dalsafen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.dalsafen.R;
import cn.dalsafen.bean.AreaBean;
import cn.dalsafen.ui.activity.ClassSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class ClassSearchTest extends ShopTestBase {
    private static final String LIST = "ProductNController/getProductListByParame";

    /**
     * Builds the screen from the same two extras the category tab sends, className and classId.
     */
    private ClassSearchActivity open(String name, String ids) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassSearchActivity.class)
                .putExtra("className", name).putExtra("classId", ids);
        return Robolectric.buildActivity(ClassSearchActivity.class, i).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void sortsBySalesPriceAndNewest() {
        ClassSearchActivity a = open("地方特产", "21,22,2");
        final RecyclerView rv = a.findViewById(R.id.class_search_recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() >= 5);
        // The ids reach the server unchanged as cID.
        assertEquals("21,22,2", server.last(LIST).fields.get("cID"));
        assertEquals("宁波水磨年糕", text(row(rv, 0), R.id.product_item_title));
        assertEquals("西湖龙井明前特级", text(row(rv, 4), R.id.product_item_title));
        assertEquals(Arrays.asList("综合", "价格", "最新", "产地"), texts(a.findViewById(R.id.class_search_group_ll)));

        tap(a, R.id.class_search_price_ll);
        // The first tap on price sends poType 5, which puts the raisins second; a second tap sends
        // 2 and brings the longjing tea to the top.
        waitUntil(() -> "5".equals(server.last(LIST).fields.get("poType")) && rowTexts(rv, 1).contains("吐鲁番无核白葡萄干"));
        tap(a, R.id.class_search_price_ll);
        waitUntil(() -> "2".equals(server.last(LIST).fields.get("poType")) && rowTexts(rv, 0).contains("西湖龙井明前特级"));
        tap(a, R.id.class_search_btn_3);
        waitUntil(() -> "3".equals(server.last(LIST).fields.get("poType")) && rowTexts(rv, 1).contains("大理鲜花饼礼盒"));
        // The request for the newest sort still asks for page 1.
        assertEquals("1", server.last(LIST).fields.get("pPage"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void filtersByProvinceExceptForOverseasClasses() {
        ClassSearchActivity a = open("地方特产", "21,22,2");
        final RecyclerView rv = a.findViewById(R.id.class_search_recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() >= 5);
        tap(a, R.id.class_search_btn_4);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.search_select_province_gridview);
        // Each grid item is an AreaBean.RegionAryBean; the one named 浙江 is clicked by its
        // position.
        for (int pos = 3; pos < grid.getAdapter().getCount(); pos++) {
            if ("浙江".equals(((AreaBean.RegionAryBean) grid.getAdapter().getItem(pos)).getRegion_name())) {
                grid.performItemClick(null, pos, pos);
            }
        }
        click(popup.getContentView().findViewById(R.id.search_select_province_yes));
        // Confirming sends pProvince 330000 and cuts the list to the two products it matches.
        waitUntil(() -> "330000".equals(server.last(LIST).fields.get("pProvince")) && rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("宁波水磨年糕", "西湖龙井明前特级"), Arrays.asList(text(row(rv, 0), R.id.product_item_title), text(row(rv, 1), R.id.product_item_title)));

        ClassSearchActivity overseas = open("境外特产", "31,32,3");
        // 境外特产 with ids 31,32,3 hides the province button at once, without waiting for a load.
        assertEquals(View.GONE, overseas.findViewById(R.id.class_search_btn_4).getVisibility());
    }

    @Test
    public void pagesAndShowsTheEmptyView() {
        // 25 extra products in class 22 make more than one page, so the first load shows over 20
        // rows.
        addProducts(25, "22", "云雾茶");
        ClassSearchActivity a = open("茶叶冲饮", "22");
        final RecyclerView rv = a.findViewById(R.id.class_search_recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() > 20);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Scrolling to the last row asks for pPage 2. More than 26 rows means the second page was
        // appended, and exactly 2 list requests means the scroll asked only once.
        waitUntil(() -> "2".equals(server.last(LIST).fields.get("pPage")) && rv.getAdapter().getItemCount() > 26);
        assertEquals(2, server.requests(LIST).size());

        ClassSearchActivity empty = open("空分类", "99");
        final RecyclerView none = empty.findViewById(R.id.class_search_recyclerview);
        waitUntil(() -> rowTexts(none, 0).contains(empty.getString(R.string.no_data_2)));
        // Class 99 has no products, so the list holds the no-data row alone.
        assertEquals(1, none.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        addProducts(25, "22", "云雾茶");
        ClassSearchActivity a = open("茶叶冲饮", "22");
        final RecyclerView rv = a.findViewById(R.id.class_search_recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() > 20);
        // failedPageAskedAgain returns the retried request, which must again be for page 2.
        assertEquals("2", failedPageAskedAgain(rv, LIST).fields.get("pPage"));
    }
}
