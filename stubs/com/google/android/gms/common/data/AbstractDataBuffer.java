package com.google.android.gms.common.data;

/** Stand-in for the remote-call framework: a buffer reading its rows from a DataHolder. */
public abstract class AbstractDataBuffer<T> {
    private final DataHolder dataHolder;

    protected AbstractDataBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    public int getCount() {
        return dataHolder.getCount();
    }

    @SuppressWarnings("unchecked")
    public T get(int position) {
        return (T) dataHolder.getRow(position);
    }
}
