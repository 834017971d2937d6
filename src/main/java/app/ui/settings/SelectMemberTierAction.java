/*
 * Settings action naming the MemberTier to select, compared and hashed by that tier alone.
 */
package app.ui.settings;

import com.sysalin.tv.domain.model.MemberTier;

public final class SelectMemberTierAction extends Participant {
    public final MemberTier tier;

    public SelectMemberTierAction(MemberTier tier) {
        this.tier = tier;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectMemberTierAction)) {
            return false;
        }
        SelectMemberTierAction selectMemberTierAction = (SelectMemberTierAction) other;
        // Tiers are compared with ==, so two actions are equal only when they hold the same tier
        // instance, and two actions holding null are equal.
        return this.tier == selectMemberTierAction.tier;
    }

    @Override
    public final int hashCode() {
        MemberTier memberTier = this.tier;
        // A null tier hashes to 0, keeping hashCode consistent with equals for two null-tier
        // actions.
        if (memberTier == null) {
            return 0;
        }
        return memberTier.hashCode();
    }

    @Override
    public final String toString() {
        // String concatenation prints a null tier as the text null, giving
        // SelectMemberTier(tier=null).
        return "SelectMemberTier(tier=" + this.tier + ")";
    }
}
