package cn.dalsafen.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import cn.dalsafen.ScreenTestBase;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.Shop2OrderBean;
import cn.dalsafen.prefs.PrefsKeys;

import com.google.gson.internal.LinkedTreeMap;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.ShopState;

/** The shared screen-test base with member 1 logged in, plus what only the order screens' tests use. */
public abstract class OrderTestBase extends ScreenTestBase {

    @Before
    public void logInMember1() {
        login();
        PrefsKeys.saveObject(RuntimeEnvironment.getApplication(), PrefsKeys.phoneKey, PHONE);
    }

    /** The payment went through: only test code marks an order paid. */
    protected void markPaid(String soIdOrOrderNum) {
        synchronized (server.state) {
            for (ShopState.Order o : server.state.orders) {
                if (o.soID.equals(soIdOrOrderNum) || soIdOrOrderNum.equals(o.orderNum)) {
                    o.pay = "1";
                    o.payTime = ShopState.now();
                    if ("0".equals(o.status)) o.status = "1";
                }
            }
        }
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The order page's data as the cart hands it on: the confirm reply with its address. */
    protected static Shop2OrderBean confirmFromCart(String cartIds) {
        Shop2OrderBean bean = request(Shop2OrderBean.class, "OrderNController/getConfirmOrderListByCartID",
                "mToken", TOKEN, "cartID", cartIds, "addressID", "");
        Object address = bean.getAddressAry();
        if (address != null && address.toString().length() > 5) {
            bean.setAddressBean(new AddressBean.AddressAryBean((LinkedTreeMap) address));
        }
        bean.setCardID(cartIds);
        return bean;
    }
}
