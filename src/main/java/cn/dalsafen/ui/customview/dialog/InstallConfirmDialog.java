/*
 * The two-button variant of the install prompt. On the same install_new_apk layout it shows the
 * cancel/confirm row and hides the single-button row, the reverse of InstallApkDialog. The list is
 * bound at construction; confirm starts ApkUpdater.installApk, and any other click dismisses the
 * dialog.
 */
package cn.dalsafen.ui.customview.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.ui.adapter.adapter.UpdateApkAdapter;
import cn.dalsafen.utils.ApkUpdater;

import java.util.List;

public class InstallConfirmDialog extends BaseDialog implements View.OnClickListener {

    private ListView listView;
    private RadioButton cancelButton;
    private RadioButton confirmButton;

    private View view;

    private UpdateApkAdapter adapter;
    private Context context;

    private List<String> names;
    private List<Integer> flags;

    public InstallConfirmDialog(@NonNull Context context, List<String> names, List<Integer> flags) {
        super(context, R.style.dialog_translucent);
        this.context = context;
        this.names = names;
        this.flags = flags;
        initViews();
        // initViews must run first, since it creates view.
        setContentView(view);
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.install_new_apk, null);
        LinearLayout choiceLayout = ButterKnife.findById(view, R.id.install_ll_1);
        choiceLayout.setVisibility(View.VISIBLE);
        LinearLayout buttonLayout = ButterKnife.findById(view, R.id.install_ll_2);
        buttonLayout.setVisibility(View.GONE);
        listView = ButterKnife.findById(view, R.id.install_new_apk_listview);
        cancelButton = ButterKnife.findById(view, R.id.install_new_apk_cancel);
        confirmButton = ButterKnife.findById(view, R.id.install_new_apk_now);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        adapter = new UpdateApkAdapter(context, names, R.layout.down_load_new_apk_item);
        adapter.setChecked(flags);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button installs, and it leaves the dialog open; the cancel button, the
        // only other registered view, dismisses it.
        if (view.getId() == R.id.install_new_apk_now) {
            ApkUpdater.installApk(context);
        } else {
            dismiss();
        }
    }
}
