/*
 * Immutable pairing of an id and a page number; id must be non-null, while pageNumber is stored
 * with no range check.
 */
package app.model2;

public final class PageInfo {
    private final String id;

    private final int pageNumber;

    public PageInfo (String id, int pageNumber) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.pageNumber = pageNumber;
    }

    public final String getId() {
        return this.id;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }
}
