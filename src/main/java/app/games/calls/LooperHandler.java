/*
 * A Handler bound to a caller-supplied Looper, so its messages run on that looper's thread.
 */
package app.games.calls;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
