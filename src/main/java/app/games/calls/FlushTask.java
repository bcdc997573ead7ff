package app.games.calls;

/**
 * The delayed flush that BatchedCounter posts for a batch of increments.
 */
final class FlushTask implements Runnable {
    private final BatchedCounter counter;

    FlushTask(BatchedCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void run() {
        BatchedCounter.resetAndFlush(this.counter);
    }
}
