package com.google.android.gms.common.internal;

import java.util.Arrays;

/** Stand-in for the remote-call framework's equality helpers. */
public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
