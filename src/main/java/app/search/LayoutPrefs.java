/*
 * Holds five layout settings, compared by value: width, height and corner radius in dp plus two
 * booleans. equals checks every field, hashCode combines all five using multiplier 31 and helper
 * methods, and toString prints them in declaration order. A new field therefore belongs in all
 * three methods.
 */
package app.search;

public final class LayoutPrefs {
    public final int widthDp;
    public final boolean labelsEnabled;
    public final boolean addonNameEnabled;
    public final int heightDp;
    public final int cornerRadiusDp;

    public LayoutPrefs(int widthDp, boolean labelsEnabled, boolean addonNameEnabled, int heightDp, int cornerRadiusDp) {
        this.widthDp = widthDp;
        this.labelsEnabled = labelsEnabled;
        this.addonNameEnabled = addonNameEnabled;
        this.heightDp = heightDp;
        this.cornerRadiusDp = cornerRadiusDp;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; null or any other type fails the instanceof test below
        // and returns false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LayoutPrefs)) {
            return false;
        }
        LayoutPrefs layoutPrefs = (LayoutPrefs) obj;
        if (this.widthDp != layoutPrefs.widthDp) {
            return false;
        }
        if (this.labelsEnabled != layoutPrefs.labelsEnabled) {
            return false;
        }
        if (this.addonNameEnabled != layoutPrefs.addonNameEnabled) {
            return false;
        }
        if (this.heightDp != layoutPrefs.heightDp) {
            return false;
        }
        return this.cornerRadiusDp == layoutPrefs.cornerRadiusDp;
    }

    @Override
    public final int hashCode() {
        // widthDp times 31 is extended by the two booleans and heightDp through helper calls, each
        // given 31, and cornerRadiusDp is added last without a further multiply.
        return Integer.hashCode(this.cornerRadiusDp) + v1.w_2.a(this.heightDp, m9.z_2.d(m9.z_2.d(Integer.hashCode(this.widthDp) * 31, 31, this.labelsEnabled), 31, this.addonNameEnabled), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LayoutPrefs(widthDp=");
        sb.append(this.widthDp);
        sb.append(", labelsEnabled=");
        sb.append(this.labelsEnabled);
        sb.append(", addonNameEnabled=");
        androidx.media3.extractor.mkv.b_2.w(this.heightDp, ", heightDp=", ", cornerRadiusDp=", sb, this.addonNameEnabled);
        return h4.d_2.k(this.cornerRadiusDp, ")", sb);
    }
}
