/*
 * Hosts two CollectFragment instances in one container, given type 0 and type 1, and switches
 * between them with a two-button radio group. The same switch also recolours the buttons and the
 * underline bars. initView adds both fragments once, with the type 1 fragment hidden. After that
 * the check listener only shows one fragment and hides the other, so neither is recreated on a
 * switch. On recreation, the fragments the manager restored are found by tag instead of being
 * added again.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.ui.fragment.CollectFragment;
import cn.dalsafen.utils.ActivityStack;

public class CollectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.collect_btn_product)
    RadioButton productBtn;
    @BindView(R.id.collect_btn_store)
    RadioButton storeBtn;
    @BindView(R.id.collect_group)
    RadioGroup group;
    @BindView(R.id.collect_left_line)
    View leftLine;
    @BindView(R.id.collect_right_line)
    View rightLine;
    @BindView(R.id.activity_collect)
    LinearLayout activityCollect;

    private FragmentManager fragmentManager;
    /**
     * Reassigned to a new transaction on every switch; a committed transaction is never reused.
     */
    private FragmentTransaction transaction;

    private CollectFragment productFragment;
    private CollectFragment storeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityStack.finishExcess(CollectActivity.class, 1);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void onPermissionsResult(String[] per, int requestCode) {

    }

    @Override
    protected boolean isStatIgnored() {
        return true;
    }

    @Override
    public void onBeanResult(BaseBean object) {

    }

    @Override
    public void onLoadFailed(Class className) {

    }

    private void initView() {
        setTitle(getString(R.string.my_collect));
        group.setOnCheckedChangeListener(this);
        productFragment = new CollectFragment();
        // These new instances are replaced by the restored fragments when both tags are found
        // below.
        storeFragment = new CollectFragment();

        Bundle productArgs = new Bundle();
        productArgs.putInt("type", 0);
        Bundle storeArgs = new Bundle();
        storeArgs.putInt("type", 1);

        productFragment.setArguments(productArgs);
        storeFragment.setArguments(storeArgs);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored both fragments and their
        // shown/hidden state, so those are reused instead of adding new ones.
        CollectFragment restoredProduct = (CollectFragment) fragmentManager.findFragmentByTag("collect_product");
        CollectFragment restoredStore = (CollectFragment) fragmentManager.findFragmentByTag("collect_store");
        // Reuse happens only when both tags are found; otherwise the two new fragments are added.
        if (restoredProduct != null && restoredStore != null) {
            productFragment = restoredProduct;
            storeFragment = restoredStore;
            return;
        }
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.collect_framelayout, productFragment, "collect_product");
        transaction.add(R.id.collect_framelayout, storeFragment, "collect_store");
        // Only the store fragment is hidden, so the product fragment is the one visible first.
        transaction.hide(storeFragment);
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case shows one fragment and hides the other in a single transaction, and moves the
        // theme colour to the chosen underline and label; any other id is ignored.
        switch (checkedId) {
            case R.id.collect_btn_product:
                leftLine.setBackgroundResource(R.color.theme);
                rightLine.setBackgroundResource(R.color.white_f8);
                productBtn.setTextColor(ContextCompat.getColor(this, R.color.theme));
                storeBtn.setTextColor(ContextCompat.getColor(this, R.color.black));
                transaction = fragmentManager.beginTransaction();
                transaction.show(productFragment);
                transaction.hide(storeFragment);
                transaction.commit();
                break;
            case R.id.collect_btn_store:
                rightLine.setBackgroundResource(R.color.theme);
                leftLine.setBackgroundResource(R.color.white_f8);
                productBtn.setTextColor(ContextCompat.getColor(this, R.color.black));
                storeBtn.setTextColor(ContextCompat.getColor(this, R.color.theme));
                transaction = fragmentManager.beginTransaction();
                transaction.show(storeFragment);
                transaction.hide(productFragment);
                transaction.commit();
                break;
        }
    }
}
