/*
 * Renders a white band whose top edge has a curved area cut out by a quadratic Bezier curve, and
 * lets callers deepen or flatten that cut. The curve runs along y 0 from x 0 to the a_2.a width.
 * setPan moves only the middle control point's y and invalidates. onDraw then repaints an
 * offscreen bitmap, clears the curve's area and copies the result to the view.
 */
package cn.dalsafen.ui.interpolator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.dalsafen.R;

import com.code19.library.a_2;

public class BezierView extends View {
    private Point startPoint,endPoint,controlPoint;
    private Path path;
    private Bitmap bitmap;
    /**
     * Drawing goes through this ARGB_4444 bitmap so the CLEAR pass leaves transparent pixels. The
     * bitmap is sized once at construction and is not resized with the view.
     */
    private Canvas bitmapCanvas;
    private Paint fillPaint,clearPaint;
    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        fillPaint = new Paint();
        path = new Path();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        startPoint = new Point(0,0);//第一控制点（起始点）
        endPoint = new Point(a_2.a(getContext()),0);//第三控制点（结束点）
        controlPoint = new Point(a_2.a(getContext()) /2, (int) getResources().getDimension(R.dimen.f1_map_line));//第二控制点
        bitmap = Bitmap.createBitmap(a_2.a(getContext()),
                (int) getResources().getDimension(R.dimen.f1_map_line), Bitmap.Config.ARGB_4444);
        bitmapCanvas = new Canvas(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setColor(ContextCompat.getColor(getContext(),R.color.white));
        fillPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAlpha(0xff);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //先清空
        path.reset();
        //根据三个控制点生成二次贝塞尔曲线
        path.moveTo(startPoint.x, startPoint.y);
        // With start and end on y 0 and the control point at y h, the curve's lowest point is h/2,
        // from the midpoint formula (P0+2P1+P2)/4. The default fill style makes the CLEAR pass
        // empty everything between the curve and the top edge.
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
        //先在Bitmap上填充白色矩形
        bitmapCanvas.drawRect(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), fillPaint);
        //再用CLEAR画笔沿曲线挖空
        bitmapCanvas.drawPath(path, clearPaint);
        //将Bitmap绘制到View上
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    public void setPan(int tick,int rightold,int currentold) {
        int f1_map_line= (int) getResources().getDimension(R.dimen.f1_map_line);
        // The control y shrinks linearly as tick grows: band height 100, rightold minus currentold
        // 50 and tick 25 give 100 - 2500/50 = 50. A tick equal to the difference gives 0, a flat
        // curve, and equal rightold and currentold divide by zero.
        int y=f1_map_line- (f1_map_line*tick/(rightold-currentold));
        controlPoint.y=y;
        invalidate();
    }
}
