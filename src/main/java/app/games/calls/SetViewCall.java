/*
 * Gives the stored View to the c1 client's T, then completes the task with null once T has
 * returned without throwing.
 */
package app.games.calls;

import android.view.View;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetViewCall implements RemoteCall {
    public final View view;

    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).T(this.view);
        ((TaskCompletionSource) result).setResult(null);
    }

    public SetViewCall(View view) {
        this.view = view;
    }
}
