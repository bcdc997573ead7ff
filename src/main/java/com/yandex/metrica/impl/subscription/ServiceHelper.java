package com.yandex.metrica.impl.subscription;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.functions.Function1;

public final class ServiceHelper {
    private ServiceHelper() {
    }

    /**
     * Looks up the system service {@code name} and applies {@code getter} to it. A missing service
     * or any failure (a missing permission, say) gives null; {@code whatFor} and
     * {@code managerName} only describe the failure in the log.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getService(Function1 getter, Context context, String name, String whatFor, String managerName) {
        try {
            Object service = context.getSystemService(name);
            return service == null ? null : getter.invoke(service);
        } catch (Throwable t) {
            Log.w("ServiceHelper", "Failed " + whatFor + " from " + managerName, t);
            return null;
        }
    }

    public static boolean isAtLeastApi(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
