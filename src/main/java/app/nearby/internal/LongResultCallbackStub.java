package app.nearby.internal;

import com.google.android.gms.common.api.Status;

/** Receives the exposure service's answer to a query for a number. */
public abstract class LongResultCallbackStub {
    public abstract void onLongResult(Status status, long result);
}
