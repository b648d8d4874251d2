/*
 * Extends the app bar's behavior so that a fling is judged against the direction of the latest
 * nested pre-scroll. onNestedPreScroll records whether the user was dragging up, and onNestedFling
 * makes the velocity's sign agree with that before handing off to the base class. The dependency
 * and layout callbacks only delegate to the superclass.
 */
package cn.dalsafen.ui.customview.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FlingBehavior extends AppBarLayout.Behavior  {
    private boolean isScrollingDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        return  super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        return  handleLayoutDependency(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        return  handleDependentViewChanged(parent, child, dependency);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // A dy of zero counts as not scrolling down; the flag is read by the next onNestedFling.
        isScrollingDown = dy > 0;//上拉为正.下拉为负
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        // Example: a velocityY of 800 after a pre-scroll with dy -5 becomes -800; a velocity of 0
        // is left alone.
        if (velocityY > 0 && !isScrollingDown || velocityY < 0 && isScrollingDown) {
            velocityY = velocityY * -1;//保证速度方向与滑动方向一致
        }
        // For a downward fling on a RecyclerView, the consumed flag passed on is replaced by
        // whether the first visible row's adapter position is above 2: position 5 gives true,
        // position 1 gives false.
        if(target instanceof RecyclerView && velocityY<0){
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            consumed = childAdapterPosition > 2;
        }
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    public  boolean handleDependentViewChanged(CoordinatorLayout parent, AppBarLayout child, View dependency){
       return super.onDependentViewChanged(parent, child, dependency);
   }

    public  boolean  handleLayoutDependency(CoordinatorLayout parent, AppBarLayout child, View dependency){
        return  super.layoutDependsOn(parent, child, dependency);
    }


}
