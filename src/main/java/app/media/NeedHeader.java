/*
 * A ParseResult carrying the offset where a header is needed. Two results are equal when the
 * offsets match. toString prints the label "NeedHeaderAt", not the class name.
 */
package app.media;

public final class NeedHeader extends ParseResult {
    public final long offset;

    public NeedHeader(long j) {
        this.offset = j;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NeedHeader) && this.offset == ((NeedHeader) obj).offset;
    }

    public final int hashCode() {
        return Long.hashCode(this.offset);
    }

    public final String toString() {
        return HashUtils.wrapLong(this.offset, "NeedHeaderAt(offset=", ")");
    }
}
