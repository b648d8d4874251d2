/*
 * Shows a per-store search screen with an input field, a search button and a flow of past search
 * words kept in a greenDAO history table. onCreate binds the views and calls initData, which wires
 * the editor listeners, builds one query over every history row, reads the store id from the "sID"
 * extra and then loads the history. A search from the button, the keyboard search key or a history
 * tag opens the result screen with the store id and keyword. Typed searches are also inserted into
 * the history and the flow is rebuilt. History rows are filtered to the current store id both when
 * shown and when cleared after the confirm dialog.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.JTApplication;
import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.HistoryBean;
import cn.dalsafen.dao.HistoryBeanDao;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.flowLayout.FlowLayout_SearchHistory;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

/**
 * description:搜索界面
 */

public class StoreSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ConfirmDialog.ConfirmListener {
    /**
     * Clear button for the input field; onTextChanged hides it while the field is empty.
     */
    @BindView(R.id.search_close)
    ImageView close;
    @BindView(R.id.store_search_no_history)
    TextView noHistory;
    @BindView(R.id.search_et)
    EditText storeSearch;
    @BindView(R.id.public_title_search_btn)
    Button storeSearchBtn;
    @BindView(R.id.store_search_history)
    FlowLayout_SearchHistory storeSearchHistory;
    @BindView(R.id.store_search_history_delete)
    ImageView storeSearchHistoryDelete;
    @BindView(R.id.store_search_rl)
    RelativeLayout historyRl;
    private HistoryBeanDao historyDao;
    /**
     * Built once with no conditions, so list() returns the rows of every store; filtering by store
     * id is done in Java by loadHistory and onConfirm.
     */
    private Query<HistoryBean> historyQuery;
    /**
     * Null when the intent has no "sID" extra; then no row ever matches in loadHistory, and rows
     * saved with a null id are skipped, so no history is shown.
     */
    private String storeId;//当前的店铺id

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityStack.finishExcess(StoreSearchActivity.class, 1);
        initData();

    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //设置软键盘搜索键
        storeSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A plain text class without the multi-line flag keeps the field single-line, so the
        // keyboard shows the search action instead of a newline key.
        storeSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        //设置软键盘点击事件
        storeSearch.setOnEditorActionListener(this);
        storeSearch.addTextChangedListener(this);
        //DAO对象
        historyDao = ((JTApplication) getApplication()).getDaoSession().getHistoryBeanDao();
        historyQuery = historyDao.queryBuilder().build();
        //获取内容
        storeId = getIntent().getStringExtra("sID");
        // Must run after storeId is read, because the history filter compares each row with it.
        loadHistory();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_search;
    }

    @Override
    public void onPermissionsResult(final String[] permissions, final int requestCode) {

    }

    @Override
    public void onBeanResult(final BaseBean baseBean) {

    }

    @Override
    public void onLoadFailed(final Class clazz) {

    }

    @Override
    @OnClick({R.id.search_close, R.id.public_title_search_btn, R.id.store_search_history_delete})
    public void onClick(View view) {
        // Handles the three views bound by ButterKnife and also the history tags, which
        // loadHistory registers with this same listener; a tag is read as a TextView to get its
        // word.
        switch (view.getId()) {
            case R.id.search_history_item:
                startContentActivity(((TextView) view).getText().toString());
                break;
            case R.id.store_search_history_delete:
                // The result of the dialog comes back through onConfirm or onCancel on this
                // activity.
                showDialog(R.string.left, R.string.right, R.string.clear_search_history, 0, 0.5f, 1f, true, true, this);
                break;
            case R.id.public_title_search_btn:
                performSearch();
                break;
            case R.id.search_close:
                // Clearing the text fires onTextChanged with length 0, which hides the clear
                // button.
                storeSearch.setText("");
                break;
        }
    }

    /**
     * 跳转到搜索结果页
     */
    public void startContentActivity(String searchKey) {
        Intent intent = new Intent(StoreSearchActivity.this, StoreSearchContentActivity.class);
        intent.putExtra("sID", storeId);
        intent.putExtra("searchContent", searchKey);
        startActivity(intent);
    }

    /**
     * 处理搜索事件
     */
    private void performSearch() {
        String searchKey = storeSearch.getText().toString();//拿到输入框的值
        // Empty input does nothing: there is no navigation and no record is saved.
        if (!TextUtils.isEmpty(searchKey)){
            HistoryBean bean = new HistoryBean(searchKey);
            bean.setSId(storeId);//储存店铺ID
            try {
                // Navigation comes before the insert, so if insert throws (for example a
                // SQLiteConstraintException) the result screen still opens, the error is only
                // logged and the history is not reloaded.
                startContentActivity(searchKey);//跳转到搜索内容页
                historyDao.insert(bean);//插入搜索记录
                loadHistory();
            } catch (SQLiteConstraintException e) {
                LogUtils.logLongMessage(e.getMessage());
            } catch (Exception e) {
                LogUtils.logLongMessage(e.getMessage());
            }
        }

    }

    /**
     * 搜索历史记录
     */
    private void loadHistory() {
        // Keeps query order and only this store's words. For example, rows (a,s1), (b,s2), (c,s1)
        // with storeId s1 give [a, c].
        List<HistoryBean> historyBeans = historyQuery.list();
        List<String> historyWords = new ArrayList<>();
        for (int i = 0; i < historyBeans.size(); i++) {
            if (historyBeans.get(i).getSId() != null && historyBeans.get(i).getSId().equals(storeId))
                historyWords.add(historyBeans.get(i).getText());
        }
        storeSearchHistory.setDatas(historyWords);

        // Read after setDatas so that the listener is attached to the tag views for the new words.
        List<TextView> tagViews = storeSearchHistory.getAllViews();

        for (int i = 0; i < tagViews.size(); i++) {
            tagViews.get(i).setOnClickListener(this);
        }
        updateHistoryVisibility();
    }

    /**
     * 更新无搜索记录提示页
     */
    private void updateHistoryVisibility() {
        // An empty flow hides the history block and shows the no-history hint instead.
        if (storeSearchHistory.getAllViews().size() == 0) {
            historyRl.setVisibility(View.GONE);
            noHistory.setVisibility(View.VISIBLE);
        } else {
            historyRl.setVisibility(View.VISIBLE);
            noHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int i, final KeyEvent keyEvent) {
        boolean handled = false;
        // Other editor actions return false so the default handling still runs.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onConfirm(int whichTask) {
        if(whichTask==0){
            // Deletes history for the current storeId only.
            List<HistoryBean> storeHistory = new ArrayList<>();
            // Rows with a null store id never match, so they are never deleted here; deleteInTx
            // removes the matched rows in one transaction before the flow is reloaded.
            for (HistoryBean bean : historyQuery.list()) {
                if (bean.getSId() != null && bean.getSId().equals(storeId))
                    storeHistory.add(bean);
            }
            historyDao.deleteInTx(storeHistory);

            loadHistory();
        }
    }

    @Override
    public void onCancel(int whichTask) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        if(charSequence.length() == 0){
            close.setVisibility(View.GONE);
        }
        else{
            close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
