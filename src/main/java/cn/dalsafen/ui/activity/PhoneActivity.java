/*
 * Shows a report of device, network and memory details in one TextView and lets the user copy it
 * to the clipboard. onCreate binds the views and sets the title. Below SDK level 23 it fills the
 * report at once; otherwise it asks for READ_PHONE_STATE and fills it when onPermissionsResult
 * receives request code 0. showDeviceInfo clears and rebuilds the text each time it runs, and the
 * click handler copies whatever the view holds at that moment.
 */
package cn.dalsafen.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.utils.CacheUtils;

import com.code19.library.a_2;
import com.code19.library.b;
import com.code19.library.c;

public class PhoneActivity extends BaseActivity {

    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds tv and the click handler through PhoneActivity_ViewBinding; this must come before
        // showDeviceInfo, which writes to tv and would hit a null field otherwise.
        ButterKnife.bind(this);
        showHeader();
        // Android 6.0运行时权限请求
        if (Build.VERSION.SDK_INT < 23) {
            showDeviceInfo();
        } else {
            // Request code 0 must match the check in onPermissionsResult, or the report is never
            // filled on SDK 23 and above.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }

    /**
     * The second setTitle replaces the first, so the title shown is the string from b.o().
     */
    private void showHeader() {
        setTitle("手机配置信息");
        setTitle(b.o());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
        // Only request code 0 leads to showDeviceInfo; the permissions array is not inspected
        // here.
        if (requestCode == 0) {
            showDeviceInfo();
        }
    }

    @OnClick(R.id.b)
    public void onClick(View view) {
        // Copies the current text of tv, which may still be unfilled if the permission request has
        // not come back yet.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(tv.getText().toString());
        Toast.makeText(this, "已经复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示设备信息
     */
    private void showDeviceInfo() {
        // setText rather than append clears any earlier report, so a repeated call rebuilds the
        // text instead of doubling it; every later line appends to this one.
        tv.setText("sdk : " + Build.VERSION.SDK_INT + "\n");
        tv.append("手机型号 : " + Build.MODEL + "\n");
        tv.append("系统版本号 : " + Build.VERSION.RELEASE + "\n");
        tv.append("硬件信息HARDWARE : :" + Build.HARDWARE + "\n");
        tv.append("获取AndroidID : " + b.a(this) + "(root后可以被任意改变)\n");
        tv.append("获取设备IMEI码 : " + b.b(this) + "\n");
        tv.append("获取设备IMSI码 : " + b.c(this) + "\n");
        tv.append("获取MAC地址 : " + b.d(this) + "\n");
        tv.append("获取网络IP地址 : " + b.e(this) + "\n");
        tv.append("获取GPRS连接下的ip地址 : " + b.a() + "\n");
        tv.append("获取设备序列号 : " + b.b() + "\n");
        tv.append("获取SIM序列号 : " + b.f(this) + "\n");
        tv.append("获取手机号码 : " + b.g(this) + "\n");
        tv.append("获取网络运营商 : " + b.h(this) + "\n");
        tv.append("获取网络运营商 : " + b.i(this) + "\n");
        tv.append("获取硬件型号 : " + b.c() + "\n");
        tv.append("获取编译厂商 : " + b.d() + "\n");
        tv.append("获取编译服务器主机 : " + b.e() + "\n");
        tv.append("获取描述Build的标签 : " + b.f() + "\n");
        tv.append("获取系统编译时间 : " + b.g() + "\n");
        tv.append("获取系统编译作者 : " + b.h() + "\n");
        tv.append("获取编译系统版本 : " + b.i() + "\n");
        tv.append("获取开发代号 : " + b.j() + "\n");
        tv.append("获取源码控制版本号 : " + b.k() + "\n");
        tv.append("获取编译的SDK : " + b.l() + "\n");
        tv.append("获取修订版本列表 : " + b.m() + "\n");
        tv.append("CPU指令集 : " + b.n() + "\n");
        tv.append("获取硬件制造厂商 : " + b.o() + "\n");
        tv.append("获取系统启动程序版本号 : " + b.p() + "\n");
        tv.append("获取屏幕密度ID : " + b.j(this) + "\n");
        tv.append("获取系统版本号 : " + b.q() + "\n");
        tv.append("获取语言 : " + b.r() + "\n");
        tv.append("获取国家 : " + b.k(this) + "\n");
        tv.append("获取系统版本 : " + b.s() + "\n");
        tv.append("获取蓝牙地址 : " + b.l(this) + "\n");
        tv.append("Android设备物理唯一标识符 : " + b.t() + "\n");
        tv.append("构建标识 : " + b.u() + "\n");
        tv.append("获取产品信息 : " + b.v() + "\n");
        tv.append("获取设备信息 : " + b.w() + "\n");
        tv.append("获取主板信息 : " + b.x() + "\n");
        tv.append("获取基带版本 : " + b.y() + "\n");
        tv.append("获取的浏览器UA : " + b.m(this) + "\n");
        tv.append("获取得屏幕密度 : " + b.n(this) + "\n");
        tv.append("屏幕分辨率：" + a_2.a(this) + "*" + a_2.b(this) + "\n");
        // getDimension returns the resource converted to pixels as a float, so this line and the
        // next show how the display density scales dp values.
        tv.append("dp01 = " + getResources().getDimension(R.dimen.dp01) + "\n");
        tv.append("1dp = " + a_2.a(this, 1.0F) + "\n");
        tv.append("获取google账号 : " + b.o(this) + "\n");
        tv.append("获取网络类型 : " + c.a(this) + "\n");
        tv.append("获取网络名称 : " + c.b(this) + "\n");
        tv.append("检查网络状态 : " + c.c(this) + "\n");
        tv.append("网络可用性 : " + c.d(this) + "\n");
        tv.append("是否wifi : " + c.e(this) + "\n");
        tv.append("获取wifi列表 : " + c.f(this) + "\n");
        tv.append("获取wifi连接信息 : " + c.g(this) + "\n");
        // These three lines report the Java heap of this app's process, not device RAM; integer
        // division truncates, e.g. 52,000,000 bytes / 1024 = 50,781, then / 1024 = 49, shown as
        // 49M.
        tv.append("获得当前内存 : " + Runtime.getRuntime().totalMemory() / 1024 / 1024 + "M" + "\n");
        tv.append("获得剩余内存 : " + Runtime.getRuntime().freeMemory() / 1024 / 1024 + "M" + "\n");
        tv.append("获得最大内存 : " + Runtime.getRuntime().maxMemory() / 1024 / 1024 + "M" + "\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014" + "\n");
        tv.append("Android系统总内存：" + CacheUtils.getTotalMemory() + "M" + "\n");
        tv.append("Android系统可用内存:" + CacheUtils.getAvailableMemory(this) + "\n");
    }

    /**
     * Nothing is loaded as beans here, so this callback and onLoadFailed do nothing.
     */
    @Override
    public void onBeanResult(BaseBean bean) {

    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

}
