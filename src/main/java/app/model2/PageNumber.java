/*
 * Holds an immutable int number; construction also requires a non-null id argument, throwing
 * otherwise.
 */
package app.model2;

public final class PageNumber {
    private final int number;

    public PageNumber (int number, String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        this.number = number;
    }

    public final int getNumber() {
        return this.number;
    }
}
