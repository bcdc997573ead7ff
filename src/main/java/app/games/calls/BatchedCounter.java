/*
 * Accumulates integer amounts per string key and hands each key's total to onFlush. Only one
 * delayed task is posted to the looper's handler for each batch. The map and the scheduled flag
 * are guarded by lock, which resetAndFlush also takes.
 */
package app.games.calls;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BatchedCounter {

    private final Handler handler;
    final Object lock = new Object();
    private final HashMap<String, AtomicInteger> counts;
    /**
     * True from a batch's first increment until resetAndFlush clears it. flush() alone empties
     * counts but leaves this set, so later increments post no task.
     */
    private boolean scheduled;

    public BatchedCounter(Looper looper, int size) {
        this.handler = new LooperHandler(looper);
        this.counts = new HashMap<>();
    }

    static void resetAndFlush(BatchedCounter counter) {
        synchronized (counter.lock) {
            counter.scheduled = false;
            counter.flush();
        }
    }

    public final void increment(String key, int amount) {
        synchronized (lock) {
            // Schedule one delayed flush per batch of increments
            if (!scheduled) {
                scheduled = true;
                handler.postDelayed(new FlushTask(this), TimeUnit.SECONDS.toMillis(1));
            }

            AtomicInteger counter = counts.get(key);
            if (counter == null) {
                counter = new AtomicInteger();
                counts.put(key, counter);
            }
            // Repeated keys add up: increments of 2 and then 3 for "a" produce one onFlush("a",
            // 5).
            counter.addAndGet(amount);
        }
    }

    protected abstract void onFlush(String key, int amount);

    public final void flush() {
        synchronized (lock) {
            for (Map.Entry<String, AtomicInteger> entry : counts.entrySet()) {
                onFlush(entry.getKey(), entry.getValue().get());
            }
            counts.clear();
        }
    }
}
