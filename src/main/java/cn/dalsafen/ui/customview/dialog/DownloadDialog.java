/*
 * A download prompt built on the shared down_load_new_apk layout, with the two-choice row and top
 * line hidden and the single download-button row shown. showItems fills the list through
 * UpdateApkAdapter and shows the dialog. The button reports clicks to OnDownloadListener, and
 * setButtonText can later relabel it and make it inert.
 */
package cn.dalsafen.ui.customview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.ui.adapter.adapter.UpdateApkAdapter;

import java.util.List;

public class DownloadDialog extends BaseDialog implements View.OnClickListener {

    private ListView listView;
    private Button downloadButton;

    private View view;
    private UpdateApkAdapter adapter;

    private OnDownloadListener listener;

    public DownloadDialog(Context context, OnDownloadListener listener) {
        super(context, R.style.dialog_translucent);
        this.listener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.down_load_new_apk, null);
        LinearLayout choiceLayout = ButterKnife.findById(view, R.id.down_load_ll_1);
        choiceLayout.setVisibility(View.GONE);
        View topLine = ButterKnife.findById(view, R.id.up_line);
        topLine.setVisibility(View.GONE);
        LinearLayout downloadLayout = ButterKnife.findById(view, R.id.down_load_ll_2);
        downloadLayout.setVisibility(View.VISIBLE);
        listView = ButterKnife.findById(view, R.id.up_listview);
        // Looked up inside the download row rather than in the whole view.
        downloadButton = ButterKnife.findById(downloadLayout, R.id.mast_down_load);
        downloadButton.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        // The listener comes from the constructor and is called without a null check; the dialog
        // does not dismiss itself.
        listener.onDownload();
    }


    public void showItems(List<String> items, List<Integer> httpStatus, Context context) {
        adapter = new UpdateApkAdapter(context, items, R.layout.down_load_new_apk_item);
        // httpStatus goes to the adapter's setChecked, and each call replaces any earlier adapter
        // with a new one.
        adapter.setChecked(httpStatus);
        listView.setAdapter(adapter);
        show();
    }

    public void setButtonText(String text) {
        downloadButton.setText(text);
        // Turning off clickable and focus stops further clicks, so onDownload is not called again
        // once the text has been changed this way.
        downloadButton.setClickable(false);
        downloadButton.setFocusable(false);
        downloadButton.setFocusableInTouchMode(false);
    }

    public interface OnDownloadListener {
        void onDownload();
    }

}
