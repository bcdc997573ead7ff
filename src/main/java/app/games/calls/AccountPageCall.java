/*
 * Forwards one account-page request to the Games client. accept casts the client to c1 and calls
 * its D method with the task source, the stored account name and priority, then the literals true
 * and false.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AccountPageCall implements RemoteCall {
    public final String accountName;
    public final int priority;

    public AccountPageCall(String accountName, int priority) {
        this.accountName = accountName;
        this.priority = priority;
    }

    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).D((TaskCompletionSource) result, this.accountName, this.priority, true, false);
    }
}
