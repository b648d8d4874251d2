/*
 * Lays out text labels as wrapping rows. setDatas inflates one TextView per string. onMeasure
 * groups those views into rows in lineViews and stores each row's height in lineHeights, and
 * onLayout places the children from those two lists, so a layout pass relies on the measure before
 * it. Rows fill either in input order, breaking when the next label no longer fits, or in random
 * mode by repeated first-fit passes that can also shuffle the order.
 */
package cn.dalsafen.ui.customview.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Comment:自定义的流标签布局
 */
public abstract class FlowLayout extends ViewGroup {
    private List<TextView> allViews = new ArrayList<TextView>();//所有标签的TextView
    /**
     * Set to true in random mode. setDatas() and each random-mode measure reset it to false.
     */
    private List<Boolean> checkedStatus = new ArrayList<Boolean>();//各标签是否已被摆放
    /**
     * Holds the rows built by the latest onMeasure; entry i pairs with lineHeights entry i.
     */
    private List<List<TextView>> lineViews = new ArrayList<>();
    /**
     * Stores each row's tallest label height, with the vertical gap already added.
     */
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * Holds a permutation of view indices, rebuilt on every random-mode measure when shuffling is
     * on.
     */
    List<Integer> randomList = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lineViews.clear();
        lineHeights.clear();
        //设置宽高
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //控制我们的大小
        int selfMeasuredHeight = 0;
        int selfMeasuredWidth = 0;
        //childView参数
        int tempWidth = 0;
        int tempHeight = 0;
        List<TextView> views = new ArrayList<>();

