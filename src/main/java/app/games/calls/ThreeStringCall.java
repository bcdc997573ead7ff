package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ThreeStringCall implements RemoteCall {
    public final String first;
    public final String second;
    public final String third;

    public ThreeStringCall(String str, String str2, String str3) {
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    /**
     * Strings are passed to the service in constructor order.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        String str = this.first;
        String str2 = this.second;
        String str3 = this.third;
        // The service's return value completes the task unchanged.
        Object result = ((com.google.android.gms.games.internal.i1) ((com.google.android.gms.games.internal.c1) obj).getService()).q5(str, str2, str3);
        ((TaskCompletionSource) obj2).setResult(result);
    }
}
