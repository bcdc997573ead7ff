/*
 * Passes token, timestamp and tag to the c1 client's W and never touches the result argument, so
 * accept itself completes no task.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;

public final class TimedStringCall implements RemoteCall {
    public final String token;
    public final long timestamp;
    public final String tag;

    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).W(this.token, this.timestamp, this.tag);
    }

    public TimedStringCall(String token, long timestamp, String tag) {
        this.token = token;
        this.timestamp = timestamp;
        this.tag = tag;
    }
}
