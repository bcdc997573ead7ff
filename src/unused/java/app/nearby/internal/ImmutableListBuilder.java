/*
 * Collects non-null elements and builds a read-only list: a shared empty list for zero elements, a
 * SingletonList for one, and ReadOnlyList.fromArray for more.
 */
package app.nearby.internal;

public final class ImmutableListBuilder extends ListBuilderBase {
    public ImmutableListBuilder() {
        super(4);
    }

    public final ImmutableListBuilder add(Object obj) {
        if (obj == null) {
            // throw null raises a NullPointerException, so a null element is rejected before
            // append.
            throw null;
        }

        super.append(obj);
        return this;
    }

    public final ReadOnlyList build() {
        int size = this.size;
        if (size != 0) {
            if (size != 1) {
                ReadOnlyList immutableList = ReadOnlyList.fromArray(size, this.contents);
                this.size = immutableList.size();
                this.forceCopy = true;
                return immutableList;
            }
            Object obj = this.contents[0];
            obj.getClass();
            return new SingletonList(obj);
        }
        return ArrayBackedList.EMPTY;
    }
}