        if (!isRandomMode()) {
            for (int i = 0; i < allViews.size(); i++) {
                TextView childView = allViews.get(i);
                // Zero specs are UNSPECIFIED, so each label gets its natural size regardless of
                // this view's width.
                childView.measure(0, 0);
                int childMeasuredWidth = childView.getMeasuredWidth();
                int childMeasuredHeight = childView.getMeasuredHeight();
                int childWidth = childMeasuredWidth + getHorizontal();
                int childHeight = childMeasuredHeight + getVertical();
                if ((tempWidth + childWidth < selfWidth) && views.size() <= getMaxNumPerLine() - 1) {//自己的宽度
                    //在当行继续添加
                    tempHeight = Math.max(tempHeight, childHeight);
                    views.add(childView);
                    tempWidth += childWidth;
                } else {
                    // Second try without the trailing gap. Example: width 300, a row at 200, and a
                    // label of 80 with a gap of 20: 300 is not under 300, but 280 is, so the label
                    // joins and the row becomes 280.
                    if (tempWidth + childMeasuredWidth < selfWidth && views.size() <= getMaxNumPerLine() - 1) {
                        tempHeight = Math.max(tempHeight, childHeight);
                        views.add(childView);
                        tempWidth += childMeasuredWidth;
                    } else {
                        lineHeights.add(tempHeight);
                        lineViews.add(views);
                        //换行
                        selfMeasuredWidth = Math.max(tempWidth, selfMeasuredWidth);
                        selfMeasuredHeight += tempHeight;
                        views = new LinkedList<>();
                        //初始化我们的下一行的数据
                        views.add(childView);
                        tempWidth = childWidth;
                        tempHeight = childHeight;
                    }
                }
                // Closes the last row; this matches the end of allViews only while the child count
                // equals the number of labels from setDatas. With no labels, no row is recorded
                // and the height is 0.
                if (i == getChildCount() - 1) {//最后一个子View测量以后计算的当行的行高
                    selfMeasuredWidth = Math.max(selfMeasuredWidth, tempWidth);
                    selfMeasuredHeight += tempHeight;
                    lineViews.add(views);//把当前行的views添加到总的lineViews中

                    /**
                     * 还有可能最后一个childView只有一个，那么就不会走到上面换行的else语句中
                     * 所以在这里我们也应该添加一下记录高度的List
                     * 对于其他的情况在换行中已经添加lineHeights
                     */
                    lineHeights.add(tempHeight);
                }
            }
        } else {//随机模式的时候
            //先打乱顺序
            if (isShuffleOrder()) {
                randomList.clear();
                // Draws random indices and keeps only unseen ones until every index appears once.
                while (randomList.size() < allViews.size()) {
                    int i = (int) (Math.random() * (allViews.size()));
                    if (!randomList.contains(i)) {
                        randomList.add(i);
                    }
                }
            }
            for (int k = 0; k < checkedStatus.size(); k++) {
                checkedStatus.set(k, false);
            }
            //材料充足循环摆放各控件
            for (int i = 0; i < allViews.size(); ) {
                tempWidth = 0;
                tempHeight = 0;
                //定位第一个未被置入的控件
                for (int j = 0; j < allViews.size(); j++) {
                    //当前控件是否已经使用
                    boolean check = isChecked(isShuffleOrder() ? randomList.get(j) : j);
                    if (!check) {
                        //未被置入
                        TextView childView = allViews.get(isShuffleOrder() ? randomList.get(j) : j);
                        childView.measure(0, 0);
                        int childMeasuredWidth = childView.getMeasuredWidth();
                        int childMeasuredHeight = childView.getMeasuredHeight();
                        int childWidth = childMeasuredWidth + getHorizontal();
                        int childHeight = childMeasuredHeight + getVertical();
                        //判断是否摆得下
                        if ((views.isEmpty() || tempWidth + childWidth < selfWidth) && views.size() <= getMaxNumPerLine() - 1) {
                            tempWidth += childWidth;
                            tempHeight = Math.max(tempHeight, childHeight);
                            views.add(childView);
                            checkedStatus.set(isShuffleOrder() ? randomList.get(j) : j, true);
                            i++;
                        }
                    }
                }
                lineHeights.add(tempHeight);
                lineViews.add(views);
                selfMeasuredWidth = Math.max(tempWidth, selfMeasuredWidth);
                selfMeasuredHeight += tempHeight;
                views = new LinkedList<>();
            }
        }
        //根据子View的数据和模式
        setMeasuredDimension(widthMode != MeasureSpec.AT_MOST ? selfWidth : selfMeasuredWidth, selfMeasuredHeight);
    }


    /**
     * The index is a view index as stored in allViews, not a position in randomList.
     */
    public boolean isChecked(int i) {
        return checkedStatus.get(i);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int tempTop = 0;
        int tempLeft = 0;
        int tempRight = 0;
        int tempBottom;
        for (int i = 0; i < lineViews.size(); i++) {
            //确定每一行的高，上下左右
            tempBottom = tempTop + lineHeights.get(i) - getVertical() / 2;
            tempTop += getVertical() / 2;
            //获得各行的控件
            List<TextView> views = lineViews.get(i);
            for (int j = 0; j < views.size(); j++) {
                //确定每个控件的左右
                View childView = views.get(j);
                childView.measure(0, 0);
                int childMeasuredWidth = childView.getMeasuredWidth();
                // Labels are separated by the horizontal gap, and all labels in a row share the
                // same top and bottom. Example with gap 20 and widths 80 and 60: 0 to 80, then 100
                // to 160.
                if (j == 0) {
                    tempLeft = 0;
                    tempRight = childMeasuredWidth;
                } else {
                    tempLeft = tempLeft + getHorizontal();
                    tempRight += (getHorizontal() + childMeasuredWidth);
                }
                //布局每个子控件
                childView.layout(tempLeft, tempTop, tempRight, tempBottom);
                tempLeft += childMeasuredWidth;
            }
            tempTop = tempBottom + getVertical() / 2; //加上上面一个label下边空出来的距离
        }
    }

    /**
     * 设置数据
     *
     * @param mLabels label内容
     */
    public void setDatas(List<String> mLabels) {
        // Everything is reset before inflating, so a second call replaces the labels; mLabels must
        // be non-null, and an empty list leaves no children.
        removeAllViews();
        allViews.clear();
        checkedStatus.clear();
        lineViews.clear();
        lineHeights.clear();
        randomList.clear();
        for (int i = 0; i < mLabels.size(); i++) {
            TextView childView = (TextView) LayoutInflater.from(getContext()).inflate(getTextStyle(), this, false);
            childView.setText(mLabels.get(i));
            addView(childView);
            allViews.add(childView);
            checkedStatus.add(false);
        }
    }

    public List<TextView> getAllViews() {
        // Returns the internal list itself, so changes made by callers affect later measures.
        return allViews;
    }


    /**
     * Gaps are in pixels and are added to every label's size; isShuffleOrder is read only when
     * isRandomMode is true.
     */
    public abstract boolean isRandomMode();
    public abstract boolean isShuffleOrder();
    public abstract int getHorizontal();
    public abstract int getMaxNumPerLine();
    public abstract int getTextStyle();
    public abstract int getVertical();

}
