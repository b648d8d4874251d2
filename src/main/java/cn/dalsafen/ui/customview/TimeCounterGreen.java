/*
 * A compact countdown that shows days, hours, minutes and seconds as four two-character boxes
 * separated by colon labels, styled from XML attributes. Construction builds the seven child views
 * at once through setTime(0, 0), so later setTime calls only change the counters. start schedules
 * a Timer task that posts a message every 1000 ms; the handler's onTick checks for the end, then
 * setTimeNum renders the difference and adds one to currentTime. At the end, the helper cancels
 * both the task and the Timer, and the GreenTimeEndListener is notified.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeCounterGreen extends LinearLayout {
    private GreenTimerHelper timerHelper;
    private List<TextView> timeViews;
    private Handler handler;

    //混合时间，最大不会超过99天
    private long endTime;
    /**
     * Each rendering adds one to currentTime, so both values count in ticks.
     */
    private long currentTime;

    private int textColor;
    private int unitColor;
    private int backgroundRes;
    private float textSize;
    private float labelSize;
    /**
     * Holds the currentTime last applied by setTime while endTime was unchanged, so repeating the
     * same value does not reset a running count.
     */
    private long totalTime;


    public TimeCounterGreen(Context context) {
        // This constructor skips readAttributes, so the colors, sizes and background keep their
        // zero field values.
        super(context);
        init();
    }

    public TimeCounterGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    public TimeCounterGreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context,attrs);
    }

    private void readAttributes(Context context,AttributeSet attrs){
        // Attributes are read by position in the TimeCount styleable: 0 is the text color, 1 the
        // unit color, 2 the text size, 3 the label size and 4 the background. The defaults are
        // black and the shape_solid_yellow_ffed01_corner_3 drawable.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimeCount);
        textColor = a.getColor(0, Color.BLACK);
        unitColor = a.getColor(1, Color.BLACK);
        backgroundRes = a.getResourceId(4, R.drawable.shape_solid_yellow_ffed01_corner_3);
        textSize = a.getDimension(2, 0);
        labelSize = a.getDimension(3, 0);
        a.recycle();
        // An unset size reads as 0 and falls back to 14 or 12, which setTextSize treats as scaled
        // pixels; a size that is set is first passed through com.code19.library.a_2.b.
        if(textSize == 0){
            textSize = 14;
        }else{
            textSize = com.code19.library.a_2.b(context,textSize);
        }
        if(labelSize == 0){
            labelSize = 12;
        }else{
            labelSize = com.code19.library.a_2.b(context,labelSize);
        }
        init();
    }

    private void init() {
        // Bound to the looper of the constructing thread, so tick messages from the Timer thread
        // run onTick where the views can be changed.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onTick();
            }
        };
        timerHelper = new GreenTimerHelper(handler);
        timeViews = new ArrayList<>();
        // Builds the views right away and leaves endTime at 0, so the first real setTime takes the
        // changed-endTime branch.
        setTime(0, 0, getContext());
    }

    /**
     * 页面销毁时必须调用stop 并释放资源
     */
    public void start(){
        if(timerHelper == null){
            timerHelper = new GreenTimerHelper(handler);
        }
        // The delay of 0 gives an immediate first tick, and any pending task is cancelled first.
        timerHelper.start(1000);
    }

    /**
     * 页面销毁时必须调用stop 并释放资源
     */
    public void stop(){
        if(timerHelper!= null){
            timerHelper.stop();
            // The helper is dropped; the next start makes a new one, which creates its Timer
            // lazily.
            timerHelper = null;
        }
    }

    public void setTimeNum(){
        // Uses the absolute value, so a currentTime beyond endTime shows the overshoot instead of
        // a negative split. The method is public, and every call advances currentTime by one even
        // without the timer.
        long second = Math.abs(endTime-currentTime);

        int[] times = TimeUtils.splitSeconds(second);
        currentTime += 1;

        String dayS = times[0]+"";
        // Days of three or more digits show as 99 and single digits get a leading zero; the other
        // three parts are only padded.
        if(dayS.length()>2){
            dayS="99";
        }else if(dayS.length()==1){
            dayS = "0"+dayS;
        }

        String hourS = times[1]+"";
        if(hourS.length()==1){
            hourS = "0"+hourS;
        }

        String minuteS = times[2]+"";
        if(minuteS.length()==1){
            minuteS = "0"+minuteS;
        }

        String secondS = times[3]+"";
        if(secondS.length()==1){
            secondS = "0"+secondS;
        }
        // Indexes 3 to 6 are the value boxes, and each takes a whole two-character string.
        timeViews.get(3).setText(dayS);
        timeViews.get(4).setText(hourS);
        timeViews.get(5).setText(minuteS);
        timeViews.get(6).setText(secondS);
    }

    private void onTick(){
        // Fires on the tick where nothing remains. With endTime 100 and currentTime 99, one tick
        // shows 01; the next stops the timer, calls onFinish and still renders 00.
        if(endTime<=currentTime){
            if(timerHelper!=null){
                timerHelper.stop();
            }
            if(timeEndListener!=null){
                timeEndListener.onFinish();
            }
        }
        setTimeNum();
    }

    public void setZero(){
        // More than six views means setTime has built them, which init does on construction.
        if(timeViews.size()>6){
            timeViews.get(3).setText("00");
            timeViews.get(4).setText("00");
            timeViews.get(5).setText("00");
            timeViews.get(6).setText("00");
        }
    }

    public void setTime(long endTime, long currentTime,Context context) {
        // Example: after init, setTime(500, 100) takes the second branch while totalTime is still
        // 0. A second setTime(500, 100) resets currentTime to 100 and records totalTime 100. A
        // third call with 100 returns early and keeps the ticking value.
        if (this.endTime == endTime && timeViews.size() > 0 ) {
            if(totalTime==currentTime){
                return;
            }
            this.totalTime = currentTime;
            this.currentTime = currentTime;
            return;
        } else if (this.endTime != endTime && timeViews.size() > 0) {
            this.endTime = endTime;
            this.currentTime = currentTime;
            return;
        }
        this.totalTime = currentTime;
        this.endTime = endTime;
        this.currentTime = currentTime;
        // Three colon labels at indexes 0 to 2 and four value boxes at indexes 3 to 6.
        for (int i = 0; i < 7; i++) {
            timeViews.add(new TextView(context));
        }

        timeViews.get(0).setText(":");
        timeViews.get(1).setText(":");
        timeViews.get(2).setText(":");
        for (int i = 0; i < timeViews.size(); i++) {
            TextView textView = timeViews.get(i);
            if (i < 3) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(unitColor);
                textView.setTextSize(labelSize);
            } else {
                // The value boxes are square, sized from the dp20 dimension, and take textColor,
                // textSize and backgroundRes from the attributes.
                LayoutParams layoutParams = new LayoutParams((int) getResources().getDimension(R.dimen.dp20), (int) getResources().getDimension(R.dimen.dp20));
                textView.setLayoutParams(layoutParams);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.dp02), 0, (int) getResources().getDimension(R.dimen.dp02), 0);
                textView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp02));
                textView.setTextColor(textColor);
                textView.setTextSize(textSize);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(backgroundRes);
                textView.setText("00");
            }

        }
        // Display order is days, colon, hours, colon, minutes, colon, seconds.
        addView(timeViews.get(3));
        addView(timeViews.get(0));
        addView(timeViews.get(4));
        addView(timeViews.get(1));
        addView(timeViews.get(5));
        addView(timeViews.get(2));
        addView(timeViews.get(6));
        requestLayout();
    }

    public GreenTimeEndListener getTimeEnd(){
        return this.timeEndListener;
    }

    public void setTimeEnd(GreenTimeEndListener greenTimeEndListener){
        this.timeEndListener = greenTimeEndListener;
    }


    private GreenTimeEndListener timeEndListener;

    public interface GreenTimeEndListener{
        void onFinish();
    }

    /**
     * 活动倒计时计数器
     */
    private class GreenTimerHelper {
        private Timer timer;
        private GreenTimerTickTask task;
        private Handler handler;
        public GreenTimerHelper(Handler handler) {
            this.handler = handler;
        }

        /**
         * The Timer is created here when absent, because stop discards it; this lets the same
         * helper restart after onTick has stopped it.
         */
        public void start(long period) {
            if(task!=null){
                task.cancel();
                task = null;
            }
            if(timer == null){
                timer = new Timer();
            }
            task = new GreenTimerTickTask(handler);
            timer.schedule(task, 0, period);
        }

        public void stop() {
            if(task!=null){
                task.cancel();
                task = null;
            }
            if(timer != null){
                // Cancelling the Timer ends its thread, and nulling it lets start create a new
                // one.
                timer.cancel();
                timer = null;
            }
        }

        /**
         * Runs on the Timer thread and only posts a message, leaving view work to the handler.
         */
        class GreenTimerTickTask extends TimerTask {
            private Handler handler;
            public GreenTimerTickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }
    }
}
