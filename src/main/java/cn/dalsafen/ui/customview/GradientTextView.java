/*
 * Draws the view's text itself with a horizontal green gradient that spans the measured width,
 * instead of using the default text rendering, since onDraw never calls super.onDraw. On each draw
 * it reads the current text, measures its bounds, builds a new shader for the current width, and
 * centres the text. Horizontal centring uses the text's pixel bounds, and vertical centring uses
 * the font metrics. A compile-time switch can also overlay lines at the baseline and each font
 * metric and log the measured values.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.dalsafen.utils.LogUtils;

/**
 * 渐变色的TextView
 */
public class GradientTextView extends AppCompatTextView
{
	private LinearGradient linearGradient;
	private Paint paint;
	private int mMeasuredWidth = 0;
	private Rect mTextBound = new Rect();
	/**
	 * A compile-time constant, so when false the whole metrics-overlay block below is left out of
	 * the build.
	 */
	private static final boolean DEBUG_METRICS = false;

	public GradientTextView(Context context) {
		super(context);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mMeasuredWidth = this.getMeasuredWidth();
		paint = this.getPaint();
		String mTipText = this.getText().toString();
		paint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);

		// Rebuilt on every draw so the gradient follows the current width; REPEAT tiles the
		// colours if anything is drawn past that width.
		linearGradient = new LinearGradient(0, 0, mMeasuredWidth, 0,
				new int[] {0xFF8BC34A, 0xFF43A047},
				null, Shader.TileMode.REPEAT);//TileMode决定了SHADE边缘外的值怎么展示

		paint.setShader(linearGradient);//线性渐变

		int height = getMeasuredHeight();
		//获取文字上下左右最大的坐标值
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		//获取文字高度
		int result = -fontMetricsInt.ascent - fontMetricsInt.descent;
		//计算偏移量
		int x = (getMeasuredWidth()/2-mTextBound.width()/2);
		// Places the baseline so the ascent-to-descent band sits centred; for height 100 and
		// result 30, y = 100 - 35 = 65.
		int y = height - (height - result) / 2 ;

		canvas.drawText(mTipText, x, y, paint);

		// 绘制基线及各字体度量线，便于调试
		if (DEBUG_METRICS) {
			paint.setColor(Color.BLACK);
			canvas.drawLine(x, y, 1500, y, paint);
			float top = y + fontMetricsInt.top;
			paint.setColor(Color.BLUE);
			canvas.drawLine(x, top, 1500, top, paint);
			float bottom = y + fontMetricsInt.bottom;
			paint.setColor(Color.RED);
			canvas.drawLine(x, bottom, 1500, bottom, paint);
			float ascent = y + fontMetricsInt.ascent;
			paint.setColor(Color.YELLOW);
			canvas.drawLine(x, ascent, 1500, ascent, paint);
			float descent = y + fontMetricsInt.descent;
			paint.setColor(Color.GREEN);
			canvas.drawLine(x, descent, 1500, descent, paint);
			LogUtils.logLongMessage("mTipText:" + mTipText + "      \ngetMeasuredWidth:"+getMeasuredWidth()+
					"  \ngetMeasuredHeight" + getMeasuredHeight() + "\nmTextBound.width()" + mTextBound.width() + "    \nmTextBound.height()" + mTextBound.height());
			LogUtils.logLongMessage("xy:" +(getMeasuredWidth()/2-mTextBound.width()/2) + "    " + (getMeasuredHeight()/2+mTextBound.height()/2));
			LogUtils.logLongMessage("baseY:" + y
					+ "\ntop:" + top
					+ "\nascent:" + ascent
					+ "\ndescent:" + descent
					+ "\nbottom:" + bottom
					+ "\ntop:" + mTextBound.top
					+ "\nbottom:" + mTextBound.bottom
			);
		}
	}
}
