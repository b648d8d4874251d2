/*
 * Sets up crash reporting, Umeng analytics and the Magic Window SDK when the splash screen is
 * created, then decides where to go. A launch carrying a data URI is handed to the mLink router,
 * which matches it against the routes registered in registerMLinkRoutes, and the splash finishes
 * at once. Without a URI, checkYYB decides the path: on success the splash just finishes, and on
 * failure startSplashDelay schedules MainActivity four seconds later unless back was pressed
 * first.
 */
package cn.dalsafen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.utils.LibraryHelper;
import cn.dalsafen.utils.StatusBarUtil;
import cn.dalsafen.utils.LogUtils;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.MLinkIntentBuilder;
import cn.magicwindow.mlink.YYBCallback;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class SplashActivity extends BaseActivity{

    /**
     * Set by onBackPressed and read by navigateToMain at the moment it would schedule
     * MainActivity; if it is already true, nothing is scheduled.
     */
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //初始化：友盟/MW/状态栏
        initSdk();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initSdk(){
        //在这个时候设置用户名
        CrashReport.setUserId(LibraryHelper.getUniqueId()+"_");
        StatusBarUtil.setTranslucent(this);
        //隐藏导航栏
        Window window = getWindow();
        View decorView = window.getDecorView();
        // LAYOUT_HIDE_NAVIGATION lets the layout extend under the navigation bar and
        // HIDE_NAVIGATION hides the bar; Android clears the hide flag again on the first user
        // touch.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(option);
        //友盟统计
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        // Automatic activity duration tracking is turned off, and the normal scenario type is
        // selected for this context.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //*********************
        //初始化魔窗
        MWConfiguration config = new MWConfiguration(this);
        config.setLogEnable(false);//是否开启日志
        config.setDebugModel(false);//是否开启测试模式
        // The SDK must be initialised before any MLinkAPIFactory call below, and routes must be
        // registered before router() runs so the incoming URI can match one of them.
        MagicWindowSDK.initSDK(config);
        //魔窗部分-----1---------接收到的link，转换成跳转动作
        registerMLinkRoutes(this);
        // A non-null data URI means the app was opened through a link; routing replaces the normal
        // splash flow, and the activity finishes right after handing the URI over.
        if(getIntent().getData()!=null){
            LogUtils.logLongMessage( "启动页获取Intenet: " + getIntent());
            MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
            finish();
        }else {
            LogUtils.logLongMessage( "启动页获取uri为null ");
            //判断是否需要跳应用宝
            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onFailed(Context context) {
                    //应用宝下载失败,进入主页
                    startSplashDelay();
                }

                @Override
                public void onSuccess() {
                    //应用宝下载/指向应用宝,关闭此页面
                    finish();
                }
            });
        }
    }

    /**
     * Despite its name, this method adds no delay itself: it creates the Handler that
     * navigateToMain posts to, and the four-second wait lives in navigateToMain.
     */
    private void startSplashDelay() {
        handler = new Handler();
        navigateToMain();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity; the flag is set afterwards so that a
        // later navigateToMain call schedules nothing.
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    /**
     * Posts a start of MainActivity 4 * 1000 = 4000 milliseconds ahead and finishes the splash in
     * the same runnable, so the splash leaves the back stack once the main screen opens. It
     * requires handler to be set first, as startSplashDelay does.
     */
    public void navigateToMain(){
        final Intent intent = new Intent(this, MainActivity.class);
        if (!backPressed){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    finish();
                }
            }, 4 * 1000);
        }
    }

    @Override
    public void onBeanResult(BaseBean baseBean) {

    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

    //魔窗部分
    private void registerMLinkRoutes(final Context context) {
        // The callback given to registerDefault logs the URI and each parameter pair, then passes
        // the parameters to MLinkIntentBuilder with MainActivity as the target.
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context context) {
                LogUtils.logLongMessage("register  execute____uri: "+uri);
                for (String key:paramsMap.keySet()) {
                    LogUtils.logLongMessage("execute____key: "+key+"   value: "+paramsMap.get(key));
                }
                MLinkIntentBuilder.buildIntent(paramsMap, context, MainActivity.class);
            }
        });

        // Each named key maps to one activity; the link parameters are forwarded unchanged to
        // MLinkIntentBuilder together with that activity class.
        MLinkAPIFactory.createAPI(context).register("togetherState", new MLinkCallback() {
            @Override
            public void execute(Map paramsMap, Uri uri, Context context) {
                MLinkIntentBuilder.buildIntent(paramsMap, context, TogetherStateActivity.class);
            }
        });

        MLinkAPIFactory.createAPI(context).register("productTogetherDetail", new MLinkCallback() {
            @Override
            public void execute(Map paramsMap, Uri uri, Context context) {
                MLinkIntentBuilder.buildIntent(paramsMap, context, ProductDetailTogetherActivity_New.class);
            }
        });
        MLinkAPIFactory.createAPI(context).register("productDetail", new MLinkCallback() {
            @Override
            public void execute(Map paramsMap, Uri uri, Context context) {
                MLinkIntentBuilder.buildIntent(paramsMap, context, ProductDetailActivity_New.class);
            }
        });
    }
}
