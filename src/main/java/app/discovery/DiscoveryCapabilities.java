/*
 * Immutable holder of three feature flags. Its constructor takes a bitmask saying which of the
 * three arguments were supplied, and any flag whose bit is clear becomes false whatever value was
 * passed. equals, hashCode and toString all use exactly these three fields, so two instances with
 * the same flags compare and hash alike. The static Companion only hands out
 * DiscoveryCapabilitiesSerializer.INSTANCE.
 */
package app.discovery;

import wd.j_2;

@j_2
public final class DiscoveryCapabilities {

    public static final DiscoveryCapabilitiesCompanion Companion = new DiscoveryCapabilitiesCompanion();

    public final boolean emailPasswordAuth;

    public final boolean tvLogin;

    public final boolean watchParty;

    /**
     * Bit 0 gates emailPasswordAuth, bit 1 tvLogin and bit 2 watchParty, and higher bits are
     * ignored. For example seen = 5 (binary 101) keeps the emailPasswordAuth and watchParty
     * arguments and forces tvLogin to false even if true was passed.
     */
    public DiscoveryCapabilities(int seen, boolean emailPasswordAuth, boolean tvLogin, boolean watchParty) {
        if ((seen & 1) == 0) {
            this.emailPasswordAuth = false;
        } else {
            this.emailPasswordAuth = emailPasswordAuth;
        }
        if ((seen & 2) == 0) {
            this.tvLogin = false;
        } else {
            this.tvLogin = tvLogin;
        }
        if ((seen & 4) == 0) {
            this.watchParty = false;
        } else {
            this.watchParty = watchParty;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DiscoveryCapabilities)) return false;
        DiscoveryCapabilities that = (DiscoveryCapabilities) other;
        if (this.emailPasswordAuth != that.emailPasswordAuth) return false;
        if (this.tvLogin != that.tvLogin) return false;
        if (this.watchParty != that.watchParty) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.emailPasswordAuth);
        result = result * 31 + Boolean.hashCode(this.tvLogin);
        result = result * 31 + Boolean.hashCode(this.watchParty);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DiscoveryCapabilities(emailPasswordAuth=");
        sb.append(this.emailPasswordAuth);
        sb.append(", tvLogin=");
        sb.append(this.tvLogin);
        sb.append(", watchParty=");
        sb.append(this.watchParty);
        sb.append(')');
        return sb.toString();
    }
}
