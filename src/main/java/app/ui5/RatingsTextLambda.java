/*
 * Captures one RatingsRow.renderItem call (a text, a numeric value, the ratings and a size) and
 * replays it from invoke. Both switch branches compute the same flag word and make the same call,
 * so mode does not change what is drawn.
 */
package app.ui5;

import com.sysalin.tv.domain.model.PrivaViaRatings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RatingsTextLambda implements Function2 {
    public final int mode;
    public final double value;
    public final PrivaViaRatings ratings;
    public final float size;
    public final String text;
    public final int changedBits;

    /**
     * mode is the last constructor parameter but the first field assigned. It only selects between
     * the two identical branches.
     */
    public RatingsTextLambda(String text, double value, PrivaViaRatings ratings, float size, int changedBits, int mode) {
        this.mode = mode;
        this.text = text;
        this.value = value;
        this.ratings = ratings;
        this.size = size;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                // changedBits with bit 1 set goes through h1.i_2.I before the call, so 0 becomes 1
                // and 1 stays 1.
                int updateChangedFlags = h1.i_2.I(this.changedBits | 1);
                RatingsRow.renderItem(this.text, this.value, this.ratings, this.size, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = h1.i_2.I(this.changedBits | 1);
                RatingsRow.renderItem(this.text, this.value, this.ratings, this.size, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
