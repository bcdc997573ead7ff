/*
 * Binder interface with one callback that receives a ResultData.
 */
package app.nearby.internal;

import android.os.IInterface;

public interface ResultListener extends IInterface {
    void onResult(ResultData result);
}
