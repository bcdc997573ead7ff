/*
 * Abstract zzj subclass that passes only the GoogleApiClient to zzj's constructor.
 * createFailedResult is final, so every subclass reports failures as a BaseGamesCallFailedResult
 * built from this call and the status.
 */
package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

/**
 * Base API call whose failed result wraps the failure status.
 */
abstract class BaseGamesCall extends zzj {

    BaseGamesCall(GoogleApiClient gac, BaseGamesCallAccess ignored) {
        super(gac);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new BaseGamesCallFailedResult(this, status);
    }
}
