/*
 * Shows a list of group-join entries in a dialog whose adapter runs a countdown, and reports taps
 * on entries to JoinItemListener. The constructor inflates the layout and creates GroupJoinAdapter
 * with this dialog as its count listener. It also picks one of two footers by member count, and
 * the adapter later calls onCountChanged so the footer can be swapped. startLoading and
 * stopLoading drive the adapter's countdown; dismissal stops it and resets the host activity's
 * alpha.
 */
package cn.dalsafen.ui.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.ui.adapter.adapter.GroupJoinAdapter;
import cn.dalsafen.ui.customview.ListViewForScollView;
import cn.dalsafen.utils.WindowUtil;

import java.util.List;

public class JoinDialog extends BaseDialog implements DialogInterface.OnDismissListener, View
        .OnClickListener, AdapterView.OnItemClickListener, GroupJoinAdapter.OnCountChangedListener {
    private Context context;
    private View view;
    private ListViewForScollView listView;
    private ImageView closeButton;
    private GroupJoinAdapter adapter;
    private List<ProductDetailTogetherBean.PtDetBean.PtJoinBean> members;
    private View footView;
    private JoinItemListener listener;
    private View blankFooterView;

    /**
     * members must be non-null because initViews reads its size, and context must be an Activity
     * because onDismiss casts it.
     */
    public JoinDialog(Context context, List<ProductDetailTogetherBean.PtDetBean.PtJoinBean> members, JoinItemListener listener) {
        super(context, R.style.mDialogStyle);
        this.context = context;
        this.members = members;
        this.listener = listener;
        initViews();
        setContentView(view);
        setCancelable(true);
    }

    public void setSelectedId(long id) {
        adapter.setBaseTime(id);
    }

    /**
     * Replaces the adapter's data and redraws the list; the footer is not re-chosen here, only in
     * onCountChanged.
     */
    public void updateMembers(List<ProductDetailTogetherBean.PtDetBean.PtJoinBean> members) {
        this.members = members;
        adapter.setJoins(members);
        adapter.notifyDataSetChanged();
    }

    public void startLoading() {
        if (adapter != null) {
            adapter.startCountdown();
        }
    }

    public void stopLoading() {
        if (adapter != null) {
            adapter.stopCountdown();
        }
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_together_join_window, null);
        listView = ButterKnife.findById(view, R.id.join_window_listview);
        // Inflated with listView as the parent but not attached, so the footers get list layout
        // params without being added to the list here.
        footView = LayoutInflater.from(context).inflate(R.layout.footview_together_join_dialog, listView,false);
        blankFooterView = LayoutInflater.from(context).inflate(R.layout.public_null_line_view, listView,false);
        closeButton = ButterKnife.findById(view, R.id.join_window_close);

        adapter = new GroupJoinAdapter(context, members, R.layout.activity_product_detail_together_join_item2, 5, this);

        // The threshold 5 is also the number passed to the adapter. With 5 or more members the
        // "more" footer is used, otherwise a blank line; for example, 3 members gives the blank
        // footer.
        if (members.size() >= 5) {
            listView.addFooterView(footView);
        } else {
            listView.addFooterView(blankFooterView);
        }

        listView.setAdapter(adapter);
        listView.setFooterDividersEnabled(false);
        closeButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_window_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer views count as list items, so taps on them are filtered out here. No header views
        // are added, so position equals the member's index.
        if (view != footView && view != blankFooterView) {
            listener.onJoinItemSelected(position);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stopping the countdown here keeps the adapter from ticking while the dialog is hidden.
        WindowUtil.setBackgroundAlpha((Activity) context, 1f);
        stopLoading();
    }

    // Swap between the "more" footer and the blank footer depending on the member count
    @Override
    public void onCountChanged(int count) {
        // The last visible child is treated as the current footer, and a swap happens only when
        // the footer shown there is the wrong one. For example, a count of 6 while the blank
        // footer is last removes the blank footer and adds the "more" footer.
        int childCount = listView.getChildCount();
        View footView = listView.getChildAt(childCount-1);
        if(count>=5) {
            if(footView ==blankFooterView){
                listView.removeFooterView(blankFooterView);
                listView.addFooterView(this.footView);
            }
        }else{
            if(footView == this.footView){
                listView.removeFooterView(this.footView);
                listView.addFooterView(blankFooterView);
            }
        }
    }

    public interface JoinItemListener {
        void onJoinItemSelected(int position);
    }
}
