package cn.dalsafen.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Posts an empty message, what 0, to the handler at once and then every delay ms from a Timer
 * thread. start replaces a running task. stop ends the Timer thread; a later start makes a new one.
 */
public class PeriodicTimer {

    private Timer timer;
    private Handler handler;
    private PeriodicTask task;

    public PeriodicTimer(Handler handler) {
        this.handler = handler;
        timer = new Timer();
    }

    public void start(long delay) {
        if (task != null) {
            task.cancel();
            task = null;
        }
        task = new PeriodicTask(handler);
        if (timer == null) {
            timer = new Timer();
        }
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

    class PeriodicTask extends TimerTask {
        private Handler handler;

        public PeriodicTask(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.obtainMessage().sendToTarget();
        }

    }

}
