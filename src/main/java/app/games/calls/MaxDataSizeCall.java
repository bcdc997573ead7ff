/*
 * Shared stateless call that completes the task with the c1 client's J0() result.
 * SnapshotsClientImpl.getMaxDataSize runs it under method key 6667.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class MaxDataSizeCall implements RemoteCall {

    private MaxDataSizeCall() {}

    public static final MaxDataSizeCall instance = new MaxDataSizeCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).J0());
    }
}
