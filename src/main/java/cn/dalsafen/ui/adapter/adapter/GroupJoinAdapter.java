/*
 * Shows group joins with a live countdown to each join's end time, with at most maxCount rows
 * visible. A java.util.Timer posts an empty message every 1000 ms, so tick runs on the adapter's
 * Handler thread, adds one to baseTime, redraws the rows and drops expired visible joins. The
 * countdowns list holds one slot per visible row and is rebuilt whenever the items or joinCount
 * change. Rows are left unbound while baseTime is 0, and stopCountdown ends the timer thread.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.utils.CircleCropTransformation;
import cn.dalsafen.utils.TimeUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupJoinAdapter extends CommonListAdapter<ProductDetailTogetherBean.PtDetBean.PtJoinBean> {

    private OnCountChangedListener listener;//拼团数量改变回调
    private final int maxCount;//最大数量
    private int joinCount;//加入的拼团数量

    private Handler handler;
    /**
     * Remaining time per visible row, stored as end time minus baseTime; it holds joinCount
     * entries and is padded with 0.
     */
    private List<Integer> countdowns;//倒计时集合
    private CountdownTimer countdownTimer;//计时器
    /**
     * Uses the same units as TimeUtils.parseDate results. 0 means it is not set yet, which makes
     * bindView skip every row.
     */
    private long baseTime;//当前时间对比基准时间

    public GroupJoinAdapter(Context context, List<ProductDetailTogetherBean.PtDetBean.PtJoinBean> items, int layoutRes, int maxCount, OnCountChangedListener listener) {
        super(context, items, layoutRes);
        this.listener = listener;
        this.maxCount = maxCount;
        // A Handler built with no arguments binds to the Looper of the constructing thread, so
        // tick and every list change run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                tick();
            }
        };
        this.countdowns = new ArrayList<>();
        updateCount();

        for (int i = 0; i < joinCount; i++) {
            countdowns.add(0);
        }
    }

    public void setJoins(List<ProductDetailTogetherBean.PtDetBean.PtJoinBean> joins) {
        // Replaces the list and resets the slots without asking for a redraw; the rows update on
        // the next tick while the countdown runs.
        this.items = joins;
        updateCount();
        countdowns.clear();
        for (int i = 0; i < joinCount; i++) {
            countdowns.add(0);
        }
    }

    //设置基准时间
    public void setBaseTimeFrom(String from) {
        baseTime = TimeUtils.parseDate(from, 1);
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long timestamp) {
        baseTime = timestamp;
    }

    //开始倒计时
    public void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer(handler);
        }
        countdownTimer.start(1000);
    }

    //结束计时器
    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // A cancelled java.util.Timer cannot schedule again, so the reference is cleared and
            // the next startCountdown builds a new one.
            countdownTimer = null;
        }
    }

    //改变基准时间，并更新UI
    private void tick() {
        // Each 1000 ms tick adds 1 to baseTime. The rows are redrawn with the new base before
        // expired joins are removed.
        baseTime += 1;
        notifyDataSetChanged();
        removeFinished();
    }

    //移除已过期的列表项
    private void removeFinished() {
        boolean removing = false;
        for (int i = 0; i < countdowns.size(); i++) {
            // Each slot is recomputed from the item at the same index. A value of 0 or less
            // removes both the slot and the item, and i steps back so the element that shifted
            // into index i is also checked.
            countdowns.set(i, (int) (TimeUtils.parseDate(items.get(i).getOEndTime(), 1) - baseTime));
            if (countdowns.get(i) <= 0) {
                countdowns.remove(i);
                items.remove(i);
                i--;
                removing = true;
            }
        }
        if (removing) {
            // Example: with 4 joins, maxCount 2 and row 0 expiring, 3 joins remain, joinCount
            // stays 2 and one slot is left, so one zero slot is added back.
            updateCount();
            while (countdowns.size() < joinCount) {
                countdowns.add(0);
            }
            notifyDataSetChanged();
            if (listener != null) {
                // Reports the full remaining item count, which can be larger than the joinCount
                // rows shown.
                listener.onCountChanged(items.size());
            }
        }
    }

    //按最大数量更新显示的拼团数量
    private void updateCount() {
        if (items.size() > maxCount) {
            joinCount = maxCount;
        } else {
            joinCount = items.size();
        }
    }

    @Override
    public void bindView(int position, CommonViewHolder holder, ProductDetailTogetherBean.PtDetBean.PtJoinBean item) {
        //跳过尚未获取时间基准的情况
        if (baseTime == 0) {
            return;
        }

        // splitSeconds splits the remaining duration; entries 1 to 3 are shown as hours, minutes
        // and seconds, each padded to two digits (7 becomes 07), and entry 0 is not shown.
        long endtime = TimeUtils.parseDate(item.getOEndTime(), 1);
        long duration = endtime - baseTime;
        int[] depart = TimeUtils.splitSeconds(duration);
        String hours = depart[1] < 10 ? "0" + depart[1] : depart[1] + "";
        String mins = depart[2] < 10 ? "0" + depart[2] : depart[2] + "";
        String secs = depart[3] < 10 ? "0" + depart[3] : depart[3] + "";
        String time = String.format("还剩%s人,剩余 %s:%s:%s", item.getPtPeople(), hours, mins, secs);
        //设置拼团者名字时间
        holder.setText(R.id.product_detail_join_state, time).setText(R.id.product_detail_join_name, item.getOBuyName());
        //设置头像
        com.bumptech.glide.Glide.with(context).load(item.getMPicture())
                                .animate(R.anim.image_load)//渐变动画
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)})//圆形裁剪
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)//磁盘缓存
                                .placeholder(R.drawable.holder)
                                .thumbnail(0.1f)
                                .error(R.drawable.header_view_gray)
                                .into(((ImageView) holder.getView(R.id.product_detail_join_img)));

        //更新剩余秒数
        if (countdowns.size() > position) {
            // Stores the remaining time, but only for positions that have a slot. removeFinished
            // recomputes each slot from its item's end time.
            countdowns.set(position, (int) (endtime - baseTime));
        }
    }

    //重写获取实际数量的方法
    @Override
    public int getCount() {
        // Limits the rows the list asks for to joinCount; for example, 5 joins with maxCount 3
        // show 3 rows.
        return joinCount;
    }

    //===========================================倒计时内部类 start===============================

    //倒计时内部类
    private class CountdownTimer {
        private Handler handler;
        private Timer timer;
        private TickTask tickTask;

        public CountdownTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void start(long period) {
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
            tickTask = new TickTask(handler);
            // Any earlier task is cancelled above, so only one task repeats. A delay of 0 fires
            // the first tick at once, then one every period milliseconds on the Timer's own
            // thread.
            timer.schedule(tickTask, 0, period);//按指定周期循环
        }

        public void cancel() {
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
            timer.cancel();
        }

        class TickTask extends TimerTask {
            private Handler handler;

            public TickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // The empty message only hands control from the Timer thread to the Handler, which
                // calls tick.
                Message msg = handler.obtainMessage();
                msg.sendToTarget();
            }
        }
    }

    //========================================内部类 end=============================================

    //========================================监听回调 start=========================================

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    //========================================监听回调 end===========================================
}
