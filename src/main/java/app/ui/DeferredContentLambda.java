/*
 * Captures the arguments for one of three composables and replays them when invoked with a
 * composer: a launcher control row, an e1.w1_2 element, or a bitmap card. Each constructor fixes
 * the variant and spreads its values over four untyped slots plus two booleans and changedBits.
 * invoke casts the slots back according to that variant. The meaning of changedBits also depends
 * on the variant.
 */
package app.ui;

import android.graphics.Bitmap;

import app.ui.settings.BitmapCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredContentLambda implements Function2 {
    public final int variant;
    /**
     * In variant 0 this is a data argument passed first to Launcher.Controls. In variants 1 and 2
     * it is the caller's flags, OR-ed with 1 before going through h1.i_2.I: for example, 6 becomes
     * 7 and 0 becomes 1.
     */
    public final int changedBits;
    public final boolean enabled;
    public final boolean selected;
    public final Object primaryContent;
    public final Object secondaryContent;
    public final Object tertiaryContent;
    public final Object quaternaryContent;

    /**
     * Builds variant 0. The four callbacks fill the slots in order, and the trailing int is not
     * stored.
     */
    public DeferredContentLambda(int changedBits, boolean enabled, boolean selected, Function0 primaryContent, Function0 secondaryContent, Function0 tertiaryContent, Function0 quaternaryContent, int unused) {
        this.variant = 0;
        this.changedBits = changedBits;
        this.enabled = enabled;
        this.selected = selected;
        this.primaryContent = primaryContent;
        this.secondaryContent = secondaryContent;
        this.tertiaryContent = tertiaryContent;
        this.quaternaryContent = quaternaryContent;
    }

    /**
     * The incoming int is only unboxed and discarded; the flags come from the stored state or a
     * constant.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Function0 firstAction = (Function0) this.primaryContent;
                Function0 secondAction = (Function0) this.secondaryContent;
                Function0 thirdAction = (Function0) this.tertiaryContent;
                Function0 fourthAction = (Function0) this.quaternaryContent;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // Variant 0 always derives its flags from the fixed constant 3073, regardless of
                // changedBits.
                int changedFlags = h1.i_2.I(3073);
                Launcher.Controls(this.changedBits, this.enabled, this.selected, firstAction, secondAction, thirdAction, fourthAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                x1.q_2 modifier = (x1.q_2) this.primaryContent;
                e1.v1_2 colors = (e1.v1_2) this.secondaryContent;
                c0.k_2 interaction = (c0.k_2) this.tertiaryContent;
                e2.w0_2 shape = (e2.w0_2) this.quaternaryContent;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(this.changedBits | 1);
                e1.w1_2.b(modifier, this.enabled, this.selected, colors, interaction, shape, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Handles variant 2 and any other variant number. Only the constructors shown here set
            // the variant, so in practice this branch is the bitmap card.
            default: {
                Bitmap bitmap = (Bitmap) this.secondaryContent;
                c2.a0_2 focusRequester = (c2.a0_2) this.tertiaryContent;
                Function0 onClick = (Function0) this.primaryContent;
                x1.q_2 modifier = (x1.q_2) this.quaternaryContent;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(this.changedBits | 1);
                BitmapCardKt.BitmapCard(bitmap, this.enabled, focusRequester, this.selected, onClick, modifier, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds variant 2. The click is stored in primaryContent, the bitmap in secondaryContent, the
     * focus requester in tertiaryContent, and the modifier in quaternaryContent.
     */
    public DeferredContentLambda(Bitmap bitmap, boolean enabled, c2.a0_2 focusRequester, boolean selected, Function0 onClick, x1.q_2 modifier, int changedBits) {
        this.variant = 2;
        this.secondaryContent = bitmap;
        this.enabled = enabled;
        this.tertiaryContent = focusRequester;
        this.selected = selected;
        this.primaryContent = onClick;
        this.quaternaryContent = modifier;
        this.changedBits = changedBits;
    }

    /**
     * Builds variant 1. The modifier, colors, interaction and shape fill the four slots in order.
     */
    public DeferredContentLambda(x1.q_2 modifier, boolean enabled, boolean selected, e1.v1_2 colors, c0.k_2 interaction, e2.w0_2 shape, int changedBits) {
        this.variant = 1;
        this.primaryContent = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.secondaryContent = colors;
        this.tertiaryContent = interaction;
        this.quaternaryContent = shape;
        this.changedBits = changedBits;
    }
}
