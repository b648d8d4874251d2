/*
 * Drives a quantity stepper made of a minus button, a plus button and a text view that holds a
 * count. bind wires clicks, an optional long-press repeat and a text watcher onto those views. A
 * click steps the count by one, with a floor of 1. A long press starts a RepeatTimer; its ticks
 * post messages to a Handler, which steps the count on the Handler's thread. onTextChanged
 * enforces the upper limit on every text change, whatever caused it. bind must run before any
 * click, because the listeners read the bound views.
 */
package cn.dalsafen.utils;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class NumberInputWatcher implements TextWatcher,
        View.OnClickListener, View.OnLongClickListener {

    private RadioButton minusButton; //递减
    private RadioButton plusButton; //递增
    private TextView countView;    //个数
    /**
     * Created only when bind is called with repeat set to true; otherwise it stays null.
     */
    private RepeatTimer repeatTimer;
    private Handler handler;
    /**
     * 0 for minus and 1 for plus. onLongClick writes it on the UI thread, and the timer thread
     * reads it and sends it as the message's what.
     */
    private int pressedAction;

    private int minCount;  // 最小值
    private int maxCount;  // 最大值
    private boolean limitEnabled; //是否控制最大值
    private int limit;  //最大值
    private boolean valueChanged;  //个数值是否改变
    private OnLimitListener limitListener;

    public NumberInputWatcher() {
        super();
    }

    /**
     * @param minus  减法按钮 （点击进行递减）
     * @param count  显示的个数
     * @param plus   加法按钮  （点击进行递增）
     * @param repeat 长按事件
     * @param limit  点击加法按钮的最大数量
     */
    public void bind(RadioButton minus, TextView count,
                     RadioButton plus, boolean repeat, int limit) {
        // Stops any repeat left running from an earlier bind before the views are replaced.
        stopRepeat();
        minusButton = minus;
        plusButton = plus;
        countView = count;

        this.limit = limit;
        // -1 turns the limit off. Any other value, including 0, is enforced in onTextChanged.
        limitEnabled = limit != -1;

        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        countView.addTextChangedListener(this);

        if (repeat) {
            minus.setOnLongClickListener(this);
            plus.setOnLongClickListener(this);

            // The Handler binds to the looper of the thread that calls bind, so ticks sent from
            // the Timer thread are applied on that thread. bind must therefore run on a thread
            // with a looper, such as the main thread.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String text = countView.getText().toString();
                    switch (msg.what) {
                        // Minus tick: empty text or "1" sets "1" and stops the repeat, so holding
                        // minus ends at 1. For example, "3" ticks to "2", then "1", then the next
                        // tick stops the repeat.
                        case 0:
                            if (text == null || "".equals(text) || text.length() == 0 || "1".equals(text)) {
                                countView.setText("1");
                                repeatTimer.stop();
                            } else {
                                int value = Integer.parseInt(text);
                                countView.setText(Math.max(1, value - 1) + "");
                            }
                            break;
                        // Plus tick: there is no upper bound here. onTextChanged clamps the text
                        // to the limit and stops the repeat when the new text is above it.
                        case 1:
                            if (text == null || "".equals(text) || text.length() == 0) {
                                countView.setText("1");
                            } else {
                                int value = Integer.parseInt(text);
                                countView.setText((value + 1) + "");
                            }
                            break;
                    }
                    // Set on every tick, even one that only rewrites "1". It is reset only through
                    // setValueChanged.
                    valueChanged= true;
                }
            };

            repeatTimer = new RepeatTimer(handler);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click steps once. For example, minus on "5" gives "4", minus on "1" stays "1", and
        // plus on empty text gives "1". Non-numeric text makes parseInt throw
        // NumberFormatException.
        String text = countView.getText().toString();
        // The buttons are told apart by view id, so the two buttons need different ids.
        if (v.getId() == minusButton.getId()) {
            if (text == null || "".equals(text) || text.length() == 0) {
                countView.setText("1");
            } else {
                int count = Integer.parseInt(text);
                countView.setText(Math.max(1, count - 1) + "");
            }
        } else if (v.getId() == plusButton.getId()) {
            if (text == null || "".equals(text) || text.length() == 0) {
                countView.setText("1");
            } else {
                int count = Integer.parseInt(text);
                count += 1;
                countView.setText(count + "");
            }

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only reached when bind was called with repeat set to true. The first tick comes at once
        // and then one every 20 ms until stopRepeat, the floor of 1 or the limit stops it.
        // Returning true consumes the long press, so no click follows it.
        if (v.getId() == minusButton.getId()) {
            countView.clearFocus();
            pressedAction = 0;
            repeatTimer.start(20);
        } else if (v.getId() == plusButton.getId()) {
            countView.clearFocus();
            pressedAction = 1;
            repeatTimer.start(20);
        }
        return true;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clamping calls setText, which re-enters this method with the limit itself; that is not
        // above the limit, so the recursion stops after one level. For example, with limit 5, text
        // "6" becomes "5", the repeat stops and the listener is told. Empty text is skipped.
        if (limitEnabled && !TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > limit) {
            countView.setText(limit + "");
            stopRepeat();
            if (limitListener != null)
                limitListener.onLimitReached(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void stopRepeat() {
        // Does nothing when no RepeatTimer was created.
        if (repeatTimer != null)
            repeatTimer.stop();
    }

    public TextView getCountView() {
        return countView;
    }

    public boolean isValueChanged() {
        return valueChanged;
    }

    public void setValueChanged(boolean valueChanged) {
        this.valueChanged = valueChanged;
    }

    /**
     * One Timer thread per watcher, created on start. start cancels any running task, so only one
     * task ticks at a time. stop ends the thread, and the next start makes a new one.
     */
    private class RepeatTimer {

        private Timer timer;
        private Handler handler;
        private RepeatTask task;

        public RepeatTimer(Handler handler) {
            this.handler = handler;
        }

        /**
         * delay is the tick period in ms, and the first tick runs immediately.
         */
        public void start(long delay) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new RepeatTask(handler);
            if (timer == null)
                timer = new Timer();
            timer.schedule(task, 0, delay);
        }

        public void stop() {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        private class RepeatTask extends TimerTask {

            private Handler handler;

            public RepeatTask(Handler handler) {
                super();
                this.handler = handler;
            }

            @Override
            public void run() {
                // Reads pressedAction at each tick, so the message's what always matches the most
                // recent long press.
                handler.sendEmptyMessage(pressedAction);
            }

        }

    }

    public interface OnLimitListener {
        void onLimitReached(NumberInputWatcher numberInputWatcher);
    }

    public void setOnValueLimitListener(OnLimitListener listener) {
        this.limitListener = listener;
    }

}
