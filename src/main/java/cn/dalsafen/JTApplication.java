package cn.dalsafen;

import android.app.Application;

import cn.dalsafen.dao.DaoMaster;
import cn.dalsafen.dao.DaoSession;
import cn.dalsafen.jpush.JPushHelper;
import cn.dalsafen.x_snow.net.NetClient;

/**
 * The application: keeps the context for requests; init() opens the local database and starts
 * the push client.
 */
public class JTApplication extends Application {
    private boolean inited;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        NetClient.init(this);
    }

    public boolean isInit() {
        return inited;
    }

    /**
     * Sets up what the screens need; a second call does nothing.
     */
    public synchronized void init() {
        if (inited) return;
        NetClient.init(this);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "dalsafen.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        JPushHelper.init(this);
        inited = true;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) init();
        return daoSession;
    }
}
