/*
 * Search entry screen: the keyboard's search key or the title button opens SearchContentActivity
 * with the query and the provinceId passed from the previous screen. Past queries are stored
 * through a greenDAO HistoryBeanDao. Each submitted query is inserted, then the whole table is
 * reloaded into mySearchHistory, whose item views get this activity as click listener, so tapping
 * one reopens that search. Clearing history goes through a confirm dialog with id 0, whose
 * onConfirm deletes all rows. The close icon shows only while the box holds text.
 */
package cn.dalsafen.ui.activity;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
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
 * 搜索模块界面
 */
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ConfirmDialog.ConfirmListener {

    @BindView(R.id.search_history_rl)
    RelativeLayout historyRl;   //搜索记录列表布局

    @BindView(R.id.search_history_hot)
    FlowLayout_SearchHistory hotSearchHistory; //取出的热搜数据

    @BindView(R.id.search_history_my)
    FlowLayout_SearchHistory mySearchHistory;     //取出的个人数据

    @BindView(R.id.search_history_delete)
    ImageView searchHistoryDelete;   //删除搜记录图标

    @BindView(R.id.search_no_history)
    TextView noHistory;    //历史记录为空

    @BindView(R.id.search_et)
    EditText et;

    @BindView(R.id.search_close)
    ImageView close;     //关闭图标

    @BindView(R.id.public_title_search_btn)
    Button publicTitleSearchBtn;      //顶部搜索

    private HistoryBeanDao historyDao;
    /**
     * Built once in onCreate and reused by every loadHistory call.
     */
    private Query<HistoryBean> historyQuery;


    // 上个页面传过来的 要跳到搜索内容界面 也需要传过去
    private String provinceId;

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 键盘动作设为搜索
        et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        // 为编辑框添加监听
        et.addTextChangedListener(this);
        // 打开键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_FORCED);
        // 为键盘添加search信号
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, which marks it consumed; other editor
                // actions go on to default handling.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // hide virtual keyboard
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Blank or spaces-only input hides the keyboard but starts no search; the
                    // action is still reported as handled.
                    if (!TextUtils.isEmpty(et.getText().toString().trim()))
                        submitSearch();
                    flag = true;
                }
                return flag;
            }
        });
        ActivityStack.finishExcess(SearchActivity.class, 1);
        // History is read through the application's DAO session; the query must be built before
        // loadHistory, which uses it.
        historyDao = ((JTApplication) getApplication()).getDaoSession().getHistoryBeanDao();
        historyQuery = historyDao.queryBuilder().build();
        loadHistory();

        // 上个页面传过来的 要跳到搜索内容界面 也需要传过去
        provinceId = getIntent().getStringExtra("provinceId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume, so returning from the results screen puts the cursor
        // back in the box.
        et.requestFocus();
    }


    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
    }

    @Override
    public void onBeanResult(BaseBean bean) {
    }

    @Override
    public void onLoadFailed(Class clazz) {
    }


    @Override
    @OnClick({R.id.search_history_delete, R.id.public_title_search_btn, R.id.search_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_history_delete: // 删除搜索历史
                // Dialog id 0 is the value onConfirm checks before deleting history.
                showDialog(R.string.left, R.string.right, R.string.clear_search_history, 0, 0.5f, 1f, true, true, this);
                break;

            // History entries reach this case through the listener set in loadHistory, not through
            // @OnClick; the cast assumes the clicked view is a TextView.
            case R.id.search_history_item:
                openSearchContent(((TextView) view).getText().toString());
                break;

            case R.id.search_close:
                et.setText("");
                break;

            case R.id.public_title_search_btn:
                submitSearch();
                break;
        }
    }

    /**
     * 开启搜索内容界面
     */
    public void openSearchContent(String search) {
        // Request code 0 links the result back to onActivityResult.
        startActivityForResult(new Intent(this, SearchContentActivity.class).putExtra("searchKey", search).putExtra("provinceId", provinceId), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the results screen toggles the soft keyboard.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 提交搜索
     */
    public void submitSearch() {
        String string = et.getText().toString();
        if (!TextUtils.isEmpty(string)) {
            HistoryBean data = new HistoryBean(string);
            try {
                // The results screen starts before the insert, so a failed insert, such as a
                // constraint violation, is only logged and the search still opens.
                openSearchContent(string);
                historyDao.insert(data);
                loadHistory();
            } catch (SQLiteConstraintException e) {
                LogUtils.logLongMessage(e.getMessage());
            } catch (Exception e) {
                LogUtils.logLongMessage(e.getMessage());
            }
        }
    }

    //加载历史
    private void loadHistory() {
        // Rebuilds the history list from the full table on each call, in the query's order.
        List<HistoryBean> list = historyQuery.list();
        List<String> strings = new ArrayList<>();
        for (HistoryBean temp : list)
            strings.add(temp.getText());

        mySearchHistory.setDatas(strings);
        // Each history view gets this activity as listener, so a tap goes to onClick's
        // search_history_item case.
        List<TextView> allViews = mySearchHistory.getAllViews();
        for (int i = 0; i < allViews.size(); i++) {
            //设置搜索历史点击事件
            allViews.get(i).setOnClickListener(this);
        }
        refreshHistoryVisibility();
    }

    //刷新历史记录框和空提示的显示
    private void refreshHistoryVisibility() {
        // Visibility follows the view count: an empty table hides the list and shows the noHistory
        // text.
        if (mySearchHistory.getAllViews().size() == 0) {
            historyRl.setVisibility(View.GONE);
            noHistory.setVisibility(View.VISIBLE);
        } else {
            historyRl.setVisibility(View.VISIBLE);
            noHistory.setVisibility(View.GONE);
        }
    }


    @Override
    public void onConfirm(int dialogId) {
        // Only the clear-history dialog (id 0) deletes rows; after deleteAll, loadHistory shows
        // the empty state.
        if (dialogId == 0) {
            historyDao.deleteAll();
            loadHistory();
        }
    }

    @Override
    public void onCancel(int dialogId) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any non-empty text, even spaces, shows the close icon; search_close sets the text to
        // empty, which hides it again.
        if (charSequence.length() == 0) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
