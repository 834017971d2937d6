/*
 * Immutable value describing a list marker by its character, length and indent, with equality and
 * hashing over all three fields. The constructor takes the character first, then length, then
 * indent, which differs from the order the fields are declared.
 */
package app.markdown;

import app.media.HashUtils;

public final class ListMarkerInfo {
    public final int markerIndent;
    public final int markerLength;
    public final char markerType;

    public ListMarkerInfo(char markerType, int markerLength, int markerIndent) {
        this.markerLength = markerLength;
        this.markerType = markerType;
        this.markerIndent = markerIndent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListMarkerInfo)) {
            return false;
        }
        ListMarkerInfo listMarkerInfo = (ListMarkerInfo) obj;
        if (this.markerLength != listMarkerInfo.markerLength) {
            return false;
        }
        if (this.markerType != listMarkerInfo.markerType) {
            return false;
        }
        return this.markerIndent == listMarkerInfo.markerIndent;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((length * 31) + type) * 31 + indent; for length 1, type '-' (45)
        // and indent 2 that gives (31 + 45) * 31 + 2 = 2358, so markers differing only in indent
        // still hash apart.
        return Integer.hashCode(this.markerIndent) + ((Character.hashCode(this.markerType) + (Integer.hashCode(this.markerLength) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ListMarkerInfo(markerLength=");
        sb.append(this.markerLength);
        sb.append(", markerType=");
        sb.append(this.markerType);
        sb.append(", markerIndent=");
        // The indent is appended last together with the closing parenthesis, matching the order
        // the other fields were written.
        return HashUtils.finish(sb, this.markerIndent, ')');
    }
}
