package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Shared stateless call. The task's result is the activation hint Bundle, or null when there is none.
 */
public final class ActivationHintCall implements RemoteCall {
    private ActivationHintCall() {}

    public static final ActivationHintCall INSTANCE = new ActivationHintCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).activationHint());
    }
}
