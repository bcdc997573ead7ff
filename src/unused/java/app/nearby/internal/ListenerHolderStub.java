/*
 * Forwards each result to a ListenerHolder by wrapping it in a ResultNotifier. The constructor
 * rejects a null holder through Preconditions.checkNotNull.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;

@Deprecated
final class ListenerHolderStub extends ResultListenerStub {
    private final ListenerHolder listenerHolder;

    public ListenerHolderStub(ListenerHolder holder) {
        Preconditions.checkNotNull(holder);
        this.listenerHolder = holder;
    }

    @Override
    public final void onResult(ResultData result) {
        this.listenerHolder.notifyListener(new ResultNotifier(this, result));
    }
}
