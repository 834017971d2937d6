/*
 * A ParseResult carrying mdatEnd. Two results are equal when mdatEnd matches, and toString prints
 * "Found(mdatEnd=...)".
 */
package app.media;

public final class MdatFound extends ParseResult {
    public final long mdatEnd;

    public MdatFound(long j) {
        this.mdatEnd = j;
    }

    public final long getMdatEnd() {
        return this.mdatEnd;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof MdatFound) && this.mdatEnd == ((MdatFound) obj).mdatEnd;
    }

    public final int hashCode() {
        return Long.hashCode(this.mdatEnd);
    }

    public final String toString() {
        return HashUtils.wrapLong(this.mdatEnd, "Found(mdatEnd=", ")");
    }
}
