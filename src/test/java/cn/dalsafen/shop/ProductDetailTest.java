/*
 * Opens the product detail screen in many states and checks what it shows, the requests it sends
 * and what server.state holds afterwards. open builds the screen from an intent's extras and type,
 * then waits until the product name has loaded. popupView reads views from the latest popup,
 * either the spec picker or the share sheet, after asserting that it is showing. The tests cover
 * plain, flash-sale, off-shelf and deleted products, the spec picker's price, stock and limit, and
 * adding to the cart as tourist and as member. They also cover buying now, favouriting, the
 * product link and sharing by link, platform and drawn card.
 */
package cn.dalsafen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.dalsafen.R;
import cn.dalsafen.barcode.decode.BarcodeDecoder;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.ShoppingCartActivity;
import cn.dalsafen.ui.activity.SplashActivity;
import cn.dalsafen.ui.activity.SubmitOrderActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ShopTestBase {

    /**
     * putExtras copies extras only, so the type is set separately; the share test depends on it to
     * open the screen with type distribution.
     */
    static ProductDetailActivity_New open(Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity_New.class).putExtras(extras);
        i.setType(extras.getType());
        final ProductDetailActivity_New a = Robolectric.buildActivity(ProductDetailActivity_New.class, i).setup().get();
        // A non-empty name is taken as the sign that the product request has answered.
        waitUntil(() -> text(a, R.id.pd_name).length() > 0);
        return a;
    }

    static ProductDetailActivity_New open(String gID) {
        // A gID extra alone opens the plain product, outside any sale.
        return open(new Intent().putExtra("gID", gID));
    }

    static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails early if the last popup was already dismissed, so a lookup never reads a closed
        // window.
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void showsGalleryPriceStockSpecsAndGuesses() {
        ProductDetailActivity_New a = open("101");
        assertEquals("吐鲁番无核白葡萄干", text(a, R.id.pd_name));
        assertEquals("¥39.9", text(a, R.id.pd_price));
        // Product 101 shows 150 in stock and 250g as its picked spec.
        assertEquals("库存: 150", text(a, R.id.pd_num));
        assertEquals("250g", text(a, R.id.pd_has_select_des));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pd_like_ll).getVisibility());
        // A buyable product keeps its unavailable bar hidden.
        assertEquals(View.GONE, a.findViewById(R.id.pd_buy_invilible).getVisibility());
    }

    @Test
    public void activityCountsDownUntilItEndsAndOffShelfOrDeletedProductsSaySo() {
        Calendar end = Calendar.getInstance();
        // The sale's end moves to 15:00 two days ahead, so the countdown is running when the
        // screen opens.
        end.add(Calendar.DAY_OF_MONTH, 2);
        end.set(Calendar.HOUR_OF_DAY, 15);
        server.state.flashSales.get(0).end = end.getTimeInMillis();
        // aType 1 with atID 1 opens product 102 inside the first flash sale.
        Intent kill = new Intent().putExtra("gID", "102").putExtra("aType", "1").putExtra("atID", "1");
        ProductDetailActivity_New running = open(kill);
        assertEquals(View.VISIBLE, running.findViewById(R.id.pt_time_count).getVisibility());
        assertEquals("39.9", text(running, R.id.pd_price_activity2));
        assertEquals(View.GONE, running.findViewById(R.id.pd_buy_invilible).getVisibility());

        // An end one minute in the past makes the same intent open an expired sale.
        server.state.flashSales.get(0).end = System.currentTimeMillis() - 60000;
        ProductDetailActivity_New ended = open(kill);
        assertEquals("活动已过期，请刷新", text(ended, R.id.pd_buy_invilible));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.pd_buy_invilible).getVisibility());

        // Product 110 is off the shelf and 111 is deleted; only the deleted one also shows the
        // deleted header.
        assertEquals("商品暂时下架", text(open("110"), R.id.pd_buy_invilible));
        ProductDetailActivity_New deleted = open("111");
        assertEquals("商品已被删除", text(deleted, R.id.pd_buy_invilible));
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.pd_delete_head).getVisibility());
    }

    @Test
    public void aPriceOf45PercentShowsAsFiveTenths() {
        server.state.product("101").price = 100;
        server.state.product("101").discount = 45;
        // A discount of 45 on a price of 100 is 4.5 tenths, and the label shows it as 5.
        assertEquals("特惠5折", text(open("101"), R.id.pd_discount_price));
    }

    @Test
    public void aFlashSaleEndingOnScreenLeavesTheScreenUndimmedOnAddToCart() {
        server.state.flashSales.get(0).end = System.currentTimeMillis() + 2000;
        ProductDetailActivity_New a = open(new Intent().putExtra("gID", "102").putExtra("aType", "1").putExtra("atID", "1"));
        // Two seconds leave the sale running at load; the unavailable bar appearing shows that it
        // ended while the screen was open.
        waitUntil(() -> a.findViewById(R.id.pd_buy_invilible).getVisibility() == View.VISIBLE);
        tap(a, R.id.pd_now_shoppingcart);
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void specPickerOffersOnlyStockedChoicesWithTheirPriceAndStock() {
        ProductDetailActivity_New a = open("103");
        click(a.findViewById(R.id.pd_now_shoppingcart));
        View window = popupView(R.id.product_detail_select_des_listview).getRootView();
        android.widget.ListView rows = window.findViewById(R.id.product_detail_select_des_listview);
        screen(window);
        TextView price = window.findViewById(R.id.product_detail_window_select_des_price);
        TextView stock = window.findViewById(R.id.product_detail_window_select_des_num);
        // Product 103's default choices cost 158, with 10 in stock.
        assertEquals("¥158", price.getText().toString());
        assertEquals("库存 10", stock.getText().toString());

        // Picking the second choice in the first spec row moves the price to 298 and the stock to
        // 5.
        click(((android.view.ViewGroup) rows.getChildAt(0).findViewById(R.id.product_des_item_flow)).getChildAt(1));
        screen(window);
        assertEquals("¥298", price.getText().toString());
        assertEquals("库存 5", stock.getText().toString());
        View secondGrade = ((android.view.ViewGroup) rows.getChildAt(1).findViewById(R.id.product_des_item_flow)).getChildAt(1);
        assertEquals("一级", ((TextView) secondGrade).getText().toString());
        // With that choice the grade 一级 has no stock, so its chip is shown but cannot be clicked.
        assertFalse(secondGrade.isClickable());
    }

    @Test
    public void quantityOverThePurchaseLimitWithTheCartIsRefused() {
        login();
        // Four of product 103 already sit in member 1's cart under specs 0,0; asking for 2 more
        // goes past the purchase limit.
        ShopState.CartItem held = new ShopState.CartItem();
        held.id = "50";
        held.member = "1";
        held.gID = "103";
        held.attrSub = "0,0";
        held.num = 4;
        server.state.cart.add(held);
        ProductDetailActivity_New a = open("103");
        click(a.findViewById(R.id.pd_now_shoppingcart));
        ((TextView) popupView(R.id.product_detail_select_num)).setText("2");
        click(popupView(R.id.product_detail_window_select_des_ensure));
        idleFor(300);
        // The refusal sends no insert request and leaves the spec window open for a smaller
        // number.
        assertTrue(server.requests("ShoppingCartController/productShoppingCartInsert").isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void productDetailLinkOpensTheProduct() {
        // The link goes to SplashActivity, which must forward gID 103 to the product screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dalsafen://productDetail?gID=103"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent product = nextStarted(splash, ProductDetailActivity_New.class);
        assertEquals("103", product.getStringExtra("gID"));
        // Opening that forwarded intent shows product 103.
        assertEquals("云南野生松茸干片", text(open(product), R.id.pd_name));
    }

    @Test
    public void touristAndMemberAddToTheCartWhichThenHoldsIt() {
        // Nobody is logged in here, so this add goes out as a tourist.
        ProductDetailActivity_New a = open("101");
        click(a.findViewById(R.id.pd_now_shoppingcart));
        click(popupView(R.id.product_detail_window_select_des_ensure));
        waitUntil(() -> "1".equals(text(a, R.id.pd_cart_num)));
        // The add saves a tourist id in prefs, and the newest cart item carries the same id, with
        // attrSub 0.
        String tourist = (String) PrefsKeys.loadObject(a, PrefsKeys.touristIdKey);
        assertNotNull(tourist);
        ShopState.CartItem item = server.state.cart.get(server.state.cart.size() - 1);
        assertEquals(tourist, item.tourist);
        assertEquals("101", item.gID);
        assertEquals("0", item.attrSub);
        // A fresh cart screen, still logged out, lists the raisins just added.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        waitUntil(() -> texts(cart.findViewById(R.id.shopping_cart_recyclerview)).contains("吐鲁番无核白葡萄干"));

        login();
        ProductDetailActivity_New b = open("104");
        click(b.findViewById(R.id.pd_now_shoppingcart));
        click(popupView(R.id.product_detail_window_select_des_ensure));
        // After login a second insert is sent, and the newest item then belongs to member 1.
        waitUntil(() -> server.requests("ShoppingCartController/productShoppingCartInsert").size() == 2);
        waitUntil(() -> "1".equals(server.state.cart.get(server.state.cart.size() - 1).member));
        assertEquals("104", server.state.cart.get(server.state.cart.size() - 1).gID);
    }

    @Test
    public void buyNowConfirmsAndOpensTheOrder() {
        login();
        ProductDetailActivity_New a = open("101");
        click(a.findViewById(R.id.pd_now_shopping));
        click(popupView(R.id.product_detail_window_select_des_ensure));
        // Buy now skips the cart: it confirms the single product and passes the result as Bean,
        // with isBuyNow set.
        Intent order = nextStarted(a, SubmitOrderActivity.class);
        assertNotNull(order.getParcelableExtra("Bean"));
        assertTrue(order.getBooleanExtra("isBuyNow", false));
        java.util.Map<String, String> sent = server.last("OrderNController/productUnderstandingBuyingConfirm").fields;
        assertEquals("101", sent.get("gID"));
        assertEquals("0", sent.get("mcAttrSub"));
        // The confirm request carries the product, the spec index and a default quantity of 1.
        assertEquals("1", sent.get("gNum"));
    }

    @Test
    public void buyNowOverTheStockSaysSoOnceAndReloadsTheProduct() {
        login();
        ProductDetailActivity_New a = open("101");
        click(a.findViewById(R.id.pd_now_shopping));
        // sold out while the spec window was open: the server answers pOverstock 1
        server.state.product("101").stock.put("0", 0);
        click(popupView(R.id.product_detail_window_select_des_ensure));
        // The product request counted twice means the screen reloaded after the overstock answer.
        waitUntil(() -> server.requests("ProductNController/getProductInfoByProID").size() == 2);
        assertEquals(a.getString(R.string.buy_num_too_large), latestToast());
        // A single confirm request shows that the refusal did not lead to a retry.
        assertEquals(1, server.requests("OrderNController/productUnderstandingBuyingConfirm").size());
    }

    @Test
    public void aFlashSaleProductWithASpecWithoutPriceCanBeBought() {
        login();
        // Adds product 103 to the first flash sale at a price of 99.
        ShopState.ActivityGood good = new ShopState.ActivityGood();
        good.gID = "103";
        good.price = 99;
        server.state.flashSales.get(0).goods.add(good);
        ProductDetailActivity_New a = open(new Intent().putExtra("gID", "103").putExtra("aType", "1").putExtra("atID", "1"));
        tap(a, R.id.pd_now_shopping);
        // 100g and 特级 stand picked (等级 has no price of its own), so the sale price shows and lets it be bought
        assertEquals("¥99", ((TextView) popupView(R.id.product_detail_window_select_des_price)).getText().toString());
        View ensure = popupView(R.id.product_detail_window_select_des_ensure);
        screen(ensure.getRootView());
        tap(ensure);
        nextStarted(a, SubmitOrderActivity.class);
        java.util.Map<String, String> sent = server.last("OrderNController/productUnderstandingBuyingConfirm").fields;
        // Spec indexes 0,0 and aType 1 show the order was confirmed for the picked specs, within
        // the sale.
        assertEquals("0,0", sent.get("mcAttrSub"));
        assertEquals("1", sent.get("aType"));
    }

    @Test
    public void favouriteAndUnfavourite() {
        login();
        ProductDetailActivity_New a = open("101");
        // pd_collect favourites and pd_collect1 unfavourites; each sends
        // memberFollowStatusEditBymID, two requests in all.
        click(a.findViewById(R.id.pd_collect));
        waitUntil(() -> server.state.members.get(0).followProducts.contains("101"));
        click(a.findViewById(R.id.pd_collect1));
        waitUntil(() -> server.requests("MemberNController/memberFollowStatusEditBymID").size() == 2);
        waitUntil(() -> !server.state.members.get(0).followProducts.contains("101"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareCopiesTheLinkMakesTheCardAndAsksTheShareService() {
        ProductDetailActivity_New a = open("101");
        click(a.findViewById(R.id.pd_share));
        // Without type distribution the share sheet hides the card option.
        assertEquals(View.GONE, popupView(R.id.share_copy_img).getVisibility());
        click(popupView(R.id.share_copy_link));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nobody is logged in, so uID is empty, and a product opened without sale extras puts null
        // for aType and atID.
        String link = ApiConfig.MLINK + "101?uID=&aType=null&atID=null&refer=share";
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams before = wechat.getLastShare();
        // The toast count is taken before sharing, so the check below catches any toast the share
        // brings.
        int toasts = ShadowToast.shownToastCount();
        click(a.findViewById(R.id.pd_share));
        click(popupView(R.id.share_weichat));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // the stand-in got the product's link as a web page, from this screen, and answers "not installed"
        assertNotSame(before, wechat.getLastShare());
        assertEquals(link, wechat.getLastShare().getUrl());
        assertEquals(Platform.SHARE_WEBPAGE, wechat.getLastShare().getShareType());
        assertSame(a, wechat.getPlatformActionListener());
        idleFor(300);
        // on that error the screen shows nothing: no toast (the success toast least of all), still on the product
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());

        login();
        // Type distribution, after login, is what makes the card option show.
        final ProductDetailActivity_New seller = open(new Intent().putExtra("gID", "101").setType("distribution"));
        idleFor(1500);
        click(seller.findViewById(R.id.pd_share));
        click(popupView(R.id.share_copy_img));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted first, then its result is delivered by hand with request code
        // 0, so the card is drawn without a system dialog.
        seller.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> seller.findViewById(R.id.share_pic_rl).getVisibility() == View.VISIBLE);
        // the drawn card's QR code holds the product's link, carrying the sharing member (1)
        Bitmap card = ((BitmapDrawable) ((android.widget.ImageView) seller.findViewById(R.id.share_pic)).getDrawable()).getBitmap();
        // A one-slot array lets the decoder's callback hand back the text; it stays null when no
        // code is read.
        String[] read = new String[1];
        BarcodeDecoder.decodeBitmap(card, (result, parsed, bitmap) -> read[0] = result == null ? null : result.getText());
        // Logged in as member 1, the link now carries uID=1.
        assertEquals(ApiConfig.MLINK + "101?uID=1&aType=null&atID=null&refer=share", read[0]);
    }
}
