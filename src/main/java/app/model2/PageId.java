/*
 * Immutable wrapper around an id string, which the constructor rejects if null.
 */
package app.model2;

public final class PageId {
    private final String id;

    public PageId (String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }
}
