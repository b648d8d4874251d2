/*
 * A RelativeLayout that draws a soft shadow around its content. The shadow's color, blur radius,
 * offsets and sides come from XML; on each layout the code insets a rectangle by the radius on
 * each enabled side and by the offsets on the right and bottom, pads the children to match, and
 * onDraw paints that rectangle with a transparent fill so only its shadow layer shows.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.dalsafen.R;

public class ShadowLayout extends RelativeLayout {
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF shadowBounds = new RectF();
    private int shadowColor = 0;
    private float shadowRadius = 0.0f;
    private float shadowDx = 0.0f;
    private float shadowDy = 0.0f;
    //每一位十六进制数对应一条边：左 0x1、上 0x10、右 0x100、下 0x1000
    private int shadowSides = 0x1111;

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShadow(attrs);
    }

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Example: radius 10, dx 4, dy 0, all sides, on a 200 by 100 view gives bounds (10, 10,
        // 186, 90) and padding 10, 10, 14, 10.
        float shadowPadding = shadowRadius;
        float l = 0;
        float t = 0;
        float r = getWidth();
        float b = getHeight();
        int pl = 0;
        int pt = 0;
        int pr = 0;
        int pb = 0;

        if ((shadowSides & 0x1) == 0x1) {
            l += shadowPadding;
            pl = (int) shadowPadding;
        }
        if ((shadowSides & 0x10) == 0x10) {
            t += shadowPadding;
            pt = (int) shadowPadding;
        }
        if ((shadowSides & 0x100) == 0x100) {
            r -= shadowPadding;
            pr = (int) shadowPadding;
        }
        if ((shadowSides & 0x1000) == 0x1000) {
            b -= shadowPadding;
            pb = (int) shadowPadding;
        }
        if (shadowDy != 0) {
            b -= shadowDy;

            pb += (int) shadowDy;
        }
        if (shadowDx != 0) {
            r -= shadowDx;
            pr += (int) shadowDx;
        }

        shadowBounds.left = l;
        shadowBounds.top = t;
        shadowBounds.right = r;
        shadowBounds.bottom = b;

        // Padding keeps children off the shadow area; it replaces any padding set in XML.
        setPadding(pl, pt, pr, pb);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(shadowBounds, shadowPaint);
    }

    private void initShadow(AttributeSet attrs) {
        // A software layer lets the paint's shadow layer draw around a rectangle, and
        // setWillNotDraw(false) makes the ViewGroup call onDraw at all.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (typedArray != null) {
            shadowColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), android.R.color.black));
            shadowRadius = typedArray.getDimension(1, dpToPx(0));
            shadowDx = typedArray.getDimension(2, dpToPx(0));
            shadowDy = typedArray.getDimension(3, dpToPx(0));
            // Unset attributes fall back to black, all four sides, and dpToPx(0), which is 0.5 px
            // for radius and offsets.
            shadowSides = typedArray.getInt(4, 0x1111);
            typedArray.recycle();
        }
        shadowPaint.setAntiAlias(true);
        // Transparent fill leaves only the blurred shadow visible under the children.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    private float dpToPx(float dp) {
        return (float) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
