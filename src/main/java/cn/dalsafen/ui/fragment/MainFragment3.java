/*
 * Shows a two-pane category browser: a list of categories on the left and a three-column grid of
 * their subcategories on the right. Creating the view binds the views, shows the loading dialog
 * and requests classifications. The first successful result fills the left list from the first
 * classAry entry and fills the grid from that entry's first child. Selecting a left item arrives
 * through onSelected, which refills the grid. Tapping a grid cell opens ClassSearchActivity with
 * an ID and a name; the last cell, when labelled "查看全部", sends the IDs of all its siblings.
 */
package cn.dalsafen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.ClassTypeBean;
import cn.dalsafen.bean.ClassTypeBean.ClassAryBean;
import cn.dalsafen.ui.activity.ClassSearchActivity;
import cn.dalsafen.ui.activity.SearchActivity;
import cn.dalsafen.ui.adapter.adapter.M3RightAdapter;
import cn.dalsafen.ui.adapter.adapter.ClassLeftAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * There are two onItemClick overloads: the AdapterView one handles the left list and the
 * BaseQuickAdapter one handles the right grid.
 */
public class MainFragment3 extends BaseFragment implements AdapterView.OnItemClickListener, ClassLeftAdapter.OnChildSelectedListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.main_2_left_listview)
    ListView listView;
    @BindView(R.id.main_3_right_recyclerview)
    RecyclerView recyclerview;


    private View rootView;
    /**
     * Stays null until the first usable result arrives. The grid is empty before then, so the grid
     * click handler only reaches this adapter after it exists.
     */
    private ClassLeftAdapter leftAdapter;
    private M3RightAdapter rightAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_3, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Must run before listView or recyclerview is used. The unbinder is kept in the inherited
        // field.
        unbinder = ButterKnife.bind(this, rootView);
        rightAdapter = new M3RightAdapter(new ArrayList<>());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        recyclerview.setLayoutManager(gridLayoutManager);


        recyclerview.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(this);

        // The dialog is hidden in both onBeanResult and onLoadFailed, so every request path must
        // end in one of them.
        loadingDialog.showDialog(true);

        // The initial request is sent with an empty class type.
        loadClassifications("");
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }


    @OnClick({R.id.f3_search_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f3_search_rl:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
        }
    }

    public void loadClassifications(String classType) {
        if (getContext() == null) {
            return;
        }
        // Sends classType as the cType parameter to the classification endpoint and asks for a
        // ClassTypeBean result.
        basePresenter.new RequestBuilder().init()
                .put("cType", classType)
                .send(getContext(), "ClassificationNController/getClassificationByClassType", ClassTypeBean.class);
    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        loadingDialog.hideDialog();
        if (baseBean instanceof ClassTypeBean) {
            ClassTypeBean classTypeBean = (ClassTypeBean) baseBean;
            if (classTypeBean != null) {
                if (classTypeBean.getClassAry() != null && classTypeBean.getClassAry().size() > 0) {
                    // Only the first classAry entry is used; its children become the left-hand
                    // categories.
                    ClassAryBean classAryBean = classTypeBean.getClassAry().get(0);
                    if (classAryBean != null) {
                        if (classAryBean.getChild() != null && classAryBean.getChild().size() > 0) {

                            // The first result creates the left adapter, wires list clicks and
                            // shows the first category's children in the grid. Later results only
                            // replace the left items and leave the grid as it is.
                            if (leftAdapter == null) {
                                leftAdapter = new ClassLeftAdapter(getContext(), classAryBean.getChild(), this);
                                listView.setAdapter(leftAdapter);
                                listView.setOnItemClickListener(this);

                                List<AdapterItem> subClasses = new ArrayList<>();
                                // The children are copied into a List<AdapterItem> because that is
                                // the element type setNewData takes here.
                                for (int i = 0; i < classAryBean.getChild().get(0).getChild().size(); i++) {
                                    subClasses.add(classAryBean.getChild().get(0).getChild().get(i));
                                }
                                rightAdapter.setNewData(subClasses);


                            } else {
                                leftAdapter.setItems(classAryBean.getChild());
                                leftAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        loadingDialog.hideDialog();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The grid shows the children of the selected left item, so position indexes into that
        // item's child list.
        ClassAryBean.ChildBeanX childBeanX = leftAdapter.getSelectedItem();
        if (childBeanX != null) {
            if (childBeanX.getChild().size() > position) {
                ClassAryBean.ChildBeanX.ChildBean childBean = childBeanX.getChild().get(position);
                // Only the last cell is checked for the "查看全部" label; any other cell opens its own
                // category.
                if (position == childBeanX.getChild().size() - 1) {
                    if (childBean.getCName().equals("查看全部")) {
                        //父类名称
                        String cName = childBeanX.getCName();
                        //子类id
                        StringBuffer stringBuffer = new StringBuffer();
                        // Every child is included, the "查看全部" cell too. Example: CIDs 11, 12 and
                        // 13 build "11,12,13,", which the trim below turns into "11,12,13".
                        for (int i = 0; i < childBeanX.getChild().size(); i++) {
                            stringBuffer.append(childBeanX.getChild().get(i).getCID() + ",");
                        }
                        String cids = stringBuffer.toString();
                        // When the list is empty, cids is empty and there is no trailing comma to
                        // remove.
                        if (!TextUtils.isEmpty(cids)) {
                            cids = cids.substring(0, cids.length() - 1);
                        }

                        openClassSearch(cids, cName);
                    } else {
                        openClassSearch(childBean.getCID(), childBean.getCName());
                    }
                } else {
                    openClassSearch(childBean.getCID(), childBean.getCName());
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected index changes, then the list redraws so the new selection is shown.
        leftAdapter.setSelectedIndex(position);
        leftAdapter.notifyDataSetChanged();
    }


    /**
     * classId is either a single ID or a comma-separated list from the "查看全部" cell.
     */
    public void openClassSearch(String classId, String className) {
        Intent intent = new Intent(getContext(), ClassSearchActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classId", classId);
        startActivity(intent);
    }



    @Override
    public void onSelected(ClassAryBean.ChildBeanX selectedItem) {


        if (selectedItem != null) {
            List<AdapterItem> subClasses = new ArrayList<>();
            for (int i = 0; i < selectedItem.getChild().size(); i++) {
                subClasses.add(selectedItem.getChild().get(i));
            }
            rightAdapter.setNewData(subClasses);
        }
    }
}
