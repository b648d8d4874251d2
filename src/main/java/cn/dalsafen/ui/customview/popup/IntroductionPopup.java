/*
 * Shows a full-screen popup, anchored at the bottom of a parent view, that lists title/value pairs
 * loaded from two string-array resources. The arrays are read once in initViews and the adapter
 * starts empty. showIntroduction chooses which pairs to show, sets the list padding, refreshes the
 * adapter and then shows the popup. Tapping the close button or the mask area dismisses it.
 */
package cn.dalsafen.ui.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.ui.adapter.adapter.CommonListAdapter;
import cn.dalsafen.ui.adapter.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IntroductionPopup extends BasePopupWindow implements View.OnClickListener {
    private View view;
    private ListView listView;
    private View closeButton;
    private CommonListAdapter<IntroductionItem> adapter;
    private String[] titles;
    private String[] values;
    private Context popupContext;
    private View maskView;

    /**
     * popupContext is set before initViews because the inflater and the resource lookups use it.
     */
    public IntroductionPopup(Context context) {
        super(context);
        this.popupContext = context;
        initViews();
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparency)));
        setAnimationStyle(R.style.ShareAnimation);
        setFocusable(true);
        setContentView(view);
    }

    private void initViews() {
        view = LayoutInflater.from(popupContext).inflate(R.layout.window_introduction, null);
        listView = ButterKnife.findById(view, R.id.introduction_listview);
        closeButton = ButterKnife.findById(view, R.id.introduction_close);
        maskView = ButterKnife.findById(view,R.id.introduction_mask);

        maskView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Entries are paired by index, so introduction_value needs at least as many items as
        // introduction_name for every index that showIntroduction reads.
        titles = popupContext.getResources().getStringArray(R.array.introduction_name);
        values = popupContext.getResources().getStringArray(R.array.introduction_value);

        List<IntroductionItem> initialList = new ArrayList<>();
        adapter = new CommonListAdapter<IntroductionItem>(popupContext, initialList, R.layout
                .window_introduction_item) {
            @Override
            public void bindView(int position, CommonViewHolder holder, IntroductionItem item) {
                holder
                        .setText(R.id.introduction_item_name, item.getTitle())
                        .setText(R.id.introduction_item_value, item.getValue());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.introduction_close:
            case R.id.introduction_mask:
                dismiss();
                break;
        }
    }

    /**
     * Type 0 shows only the first pair, with dp200 bottom padding. Type 1 shows every pair from
     * index 1 on, with dp130 bottom padding; with five titles, for example, it shows indices 1 to
     * 4. Both types use dp10 top padding. Any other type keeps the adapter's previous items and
     * padding but still shows the popup.
     */
    public void showIntroduction(int type, View parent) {
        List<IntroductionItem> displayedList = new ArrayList<>();
        if (type == 0) {
            int space = (int) popupContext.getResources().getDimension(R.dimen.dp200);
            int height = (int) popupContext.getResources().getDimension(R.dimen.dp10);
            listView.setPadding(0,height,0,space);
            displayedList.add(new IntroductionItem(titles[0], values[0]));
            adapter.setItems(displayedList);
            adapter.notifyDataSetChanged();
        } else if (type == 1) {
            int space = (int) popupContext.getResources().getDimension(R.dimen.dp130);
            int height = (int) popupContext.getResources().getDimension(R.dimen.dp10);
            listView.setPadding(0,height,0,space);
            // If titles has only one entry the loop body never runs, so the adapter keeps its
            // previous items.
            for (int i = 1; i < titles.length; i++) {
                displayedList.add(new IntroductionItem(titles[i], values[i]));
                adapter.setItems(displayedList);
                adapter.notifyDataSetChanged();
            }
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A non-static inner class that holds one title and value for the adapter's bindView.
     */
    private class IntroductionItem {
        private String title;
        private String value;

        public IntroductionItem(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
