package com.google.android.gms.common.data;

import java.util.Collections;
import java.util.List;

/** Stand-in for the remote-call framework: the rows behind a data buffer, with the load's status code. */
public final class DataHolder {
    private final List<?> rows;
    private final int statusCode;

    public DataHolder(List<?> rows, int statusCode) {
        this.rows = rows;
        this.statusCode = statusCode;
    }

    /** An empty holder with the given status code. */
    public static DataHolder e(int statusCode) {
        return new DataHolder(Collections.emptyList(), statusCode);
    }

    public int getCount() {
        return rows.size();
    }

    public Object getRow(int row) {
        return rows.get(row);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
