/*
 * Moves a TextView in step with a sibling Toolbar inside a CoordinatorLayout. layoutDependsOn
 * makes every Toolbar a dependency, and each time one moves, onDependentViewChanged repositions
 * the text view by comparing the toolbar's current Y with the first nonzero Y it reported.
 */
package cn.dalsafen.ui.customview.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DrawerBehavior extends CoordinatorLayout.Behavior{
    private int initialY;
    private int startOffset=100;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isToolbarDependency(parent,(TextView) child,dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateViewPosition(parent,(TextView)child,dependency);
    }


    public DrawerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public boolean isToolbarDependency (CoordinatorLayout parent, TextView child, View dependency){
        return dependency instanceof Toolbar;
    }


    public boolean updateViewPosition (CoordinatorLayout parent, TextView child, View dependency){
        // The first nonzero toolbar Y becomes the reference; while the toolbar reports 0, it is
        // read again on each change.
        if (this.initialY == 0)
        {
            this.initialY = (int) dependency.getY();
        }
        // Example with a child height of 40: a toolbar at its reference Y gives -40, fully above;
        // a toolbar at Y 0 gives 0; halfway gives -20.
        child.setY((1- dependency.getY() / this.initialY) * child.getHeight() - child.getHeight());
        return true;
    }




}
