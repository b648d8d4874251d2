// Stand-in for MagicWindow's MWConfiguration: written from this app's callers.
package cn.magicwindow;

import android.content.Context;

/** The settings the link router starts with. */
public class MWConfiguration {

    final Context context;
    boolean logEnable;
    boolean debugModel;

    public MWConfiguration(Context context) {
        this.context = context.getApplicationContext();
    }

    public MWConfiguration setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public MWConfiguration setDebugModel(boolean debugModel) {
        this.debugModel = debugModel;
        return this;
    }
}
