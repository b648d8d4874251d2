/*
 * Scales and slides a CircleImageView as a sibling Toolbar moves. On each toolbar change,
 * updateImageScale captures the toolbar's starting Y, the image's starting X and its starting
 * height on first use. It then uses the ratio of the current to the starting toolbar Y to size the
 * image between minSize and that height, and to choose its X.
 */
package cn.dalsafen.ui.customview.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.CircleImageView;

public class ImageScaleBehavior extends CoordinatorLayout.Behavior {

    private float initialToolbarY;
    private float headerHalfHeight;
    private float initialX;
    private int  imageMaxSize;  //设置初始化存的最大尺寸
    private float minSize;
    private Context context;
    //弹起的插值器
    private BounceInterpolator bounceInterpolator = new BounceInterpolator();

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isToolbarDependency(parent, (CircleImageView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateImageScale(parent, (CircleImageView) child, dependency);
    }

    /**
     * minSize is read from a dimension resource only when attrs is non-null; otherwise it stays 0,
     * and the image shrinks to nothing at ratio 0.
     */
    public ImageScaleBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            minSize = context.getResources().getDimension(R.dimen.dp50);
        }
    }

    public boolean isToolbarDependency(CoordinatorLayout parent, CircleImageView child, View dependency) {
        return dependency instanceof Toolbar;
    }


    public boolean updateImageScale(CoordinatorLayout parent, CircleImageView child, View dependency) {
        headerHalfHeight = dependency.getHeight() / 2;
        if (this.initialToolbarY == 0) {
            this.initialToolbarY = dependency.getY();
        }
        if (initialX == 0) {
            this.initialX = child.getX();
        }
        if(this.imageMaxSize==0){
            this.imageMaxSize=child.getHeight();
        }

        // Centres a box of minSize height on the toolbar's vertical middle, whatever the image's
        // current size.
        child.setY(dependency.getY() + dependency.getHeight() / 2 - minSize/2);
        // The ratio is 1 at the starting position and falls toward 0 as the toolbar moves up to Y
        // 0.
        float measuredPercentHeigth = dependency.getY() / this.initialToolbarY;

        //这里进行插值计算，添加页面太小的过程中的一个弹起动作
        float measuredPercentWidth = initialX * (1+ bounceInterpolator.getInterpolation(measuredPercentHeigth));

        //当y轴处于一半位置的时候就是直接拖拽的位置
        if(dependency.getY()>(dependency.getHeight()/2)){
            child.setX(measuredPercentWidth);
        }else{ //当y处于另一半时让其x居于中间位置不做移动
            child.setX(initialX+(imageMaxSize-minSize)/2);
        }
        //获取图片的当前的宽高
        CoordinatorLayout.LayoutParams iconParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Example: minSize 50, a maximum of 150 and a ratio of 0.5 give a 100 by 100 image; a
        // ratio of 1 restores the full size.
        iconParams.height = (int) (minSize+ (imageMaxSize-minSize)*measuredPercentHeigth);
        iconParams.width = (int) (minSize + (imageMaxSize-minSize) * measuredPercentHeigth);
        child.setLayoutParams(iconParams);
        return true;
    }



}
