/*
 * An install prompt on the install_new_apk layout, with the two-choice row and divider hidden and
 * a single install button shown. The list of names and flags is bound once in the constructor, and
 * each click on the button calls ApkUpdater.installApk.
 */
package cn.dalsafen.ui.customview.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.ui.adapter.adapter.UpdateApkAdapter;
import cn.dalsafen.utils.ApkUpdater;

import java.util.List;

public class InstallApkDialog extends BaseDialog implements View.OnClickListener {
    private View view;
    private ListView listView;
    private Button installButton;
    private UpdateApkAdapter adapter;
    private Context context;
    private List<String> names;
    private List<Integer> flags;

    public InstallApkDialog(@NonNull Context context, List<String> names, List<Integer> flags) {
        super(context, R.style.dialog_translucent);
        this.context = context;
        this.names = names;
        this.flags = flags;
        initViews();
        // initViews must run first, because it inflates the view passed here.
        setContentView(view);
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.install_new_apk, null);
        listView = ButterKnife.findById(view, R.id.install_new_apk_listview);
        LinearLayout choiceLayout = ButterKnife.findById(view, R.id.install_ll_1);
        choiceLayout.setVisibility(View.GONE);
        View line = ButterKnife.findById(view, R.id.install_new_apk_line);
        line.setVisibility(View.GONE);
        LinearLayout btnLayout = ButterKnife.findById(view, R.id.install_ll_2);
        btnLayout.setVisibility(View.VISIBLE);
        installButton = ButterKnife.findById(view, R.id.mast_install);
        installButton.setOnClickListener(this);
        adapter = new UpdateApkAdapter(context, names, R.layout.down_load_new_apk_item);
        // The names become the rows, and the flags go to the adapter's setChecked.
        adapter.setChecked(flags);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The dialog stays open after the call; dismissing it is left to the caller.
        ApkUpdater.installApk(context);
    }

}
