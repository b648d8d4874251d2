package cn.dalsafen.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Posts an empty message, what 0, to the handler at once and then every delay ms from a Timer
 * thread. start replaces a running task. stop keeps the Timer thread for reuse.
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
        timer.schedule(task, 0, delay);
    }

    public void stop() {
        if (task != null) {
            task.cancel();
            task = null;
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
