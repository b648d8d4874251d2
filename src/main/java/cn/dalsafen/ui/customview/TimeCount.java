/*
 * A countdown strip that shows days, hours, minutes and seconds as eight single-digit boxes
 * between text labels. setTime builds the thirteen child views on its first call and afterwards
 * only replaces the end and current values. start schedules a java.util.Timer whose task posts an
 * empty message every 1000 ms, and the Handler then runs refreshTime, which renders endTime minus
 * currentTime and adds one to currentTime. When the count passes the end, the task is cancelled
 * and the TimeEndListener is told; stop tears the Timer down for good.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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

public class TimeCount extends LinearLayout {
    /**
     * Created in init and set to null by stop, so start rebuilds it when it is missing.
     */
    private TimerHelper timerHelper;
    /**
     * Indexes 0 to 4 are the text labels and 5 to 12 are the digit boxes. The list stays empty
     * until the first setTime, and refreshTime writes into indexes 5 to 12, so setTime must come
     * before the first tick.
     */
    private List<TextView> timeViews;
    private Handler handler;

    //混合时间，最大不会超过99天
    private long endTime;
    /**
     * Both values count in ticks, because each refreshTime adds exactly one to currentTime; the
     * amount left is endTime minus currentTime.
     */
    private long currentTime;

    private TimeEndListener timeEndListener;



    public TimeCount(Context context) {
        super(context);
        init();
    }

    public TimeCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeCount(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The no-argument Handler binds to the looper of the thread that constructs the view, so
        // posts from the timer's background thread are replayed there and refreshTime can touch
        // the TextViews.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                refreshTime();
            }
        };
        timerHelper = new TimerHelper(handler);
        timeViews = new ArrayList<>();
    }

    /**
     * 页面销毁时必须调用stop 并释放资源
     */
    public void start(){
        if(timerHelper == null){
            timerHelper = new TimerHelper(handler);
        }
        // The delay is 0, so the first refresh comes at once and then one follows every second; a
        // second start cancels the pending task before scheduling a new one.
        timerHelper.start(1000);
    }

    /**
     * 页面销毁时必须调用stop 并释放资源
     */
    public void stop(){
        if(timerHelper!= null){
            timerHelper.stop();
            // A cancelled Timer ends its thread and cannot schedule again, so the helper is
            // dropped and the next start builds a new one with a fresh Timer.
            timerHelper.timer.cancel();
            timerHelper = null;
        }
    }

    private void refreshTime(){
        // The comparison is strict. With endTime 100 and currentTime 98, ticks show 2, 1 and 0,
        // and only the fourth tick, with currentTime at 101, stops the task and calls onFinish.
        // Only the task is cancelled here; the Timer thread stays until stop.
        if(endTime<currentTime){
            if(timerHelper!=null){
                timerHelper.stop();
            }
            if(timeEndListener!=null){
                timeEndListener.onFinish();
            }
        }
        // Clamped at zero so that the boxes read all zeros once the end has passed.
        long second = Math.max(0, endTime-currentTime);

        int[] times = TimeUtils.splitSeconds(second);
        currentTime += 1;
        String dayS = times[0]+"";
        // A day count of three or more digits is shown as 99, and a single digit gets a leading
        // zero. Hours, minutes and seconds are only padded, so the string stays eight characters
        // long only while each of them is below 100.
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

        // For times {3, 5, 7, 9} this gives "03050709", and character i goes to digit box i + 5.
        String timeValue = dayS+hourS+minuteS+secondS;
        for(int i=0;i<timeValue.length();i++){
            timeViews.get(i+5).setText(timeValue.charAt(i)+"");
        }
    }

    public long getEndTime(){
        return endTime;
    }

    /**
     * Once the views exist, both branches just store the two values and return, so context is used
     * only on the first call.
     */
    public void setTime(long endTime, long currentTime,Context context) {
        if (this.endTime == endTime && timeViews.size() > 0) {
            this.currentTime = currentTime;
            return;
        } else if (this.endTime != endTime && timeViews.size() > 0) {
            this.endTime = endTime;
            this.currentTime = currentTime;
            return;
        }

        this.endTime = endTime;
        this.currentTime = currentTime;

        // Five labels plus eight digit boxes.
        for (int i = 0; i < 13; i++) {
            timeViews.add(new TextView(context));
        }

        timeViews.get(0).setText("还剩");
        timeViews.get(1).setText("天");
        timeViews.get(2).setText("时");
        timeViews.get(3).setText("分");
        timeViews.get(4).setText("秒");
        for (int i = 0; i < timeViews.size(); i++) {
            TextView textView = timeViews.get(i);
            if (i < 5) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(ContextCompat.getColor(context, R.color.black));
                textView.setTextSize(14);
            } else {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.dp18));
                textView.setLayoutParams(layoutParams);
                layoutParams.setMargins((int)getResources().getDimension(R.dimen.dp02),0,(int)getResources().getDimension(R.dimen.dp02),0);
                textView.setPadding((int)getResources().getDimension(R.dimen.dp03),0,(int)getResources().getDimension(R.dimen.dp03),0);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.shape_solid_theme_radius_2);
                textView.setText("0");
            }

        }
        // Adds the views in display order: the prefix label, two day digits and the day label,
        // then two digits and a unit label each for hours, minutes and seconds.
        addView(timeViews.get(0));
        addView(timeViews.get(5));
        addView(timeViews.get(6));
        addView(timeViews.get(1));
        addView(timeViews.get(7));
        addView(timeViews.get(8));
        addView(timeViews.get(2));
        addView(timeViews.get(9));
        addView(timeViews.get(10));
        addView(timeViews.get(3));
        addView(timeViews.get(11));
        addView(timeViews.get(12));
        addView(timeViews.get(4));
        requestLayout();

    }

    public TimeEndListener getTimeEnd(){
        return this.timeEndListener;
    }

    public void setTimeEnd(TimeEndListener timeEndListener){
        this.timeEndListener = timeEndListener;
    }

    public interface TimeEndListener{
        void onFinish();
    }

    /**
     * 活动倒计时计数器
     */
    private class TimerHelper {
        private Timer timer;
        private TimerTickTask task;
        private Handler handler;
        public TimerHelper(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void start(long period) {
            if(task!=null){
                task.cancel();
                task = null;
            }
            task = new TimerTickTask(handler);
            timer.schedule(task, 0, period);
        }

        public void stop() {
            if(task!=null){
                task.cancel();
                task = null;
            }
        }

        /**
         * run executes on the Timer thread, so it only posts a message and leaves all view work to
         * the handler.
         */
        class TimerTickTask extends TimerTask {
            private Handler handler;
            public TimerTickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }
    }


}
