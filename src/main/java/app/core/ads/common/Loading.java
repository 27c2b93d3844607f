/*
 * Groups the contracts and helpers the loaders share: a Loader is told its foreground state and
 * then started with a Callback, which hears loaded and failed items under a name and then a
 * finish. TimedLoader arms an optional daemon Timer that calls loadRemaining once after a delay.
 * TaskExecutor runs tasks on one shared pool of three daemon threads.
 */
package app.core.ads.common;

import app.core.ads.common.Models.ReportInfo;
import app.core.ads.common.Models.UnitGroupInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Loading {

    public interface Loader {
        void setForeground(boolean foreground);
        void start(Callback callback);
    }

    public interface Callback {
        void onPrimaryItems(String name, List<UnitGroupInfo> items);
        void onSecondaryItems(String name, List<UnitGroupInfo> items);
        void onFinished(String name);
    }

    public static final class PriceUtil {
        public static double getPrice(UnitGroupInfo info) { return info.price; }
    }

    public static final class ReportInfoFactory {
        /**
         * Packs the arguments, in the same order, into the ReportInfo's value list and adds
         * nothing of its own.
         */
        public static ReportInfo create(String name, String key, String label, String extra, String note, int count,
                                        boolean flag, int code) {
            return new ReportInfo(name, key, label, extra, note, count, flag, code);
        }
    }

    public abstract static class TimedLoader {
        /**
         * volatile so that stopDelay on another thread sees the timer that startDelay set.
         */
        private volatile Timer timeout;

        protected abstract void loadRemaining();

        // 0 or less sets no timeout: the tiers run until they finish
        public void startDelay(long ms) {
            if (ms > 0) {
                // A daemon timer thread does not keep the JVM alive while the delay is pending.
                timeout = new Timer(true);
                timeout.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        loadRemaining();
                    }
                }, ms);
            }
        }

        public void stopDelay() {
            // Null until a timer has been armed, and then there is nothing to cancel.
            if (timeout != null) {
                timeout.cancel();
            }
        }

        public static final class TaskExecutor {
            private static final TaskExecutor INSTANCE = new TaskExecutor();
            /**
             * At most three tasks run at once and the rest wait in the pool's queue; daemon
             * threads let the JVM exit with tasks still pending.
             */
            private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
                Thread t = new Thread(r, "batch-loader");
                t.setDaemon(true);
                return t;
            });

            public static TaskExecutor getInstance() { return INSTANCE; }

            public void execute(Runnable task) { pool.execute(task); }
        }
    }
}
