/*
 * The update-choice prompt on the down_load_new_apk layout. It hides the single download row and
 * shows the cancel/update-now row, the reverse of DownloadDialog. showItems binds the list and
 * shows the dialog, and each button click reports whether the update was chosen.
 */
package cn.dalsafen.ui.customview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.ui.adapter.adapter.UpdateApkAdapter;

import java.util.List;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    private RadioButton cancelButton;
    private RadioButton nowButton;
    private ListView listView;

    private View view;

    private OnUpdateChoiceListener listener;
    private UpdateApkAdapter adapter;

    public UpdateDialog(Context context, OnUpdateChoiceListener listener) {
        super(context, R.style.dialog_translucent);
        this.listener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.down_load_new_apk, null);
        LinearLayout downloadLayout = ButterKnife.findById(view, R.id.down_load_ll_2);
        downloadLayout.setVisibility(View.GONE);
        LinearLayout choiceLayout = ButterKnife.findById(view, R.id.down_load_ll_1);
        choiceLayout.setVisibility(View.VISIBLE);
        cancelButton = ButterKnife.findById(view, R.id.up_cancel);
        nowButton = ButterKnife.findById(view, R.id.up_now);
        listView = ButterKnife.findById(view, R.id.up_listview);
        cancelButton.setOnClickListener(this);
        nowButton.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        // Passes true only for the up_now button; the cancel button, the other registered view,
        // gives false. The dialog does not dismiss itself, so closing it is up to the listener.
        listener.onChoice(view.getId() == R.id.up_now);
    }

    public void showItems(List<String> items, List<Integer> httpStatus,Context context) {
        // Each call builds a new adapter with httpStatus passed to setChecked, replacing any
        // earlier list contents.
        adapter = new UpdateApkAdapter(context, items, R.layout.down_load_new_apk_item);
        adapter.setChecked(httpStatus);
        listView.setAdapter(adapter);
        show();
    }

    public interface OnUpdateChoiceListener {
        void onChoice(boolean isUpdate);
    }
}
