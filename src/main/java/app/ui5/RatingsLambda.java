/*
 * Captures the arguments of RatingsRow.render (ratings, modifier, row index, badge list and
 * spacing), so invoke can rerun it with a new composer.
 */
package app.ui5;

import com.sysalin.tv.domain.model.PrivaViaRatings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RatingsLambda implements Function2 {
    public final List badges;
    public final float spacing;
    public final PrivaViaRatings ratings;
    public final x1.q_2 modifier;
    public final int rowIndex;
    public final int changedBits;
    public final int flags;

    public RatingsLambda(PrivaViaRatings ratings, x1.q_2 modifier, int rowIndex, List badges, float spacing, int changedBits, int flags) {
        this.ratings = ratings;
        this.modifier = modifier;
        this.rowIndex = rowIndex;
        this.badges = badges;
        this.spacing = spacing;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // changedBits gets bit 1 forced on, so 4 becomes 5, and flags is passed through as stored.
        // The Integer argument's value is never used.
        int updateChangedFlags = h1.i_2.I(this.changedBits | 1);
        RatingsRow.render(this.ratings, this.modifier, this.rowIndex, this.badges, this.spacing, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
