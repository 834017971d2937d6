/*
 * An immutable record of three decoder capability flags, with value equality, a matching hash and
 * a readable toString.
 */
package app.media;

import app.text.ListHashHelper;

public final class DvDecoderProfileSupport {
    public final boolean dvheDtb;
    public final boolean dvheStn;
    public final boolean dvheSt;

    public DvDecoderProfileSupport(boolean z, boolean z2, boolean z3) {
        this.dvheDtb = z;
        this.dvheStn = z2;
        this.dvheSt = z3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DvDecoderProfileSupport)) {
            return false;
        }
        DvDecoderProfileSupport dvDecoderProfileSupport = (DvDecoderProfileSupport) obj;
        return this.dvheDtb == dvDecoderProfileSupport.dvheDtb && this.dvheStn == dvDecoderProfileSupport.dvheStn && this.dvheSt == dvDecoderProfileSupport.dvheSt;
    }

    public final int hashCode() {
        // The hash is built in field order: dvheDtb's hash times 31, then dvheStn mixed in with
        // 31, then dvheSt's hash added.
        return Boolean.hashCode(this.dvheSt) + HashUtils.mixBoolean(Boolean.hashCode(this.dvheDtb) * 31, 31, this.dvheStn);
    }

    public final String toString() {
        // A helper starts the builder with the class label and the first two flags. ListHashHelper
        // then appends dvheSt and the closing parenthesis.
        StringBuilder sj = androidx.media3.extractor.mkv.b_2.s("DvDecoderProfileSupport(dvheDtb=", this.dvheDtb, ", dvheStn=", this.dvheStn, ", dvheSt=");
        return ListHashHelper.finishWithBoolean(")", this.dvheSt, sj);
    }
}
