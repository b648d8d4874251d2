package cn.dalsafen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ShopTestBase {

    static ProductDetailActivity_New open(Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity_New.class).putExtras(extras);
        i.setType(extras.getType());
        final ProductDetailActivity_New a = Robolectric.buildActivity(ProductDetailActivity_New.class, i).setup().get();
        waitUntil(() -> ((TextView) a.findViewById(R.id.pd_name)).getText().length() > 0);
        return a;
    }

    static ProductDetailActivity_New open(String gID) {
        return open(new Intent().putExtra("gID", gID));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsGalleryPriceStockSpecsAndGuesses() {
        ProductDetailActivity_New a = open("101");
        assertEquals("吐鲁番无核白葡萄干", text(a.getWindow().getDecorView(), R.id.pd_name));
        assertEquals("¥39.9", text(a.getWindow().getDecorView(), R.id.pd_price));
        assertEquals("库存: 150", text(a.getWindow().getDecorView(), R.id.pd_num));
        assertEquals("250g", text(a.getWindow().getDecorView(), R.id.pd_has_select_des));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pd_like_ll).getVisibility());
        assertEquals("101", server.last("ProductNController/getProductInfoByProID").fields.get("gID"));
    }
}
