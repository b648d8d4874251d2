/*
 * Starts a WeChat Pay request: copies the prepay fields from the server's WeiXinPayBean into a
 * PayReq and hands it to the WeChat app through the open SDK.
 */
package cn.dalsafen.utils;

import android.content.Context;

import cn.dalsafen.bean.WeiXinPayBean;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayUtils {

    public static void sendPayRequest(Context context , WeiXinPayBean weiXinPayBean){

        // A null WxInfo throws NullPointerException here.
        WeiXinPayBean.WxInfoBean wxInfoBean=weiXinPayBean.getWxInfo();
        // true turns on the SDK's signature check, and the app is registered under the same appid
        // before sendReq is called.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxInfoBean.getAppid(),true);
        api.registerApp(wxInfoBean.getAppid());
        PayReq payReq=new PayReq();

        payReq.appId= wxInfoBean.getAppid();
        payReq.partnerId= wxInfoBean.getPartnerid();
        payReq.prepayId= wxInfoBean.getPrepayid();
        // The package field comes from getPackageX. Every field is copied as given, with no
        // checks.
        payReq.packageValue=wxInfoBean.getPackageX();
        payReq.nonceStr= wxInfoBean.getNoncestr();
        payReq.timeStamp=wxInfoBean.getTimestamp();
        payReq.sign=wxInfoBean.getSign();

        api.sendReq(payReq);

    }

}
