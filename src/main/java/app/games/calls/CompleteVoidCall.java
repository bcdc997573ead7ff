/*
 * Shared stateless call that ignores the client and completes the given TaskCompletionSource with
 * null, signalling success without a value.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CompleteVoidCall implements RemoteCall {

    private CompleteVoidCall() {}

    public static final CompleteVoidCall instance = new CompleteVoidCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(null);
    }
}
