/*
 * Binds the rules ListView to ScoreRulerActivity.listView by id, failing if the id is missing or
 * is not a ListView, and nulls the field on unbind.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class ScoreRulerActivity_ViewBinding implements Unbinder {
    private ScoreRulerActivity target;

    @UiThread
    public ScoreRulerActivity_ViewBinding(ScoreRulerActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.score_ruler_listview, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreRulerActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

    }
}
