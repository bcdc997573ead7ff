/*
 * Creates its BatchedCounter lazily on the first increment and installs it with compareAndSet, so
 * concurrent first callers all end up feeding the same counter. flush does nothing until a counter
 * exists.
 */
package app.games.calls;

import java.util.concurrent.atomic.AtomicReference;

public abstract class LazyCounterHolder {

    private final AtomicReference<BatchedCounter> counter = new AtomicReference<>();

    public final void flush() {
        BatchedCounter current = counter.get();
        if (current != null) {
            current.flush();
        }
    }

    public final void increment(String key, int amount) {
        BatchedCounter current = counter.get();
        if (current == null) {
            current = createCounter();

            // Install the new counter unless another thread got there first
            do {
                if (counter.compareAndSet(null, current)) {
                    current.increment(key, amount);
                    return;
                }
            } while (counter.get() == null);

            // Another thread won the race, so the counter built above is dropped and the installed
            // one receives this increment.
            current = counter.get();
        }
        current.increment(key, amount);
    }

    protected abstract BatchedCounter createCounter();

}
