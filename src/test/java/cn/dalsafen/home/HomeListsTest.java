/*
 * Drives the home tab and the product lists it opens against the server's seed data, which some
 * tests extend with more products and activity goods before the screen starts. Most tests wait for
 * rows, check which fields the list request sent, read row texts, and click a row to see which
 * detail screen starts and with which extras. pages and failedLoadsAreRetried cover paging: pages
 * lays the list out until its last row asks for page 2, and failedLoadsAreRetried checks a failed
 * page or pull while offline. The nearby and province tests also feed location, geocoder and
 * map-bridge input through Robolectric shadows.
 */
package cn.dalsafen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.AroundProductActivity;
import cn.dalsafen.ui.activity.HolidayActivity;
import cn.dalsafen.ui.activity.Hot24HourActivity;
import cn.dalsafen.ui.activity.KillActivity;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.ProductDetailTogetherActivity_New;
import cn.dalsafen.ui.activity.ProvinceActivity_New;
import cn.dalsafen.ui.activity.SpecialActivity;
import cn.dalsafen.ui.activity.TogetherBuyActivity;
import cn.dalsafen.ui.customview.dialog.LoadingDialog;
import cn.dalsafen.utils.LocationHelper;
import server.ShopState;

/** The home tab and the lists it opens, on the server replacement's seed data. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends HomeTestBase {

    /**
     * Waits until an adapter is attached and holds at least rows items; the count is the
     * adapter's, so it can include rows that are not products.
     */
    private static RecyclerView waitForRows(android.app.Activity a, int id, final int rows) {
        final RecyclerView rv = a.findViewById(id);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= rows);
        return rv;
    }

    /** Lays the list out until its last row asks the server for page 2 of a full first page. */
    private void pages(RecyclerView rv, String path, String pageField) {
        // Each pass lays the list out again so its rows are bound, and the loop stops once the
        // path has been called twice: the first page and the next.
        waitUntil(() -> {
            layout(rv);
            return calls(path) == 2;
        });
        // The second call is the one for page 2.
        assertEquals("2", server.last(path).fields.get(pageField));
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.public_title)).getText().toString();
    }

    /** Adds n products of city 330100 (杭州市) to the server, new arrivals, named word0..word(n-1). */
    private void addProducts(int n, String word) {
        // Edits to server.state happen under its monitor, as the other edits in this class do.
        synchronized (server.state) {
            for (int i = 0; i < n; i++) {
                ShopState.Product p = new ShopState.Product();
                // Ids are "9" followed by the index: i = 3 gives "93" and i = 12 gives "912".
                // addActivityGoods, the treasure list and the group buys use the same scheme, so
                // they point at these products.
                p.id = "9" + i;
                p.name = word + i;
                p.shop = "3";
                p.cls = "21";
                p.province = "330000";
                p.city = "330100";
                p.price = 20 + i;
                p.discount = 10 + i;
                p.thumb = "img/p106.png";
                p.fresh = true;
                // Each later product is one second older, so word0 is the newest, and the
                // new-arrivals list shows it in row 0.
                p.addTime = System.currentTimeMillis() - i * 1000L;
                p.stock.put("0", 10);
                server.state.products.add(p);
            }
        }
    }

    /** Points the app at a closed port (the server can't be reached), or back at the server. */
    /** Twenty more goods (9x, the products addProducts adds) in an activity's list. */
    private void addActivityGoods(List<ShopState.ActivityGood> goods) {
        synchronized (server.state) {
            for (int i = 0; i < 20; i++) {
                ShopState.ActivityGood g = new ShopState.ActivityGood();
                // Same id scheme as addProducts, so with n = 20 these match products 90 to 919.
                g.gID = "9" + i;
                goods.add(g);
            }
        }
    }

    /**
     * On a list showing a full first page: a next page that fails is asked for again (page 2, not
     * 3) once the server is back, and a pull that fails ends its spinner.
     */
    private void failedLoadsAreRetried(android.app.Activity a, int listId, String path) throws Exception {
        // Waits for 21 adapter items before testing the next page.
        RecyclerView rv = waitForRows(a, listId, 21);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // The failed next page is asked for again as page 2, not 3.
        assertEquals("2", failedPageAskedAgain(rv, path).fields.get("aPage"));
        waitUntil(() -> !adapter.isLoading());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) rv.getParent();
        // The pull runs offline; its spinner must stop even though the refresh fails, and the
        // connection is restored before returning.
        offline(true);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        offline(false);
    }

    @Test
    public void homeTabShowsItsSectionsAndPullToRefreshReloadsThem() throws Exception {
        MainActivity main = StartTest.startMain();
        List<String> shown = StartTest.homeTexts(main);
        assertTrue(shown.contains("生鲜果蔬"));
        assertTrue(shown.contains("距离结束时间"));
        assertFalse(shown.contains("年货礼包"));

        synchronized (server.state) {
            // Renaming the first category changes what the next load returns.
            server.state.categories.get(0).name = "年货礼包";
        }
        SwipeRefreshLayout swipe = main.findViewById(R.id.f1_swiperefresh);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        // The pull loads the index data a second time, and the new name is shown.
        assertEquals(2, calls("IndexNController/getNewIndexData"));
        assertTrue(StartTest.homeTexts(main).contains("年货礼包"));
    }

    @Test
    public void homeListScrolledPastOneScreenShowsTheJumpButton() {
        MainActivity main = StartTest.startMain();
        RecyclerView list = screen(main).findViewById(R.id.public_xrecyclerview);
        // Scrolling three list heights moves well past one screen.
        list.scrollBy(0, 3 * list.getHeight());
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.f1_recommend_btn).getVisibility());
    }

    @Test
    public void flashSaleListsItsProductsWithTheCountdownStateAndOpensOneWithAType1() {
        // pbID "1" names the flash sale whose products are listed.
        KillActivity kill = Robolectric.buildActivity(KillActivity.class,
                new Intent().putExtra("pbID", "1")).setup().get();
        RecyclerView rv = waitForRows(kill, R.id.percent_recyclerview, 3);
        // The first load asks for page 1.
        assertEquals("1", server.last("ActivityController/getFlashSaleProductList").fields.get("aPage"));
        layout(rv);
        assertTrue(texts(rv).contains("距离结束时间"));
        // Row 1 is the first product row, with its name and buy button.
        List<String> first = rowTexts(rv, 1);
        assertTrue(first.contains("阿克苏冰糖心苹果"));
        assertTrue(first.contains("立即秒杀"));
        clickRow(rv, 1);
        // The product opens with gID 102 and aType "1", and atID carries the flash sale's pbID.
        Intent product = nextStarted(kill, ProductDetailActivity_New.class);
        assertEquals("102", product.getStringExtra("gID"));
        assertEquals("1", product.getStringExtra("aType"));
        assertEquals("1", product.getStringExtra("atID"));
    }

    @Test
    public void holidaySpecialShowsItsHeaderAndPagedListAndOpensAProductWithAType3() {
        addProducts(20, "年货");
        synchronized (server.state) {
            // Twenty goods at price 9 for the first special point at products 90 to 919 and, with
            // the seed goods, fill a full first page.
            for (int i = 0; i < 20; i++) {
                ShopState.ActivityGood g = new ShopState.ActivityGood();
                g.gID = "9" + i;
                g.price = 9;
                server.state.specials.get(0).goods.add(g);
            }
        }
        HolidayActivity holiday = Robolectric.buildActivity(HolidayActivity.class,
                new Intent().putExtra("taID", "1")).setup().get();
        // Waits for 21 adapter items before the header and paging checks.
        RecyclerView rv = waitForRows(holiday, R.id.swipe_recyclerview_act_recyclerview, 21);
        // the server's title replaces the screen's own, and the header shows the special's list image
        assertEquals("年货节特惠", title(holiday));
        waitUntil(() -> {
            layout(rv);
            // The header's list image is fetched from the server, so its path is counted like any
            // request.
            return calls("img/special-1-list.png") == 1;
        });
        assertTrue(rowTexts(rv, 1).contains("西湖龙井明前特级"));
        pages(rv, "ActivityController/getSpecialProductList", "aPage");
        // the load-more row counts too: wait for page 2's last product itself
        waitUntil(() -> rv.getAdapter().getItemCount() == 24 && rowTexts(rv, 23).contains("年货19"));
        // Row 2 is product 107, which opens with aType "3" and with atID taken from taID.
        clickRow(rv, 2);
        Intent product = nextStarted(holiday, ProductDetailActivity_New.class);
        assertEquals("107", product.getStringExtra("gID"));
        assertEquals("3", product.getStringExtra("aType"));
        assertEquals("1", product.getStringExtra("atID"));
    }

    @Test
    public void hotNewAndCityListsArePagedGrids() {
        // 25 new products are more than the 20 that a first page holds, so a page 2 exists.
        addProducts(25, "新品");
        Hot24HourActivity fresh = Robolectric.buildActivity(Hot24HourActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView rv = waitForRows(fresh, R.id.swipe_recyclerview_act_recyclerview, 20);
        // type 1 asks for new arrivals.
        assertEquals("new", server.last("ActivityController/getHotAndUpdatedProductList").fields.get("pType"));
        assertTrue(rowTexts(rv, 0).contains("新品0"));
        // Row 0 shows the newest added product and, separately, the new tag.
        assertTrue(rowTexts(rv, 0).contains("新品"));
        // the last row of a full page asks for the next one
        pages(rv, "ActivityController/getHotAndUpdatedProductList", "aPage");

        // type 3 lists a city's products, and its cityID is sent as pCity.
        Hot24HourActivity city = Robolectric.buildActivity(Hot24HourActivity.class, new Intent()
                .putExtra("type", 3).putExtra("cityName", "杭州市").putExtra("cityID", "330100")).setup().get();
        RecyclerView cityRows = waitForRows(city, R.id.swipe_recyclerview_act_recyclerview, 20);
        assertEquals("330100", server.last("ProductNController/getProductListByParame").fields.get("pCity"));
        assertTrue(rowTexts(cityRows, 0).size() > 0);
        clickRow(cityRows, 0);
        assertTrue(nextStarted(city, ProductDetailActivity_New.class).getStringExtra("gID") != null);

        // the hot list: best sellers first, each card with its name and price but no "新品" tag
        Hot24HourActivity hot = Robolectric.buildActivity(Hot24HourActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        // type 0 asks for the hot list; three seed products are enough here.
        RecyclerView hotRows = waitForRows(hot, R.id.swipe_recyclerview_act_recyclerview, 3);
        assertEquals("hot", server.last("ActivityController/getHotAndUpdatedProductList").fields.get("pType"));
        // The title comes from the string resource, not from the server.
        assertEquals(hot.getString(R.string.Hot24HourActivity), title(hot));
        List<String> top = rowTexts(hotRows, 0);
        assertTrue(top.contains("阿克苏冰糖心苹果"));
        // The hot card has no new tag.
        assertFalse(top.contains("新品"));
        clickRow(hotRows, 0);
        assertEquals("102", nextStarted(hot, ProductDetailActivity_New.class).getStringExtra("gID"));
    }

    @Test
    public void nearbyTakesTheCityFromTheLocationServiceAndListsItsProducts() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // A fresh GPS fix at these coordinates, set as the enabled provider's last known location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.26);
        here.setLongitude(120.13);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address hangzhou = new Address(Locale.CHINA);
        hangzhou.setAdminArea("浙江省");
        hangzhou.setLocality("杭州市");
        // The geocoder answers every lookup with this one address.
        shadowOf(geocoder()).setFromLocation(Collections.singletonList(hangzhou));
        // The permissions are granted in the shadow app, and the callback is then called by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        AroundProductActivity around = Robolectric.buildActivity(AroundProductActivity.class).setup().get();
        around.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView rv = waitForRows(around, R.id.id_recyclerview, 2);
        // The locality from the geocoder is sent as cityName.
        assertEquals("杭州市", server.last("IndexNController/getLocationProductList").fields.get("cityName"));
        layout(rv);
        // The header joins the admin area and the locality with a space.
        assertTrue(texts(rv).contains("浙江省 杭州市"));
        assertTrue(texts(rv).contains("西湖龙井明前特级"));
        // With the location granted, the card that asks for it stays hidden.
        assertEquals(View.GONE, around.findViewById(R.id.around_product_location_cardview).getVisibility());
        clickRow(rv, 1);
        assertTrue(nextStarted(around, ProductDetailActivity_New.class).getStringExtra("gID") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void nearbyWithTheLocationRefusedShowsTheCardThatAsksAgainOrOpensTheSettings() {
        AroundProductActivity around = Robolectric.buildActivity(AroundProductActivity.class).setup().get();
        around.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Runs the work the denial posted before the card is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen(screen(around).findViewById(R.id.around_product_location_cardview)));
        // Once the location is refused, the screen asks the server for nothing.
        assertEquals(0, calls("IndexNController/getLocationProductList"));
        assertEquals("去设置", text(around, R.id.go2set_power));
        tap(around, R.id.go2set_power);
        // The card's button asks again with request code 1, which the next call answers.
        assertEquals(1, shadowOf(around).getLastRequestedPermission().requestCode);
        // refused again, for good: the card's request opens this app's page in the system settings
        around.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(around).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens for this app's package.
        assertEquals("package:cn.dalsafen", settings.getDataString());
    }

    /** The location helper's geocoder, whose answers Robolectric lets a test set. */
    private static Geocoder geocoder() throws Exception {
        // The helper keeps its geocoder in a private field, which is read by reflection on the
        // helper's singleton.
        Field f = LocationHelper.class.getDeclaredField("geocoder");
        f.setAccessible(true);
        // If the helper has not made one yet, one is set here so that the test and the helper
        // share the same instance.
        if (f.get(LocationHelper.getInstance()) == null) {
            f.set(LocationHelper.getInstance(), new Geocoder(RuntimeEnvironment.getApplication(), Locale.getDefault()));
        }
        return (Geocoder) f.get(LocationHelper.getInstance());
    }

    @Test
    public void specialsListIsPagedAndOpensAProduct() {
        addProducts(20, "新奇");
        synchronized (server.state) {
            // Ids 90 to 919 join the treasure list, on top of the seed products.
            for (int i = 0; i < 20; i++) server.state.treasure.add("9" + i);
        }
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        // 21 adapter items: a full first page.
        RecyclerView rv = waitForRows(special, R.id.simple_rv1, 21);
        assertTrue(rowTexts(rv, 1).contains("云南野生松茸干片"));
        // the specials have no countdown: the header's hidden counter group takes it with it
        View header = row(rv, 0);
        // Neither the counter nor its state text is shown.
        assertFalse(header.findViewById(R.id.limit_time_counter).isShown() || header.findViewById(R.id.limit_time_counter_state).isShown());
        assertTrue(rowTexts(rv, 2).contains("北海道白色恋人饼干"));
        // Row 2 opens product 108.
        clickRow(rv, 2);
        assertEquals("108", nextStarted(special, ProductDetailActivity_New.class).getStringExtra("gID"));
        pages(rv, "ActivityController/getCuriositiesProcutList", "aPage");
        // the load-more row counts too: wait for page 2's last product itself
        waitUntil(() -> rv.getAdapter().getItemCount() == 23 && rowTexts(rv, 22).contains("新奇19"));
    }

    @Test
    public void groupBuyListIsPagedAndOpensTheGroupBuyDetail() {
        addProducts(20, "拼团");
        synchronized (server.state) {
            for (int i = 0; i < 20; i++) {
                ShopState.GroupBuy g = new ShopState.GroupBuy();
                g.id = "9" + i;
                g.gID = "9" + i;
                // Each group buy runs from an hour ago to an hour from now, so it is running when
                // the list loads.
                g.start = System.currentTimeMillis() - 3600_000L;
                g.end = System.currentTimeMillis() + 3600_000L;
                g.prices.put("2", 9.9);
                server.state.groupBuys.add(g);
            }
        }
        TogetherBuyActivity together = Robolectric.buildActivity(TogetherBuyActivity.class).setup().get();
        RecyclerView rv = waitForRows(together, R.id.recyclerview_act_rv, 21);
        List<String> first = rowTexts(rv, 1);
        assertTrue(first.contains("大理鲜花饼礼盒"));
        assertTrue(first.contains("我要拼团"));
        clickRow(rv, 1);
        // A group-buy row opens the group-buy detail screen, not the plain product screen.
        assertEquals("104", nextStarted(together, ProductDetailTogetherActivity_New.class).getStringExtra("gID"));
        pages(rv, "ActivityController/getFightGroupProductList", "aPage");
        // the load-more row counts too: wait for page 2's last product itself
        waitUntil(() -> rv.getAdapter().getItemCount() == 22 && rowTexts(rv, 21).contains("拼团19"));
    }

    @Test
    public void provinceFromTheMapShowsItsCitiesAndProductsFiltersByCityAndPages() throws Exception {
        // 25 Hangzhou products on top of the seed data, so the province list has more than one
        // page.
        addProducts(25, "杭州好物");
        MainActivity main = StartTest.startMain();
        // the map page calls window.android.showMessage(id) on the WebView's own thread when 浙江 is tapped
        com.tencent.smtt.sdk.WebView map = main.findViewById(R.id.f1_web);
        // The shadow WebView records interfaces added under a name, and "android" is the one the
        // map page calls.
        Object bridge = shadowOf((android.webkit.WebView) map.getView()).getJavascriptInterface("android");
        java.lang.reflect.Method show = bridge.getClass().getMethod("showMessage", String.class);
        // The annotation is what lets page script call the method.
        assertTrue(show.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        // The bridge is called off the main thread, as the page would call it, and join ensures
        // the call has returned before the looper runs what it posted.
        Thread page = new Thread(() -> {
            try {
                show.invoke(bridge, "31");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        page.start();
        page.join();
        // Advances the main looper by 500 ms so that posted and delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent open = nextStarted(main, ProvinceActivity_New.class);
        // Id "31" opens the province screen for 浙江.
        assertEquals("浙江", open.getStringExtra("provinceName"));

        ProvinceActivity_New province;
        // as on a phone, the page is drawn before the server answers (the head's height is read then)
        synchronized (server.state) {
            // The screen is set up and given 100 ms of looper time while the monitor is held.
            province = Robolectric.buildActivity(ProvinceActivity_New.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        final TextView name = province.findViewById(R.id.province_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("浙江", name.getText().toString());
        List<String> tabs = texts(province.findViewById(R.id.province_scrollview_ll));
        // The tabs are the whole province first, then its two cities in order.
        assertEquals(java.util.Arrays.asList("全部馆", "杭州市", "宁波市"), tabs);
        RecyclerView goods = province.findViewById(R.id.rlv);
        // a full first page (20 when the page sends no size) asks for the next one of the same province
        waitUntil(() -> {
            layout(goods);
            // Laying out in each pass binds the last row, which asks for more, and the wait ends
            // at 27 items.
            return goods.getAdapter().getItemCount() == 27;
        });
        // That next request is for page 2.
        assertEquals("2", server.last("ProductNController/getProductListByParame").fields.get("pPage"));

        ((android.view.ViewGroup) province.findViewById(R.id.province_scrollview_ll)).getChildAt(2).performClick();
        // Child 2 is the second city, and its list shrinks to the one product it has.
        waitUntil(() -> server.last("ProductNController/getProductListByParame") != null
                && goods.getAdapter().getItemCount() == 1);
        // The city tab sends its id as pCity.
        assertEquals("330200", server.last("ProductNController/getProductListByParame").fields.get("pCity"));
        assertTrue(rowTexts(goods, 0).contains("宁波水磨年糕"));

        // sort by price: the order menu opens once the head has folded away
        province.findViewById(R.id.province_select_order).performClick();
        // Allows up to 20 rounds of 100 ms for the order popup to appear.
        for (int i = 0; i < 20 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        PopupWindow order = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(order.isShowing());
        order.getContentView().findViewById(R.id.popwindow_province_order_price).performClick();
        // Sorting by price sends poType "5" and keeps the picked city.
        waitUntil(() -> "5".equals(server.last("ProductNController/getProductListByParame").fields.get("poType")));
        assertEquals("330200", server.last("ProductNController/getProductListByParame").fields.get("pCity"));
        // the sorted reply lands before the next tab is tapped (a late one would replace that tab's list)
        for (int i = 0; i < 20; i++) {
            // Gives about 300 ms of looper time for the sorted reply to land.
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ((android.view.ViewGroup) province.findViewById(R.id.province_scrollview_ll)).getChildAt(1).performClick();
        // Child 1, the first city, gets back more than a page of rows, and laying it out asks for
        // page 2.
        waitUntil(() -> goods.getAdapter().getItemCount() > 20);
        waitUntil(() -> {
            layout(goods);
            return "2".equals(server.last("ProductNController/getProductListByParame").fields.get("pPage"));
        });
    }

    @Test
    public void provinceAsksForAFailedPageAgainAndAPullPagesTheWholeProvince() {
        addProducts(25, "杭州好物");
        ProvinceActivity_New province = Robolectric.buildActivity(ProvinceActivity_New.class,
                new Intent().putExtra("provinceName", "浙江").putExtra("provinceID", "31")).setup().get();
        // Waits for 21 adapter items before the failed page.
        RecyclerView goods = waitForRows(province, R.id.rlv, 21);
        BaseQuickAdapter adapter = (BaseQuickAdapter) goods.getAdapter();
        String list = "ProductNController/getProductListByParame";
        // The failed page is asked for again as page 2.
        assertEquals("2", failedPageAskedAgain(goods, list).fields.get("pPage"));
        // The retried page lands, bringing the list past 20 products.
        waitUntil(() -> adapter.getData().size() > 20);

        // a pull after a city was picked shows the whole province again, and so does its next page
        ((android.view.ViewGroup) province.findViewById(R.id.province_scrollview_ll)).getChildAt(2).performClick();
        // Picking the second city narrows the list to one product.
        waitUntil(() -> calls(list) == 2 && adapter.getData().size() == 1);
        // The pull is started by calling onRefresh with the screen's refresh layout.
        province.onRefresh(province.findViewById(R.id.province_smart_refreshlayout));
        // The pull reloads the province's information and cities a second time.
        waitUntil(() -> calls("IndexNController/getNewProvincialInformationAndCities") == 2);
        waitUntil(() -> layout(goods) != null && calls(list) == 3);
        // An empty pCity asks for the whole province, not for the city picked before.
        assertEquals("", server.last(list).fields.get("pCity"));
    }

    @Test
    public void aListWithNothingShowsNoRowsAndAFailedLoadEndsTheWait() {
        // City id 999999 matches no product, so the list loads empty.
        Hot24HourActivity empty = Robolectric.buildActivity(Hot24HourActivity.class, new Intent()
                .putExtra("type", 3).putExtra("cityName", "宁波市").putExtra("cityID", "999999")).setup().get();
        waitUntil(() -> calls("ProductNController/getProductListByParame") == 1);
        final RecyclerView rv = empty.findViewById(R.id.swipe_recyclerview_act_recyclerview);
        // An empty list has zero adapter items.
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);

        // the server can't be reached
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        KillActivity kill = Robolectric.buildActivity(KillActivity.class, new Intent().putExtra("pbID", "1")).setup().get();
        // A loading dialog is shown while the first load runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // The dialog closes once the load fails.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rows = kill.findViewById(R.id.percent_recyclerview);
        // After the failure the adapter holds one item.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void holidaySpecialAsksForAFailedPageAgainAndEndsAFailedPull() throws Exception {
        addProducts(20, "年货");
        // 20 products plus 20 more goods in the first special make a full first page.
        addActivityGoods(server.state.specials.get(0).goods);
        failedLoadsAreRetried(Robolectric.buildActivity(HolidayActivity.class, new Intent().putExtra("taID", "1")).setup().get(),
                R.id.swipe_recyclerview_act_recyclerview, "ActivityController/getSpecialProductList");
    }

    @Test
    public void newListAsksForAFailedPageAgainAndEndsAFailedPull() throws Exception {
        // 25 new products, more than one page.
        addProducts(25, "新品");
        failedLoadsAreRetried(Robolectric.buildActivity(Hot24HourActivity.class, new Intent().putExtra("type", 1)).setup().get(),
                R.id.swipe_recyclerview_act_recyclerview, "ActivityController/getHotAndUpdatedProductList");
    }

    @Test
    public void flashSaleAsksForAFailedPageAgainAndEndsAFailedPull() throws Exception {
        addProducts(20, "秒杀");
        // 20 more goods in the first flash sale's list fill a full first page.
        addActivityGoods(server.state.flashSales.get(0).goods);
        failedLoadsAreRetried(Robolectric.buildActivity(KillActivity.class, new Intent().putExtra("pbID", "1")).setup().get(),
                R.id.percent_recyclerview, "ActivityController/getFlashSaleProductList");
    }

    @Test
    public void specialsAskForAFailedPageAgainAndEndAFailedPull() throws Exception {
        addProducts(20, "新奇");
        synchronized (server.state) {
            // Ids 90 to 919 join the treasure list.
            for (int i = 0; i < 20; i++) server.state.treasure.add("9" + i);
        }
        failedLoadsAreRetried(Robolectric.buildActivity(SpecialActivity.class).setup().get(),
                R.id.simple_rv1, "ActivityController/getCuriositiesProcutList");
    }

    @Test
    public void groupBuyListAsksForAFailedPageAgainAndEndsAFailedPull() throws Exception {
        addProducts(20, "拼团");
        synchronized (server.state) {
            for (int i = 0; i < 20; i++) {
                ShopState.GroupBuy g = new ShopState.GroupBuy();
                g.id = "9" + i;
                g.gID = "9" + i;
                // The same running window, an hour either side of now, as in the paged group-buy
                // test.
                g.start = System.currentTimeMillis() - 3600_000L;
                g.end = System.currentTimeMillis() + 3600_000L;
                g.prices.put("2", 9.9);
                server.state.groupBuys.add(g);
            }
        }
        failedLoadsAreRetried(Robolectric.buildActivity(TogetherBuyActivity.class).setup().get(),
                R.id.recyclerview_act_rv, "ActivityController/getFightGroupProductList");
    }
}
