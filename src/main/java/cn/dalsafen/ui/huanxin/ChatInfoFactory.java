/*
 * Builds the helpdesk SDK's chat payloads: a visitor profile from saved preferences, product
 * browsing tracks, an order card and a queue choice. Each method asks ContentFactory for an empty
 * model, passing null, and fills it through chained setters. The methods share no state and can be
 * called in any order.
 */
package cn.dalsafen.ui.huanxin;

import android.content.Context;
import android.text.TextUtils;

import cn.dalsafen.R;
import cn.dalsafen.config.ApiConfig;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.ProductDetailBean;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.prefs.PrefsKeys;

import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;

public class ChatInfoFactory {
    public static VisitorInfo buildVisitorInfo(Context context) {

        VisitorInfo info = ContentFactory.createVisitorInfo(null);
        // Nickname, phone and email are cast to String, so the values saved under these keys must
        // be Strings or null.
        String name = (String) PrefsKeys.loadObject(context, PrefsKeys.nickNameKey);
        StringBuffer stringBuilder = new StringBuffer();

        // A missing ID or birthday is joined as the text "null" rather than left out.
        String id = "用户ID：" + PrefsKeys.loadObject(context, PrefsKeys.idKey);
        String sexS = (String) PrefsKeys.loadObject(context, PrefsKeys.sexKey);
        String sex;
        // Sex code "1" gives the male label and "2" the female one. Anything else, null included,
        // gives the undisclosed label; calling equals on the literal keeps a null value from
        // throwing.
        if ("1".equals(sexS)) {
            sex = "性别：男";
        } else if ("2".equals(sexS)) {
            sex = "性别：女";
        } else {
            sex = "性别：保密";
        }
        String birth = "生日：" + PrefsKeys.loadObject(context, PrefsKeys.birthdayKey);
        // The description is three lines (ID, sex, birthday) with no trailing newline.
        stringBuilder.append(id + "\n").append(sex + "\n").append(birth);
        info.nickName(name)
                .name(name)
                .phone((String) PrefsKeys.loadObject(context, PrefsKeys.phoneKey))
                .description(stringBuilder.toString())
                .email((String) PrefsKeys.loadObject(context, PrefsKeys.emailKey));
        return info;
    }

    public static VisitorTrack buildProductTrack(Context context, ProductDetailBean.ProInfoBean product) {
        VisitorTrack track = ContentFactory.createVisitorTrack(null);
        {
            // AStatus 2 is a plain product. Status 1 is an activity product, split by aType2 into
            // flash sale "1", topic "3" or unknown. Any other status leaves the title unset.
            if (product.getAStatus()==2){//普通商品
                track.title("普通商品:"+product.getGID()+"  店铺:"+product.getSId());
            }else if (product.getAStatus()==1){//活动商品
                //aType2：1是秒杀，3是专题
                if (product.getaType2().equals("1")){//秒杀
                    track.title("秒杀商品:"+product.getGID()+"  活动ID:"+product.getAtID()+"  店铺："+product.getSId());
                }else if (product.getaType2().equals("3")){//专题
                    track.title("专题商品:"+product.getGID()+"  活动ID:"+product.getAtID()+"  店铺："+product.getSId());
                }else {//未知商品
                    track.title("未知商品:"+product.getGID()+"  店铺:"+product.getSId());
                }
            }
            // The link carries the product, user, activity type and activity ID as raw query
            // values; e.g. GID 12, uID 5, aType2 "1", atID 7 give MLINK +
            // "12?uID=5&aType=1&atID=7&refer=share".
            String urlPro=ApiConfig.MLINK+product.getGID()+"?uID="+product.getuID()+"&aType="+product.getaType2()+
                    "&atID="+product.getAtID()+"&refer=share";
            track.price("  ¥"+product.getGDiscountPrice()).desc(product.getGName()).imageUrl(product.getGThumbPic())
            .itemUrl(urlPro);
        }
        return track;
    }
    public static VisitorTrack buildTogetherProductTrack(Context context, ProductDetailTogetherBean.PtDetBean product) {
        VisitorTrack track = ContentFactory.createVisitorTrack(null);
        {
            // Group-buy tracks always use the fixed group-buy title, and their link is
            // shareBaseUrl plus GID with no query string.
            track.title("拼团商品:"+product.getGID()+"  店铺:"+product.getSId()).price("  ¥"+product.getGDiscountPrice())
                    .desc(product.getGName()).imageUrl(product.getGThumbPic());
            String urlPro=ApiConfig.shareBaseUrl+product.getGID();
            track.itemUrl(urlPro);
        }
        return track;
    }
    public static OrderInfo buildOrderInfo(Context context, OrderDetailBean oDetail) {
        OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
        // The title uses the total order number and the order title uses the shop order's soID.
        // Description and image come from the first product of the shop order, so that list must
        // hold at least one entry or get(0) throws.
        orderInfo.title("订单编号："+oDetail.getOAry().getTotalOrder().getOrderNum())
                .orderTitle(context.getString(R.string.order_number)+oDetail.getOAry().getShopOrderAry().getSoID())
                .price("¥"+oDetail.getOAry().getTotalOrder().getGPrice())
                .desc(oDetail.getOAry().getShopOrderAry().getOProAry().get(0).getGName())
                .imageUrl(oDetail.getOAry().getShopOrderAry().getOProAry().get(0).getGPicture());
        return orderInfo;
    }

    public static QueueIdentityInfo buildQueueIdentityInfo(String queue){
        QueueIdentityInfo info = null;
        // Returns null for a null or empty queue name, so callers must accept a null result.
        if(!TextUtils.isEmpty(queue)){
            info = ContentFactory.createQueueIdentityInfo(null);
            info.queueName(queue);
        }
        return info;
    }
}
