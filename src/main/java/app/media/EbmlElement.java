/*
 * Describes one parsed EBML element header: its id, the position where it starts, how many header
 * bytes come before the data, the data size, and whether that size was unknown. getEnd turns these
 * into the position just past the element, or null when it cannot be known.
 */
package app.media;

import app.format.FormatHelper;
import app.strings.LongFormat;
import app.text.ListHashHelper;

public final class EbmlElement {
    /**
     * The size of the payload alone, not counting headerSize.
     */
    public final long dataSize;
    public final long elementId;
    public final int headerSize;
    /**
     * The position of the element's first header byte.
     */
    public final long offset;
    public final boolean unknownSize;

    public EbmlElement(long j, long j2, int i, long j3, boolean z) {
        this.elementId = j;
        this.offset = j2;
        this.headerSize = i;
        this.dataSize = j3;
        this.unknownSize = z;
    }

    public final Long getEnd() {
        // An unknown size leaves no end to compute, so callers get null instead of a wrong number.
        if (this.unknownSize) {
            return null;
        }
        // offset 100, headerSize 12 and dataSize 500 give 612.
        return Long.valueOf(this.offset + this.headerSize + this.dataSize);
    }

    public final long getDataSize() {
        return this.dataSize;
    }

    public final int getHeaderSize() {
        return this.headerSize;
    }

    public final long getElementId() {
        return this.elementId;
    }

    public final boolean getUnknownSize() {
        return this.unknownSize;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EbmlElement)) {
            return false;
        }
        EbmlElement ebmlElement = (EbmlElement) obj;
        return this.elementId == ebmlElement.elementId && this.offset == ebmlElement.offset && this.headerSize == ebmlElement.headerSize && this.dataSize == ebmlElement.dataSize && this.unknownSize == ebmlElement.unknownSize;
    }

    public final int hashCode() {
        // Combines elementId, offset, headerSize and dataSize in that order with multiplier 31,
        // then adds unknownSize's hash.
        return Boolean.hashCode(this.unknownSize) + HashUtils.mixLong(FormatHelper.mixInt(this.headerSize, HashUtils.mixLong(Long.hashCode(this.elementId) * 31, 31, this.offset), 31), 31, this.dataSize);
    }

    public final String toString() {
        // In the text, elementId is labelled "id=".
        StringBuilder sbR = FormatHelper.startWithLong(this.elementId, "EbmlElement(id=", ", offset=");
        sbR.append(this.offset);
        sbR.append(", headerSize=");
        sbR.append(this.headerSize);
        LongFormat.appendLongField(sbR, ", dataSize=", this.dataSize, ", unknownSize=");
        return ListHashHelper.finishWithBoolean(")", this.unknownSize, sbR);
    }
}
