/*
 * Sends three strings to the connected service. accept takes the c1 client's service interface,
 * calls q5 with first, second and third in that order, and completes the task with q5's return
 * value.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ThreeStringCall implements RemoteCall {
    public final String first;
    public final String second;
    public final String third;

    public ThreeStringCall(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).getService().q5(this.first, this.second, this.third));
    }
}
