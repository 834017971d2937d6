/*
 * A two-argument composable callback that renders one string with one modifier through one of five
 * text functions chosen by $kind: hero title, title text, party text, playback text or, for any
 * kind other than 0 to 3, button text. Each call passes the composer from the first argument and
 * the value from h1.i_2.I(1).
 */
package app.home;

import app.actions.ButtonScreen;
import app.party.CodeEntryKt;
import app.player.PlaybackCommand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledComponentContent implements Function2 {
    public final int $kind;
    public final String $components;
    public final x1.q_2 $modifier;

    /**
     * The third argument, i10, is not stored; the fourth becomes $kind.
     */
    public LabeledComponentContent(String str, x1.q_2 modifier, int i10, int i11) {
        this.$kind = i11;
        this.$components = str;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // The second argument is only unboxed on the line above, so it must be a non-null Integer;
        // iC is the same for every kind.
        int iC = h1.i_2.I(1);
        switch (this.$kind) {
            case 0:
                String content = this.$components;
                final x1.q_2 modifier = this.$modifier;
                CatalogScreenContent.renderHeroTitle(content, modifier, composer, iC);
                return Unit.INSTANCE;
            case 1:
                String content2 = this.$components;
                final x1.q_2 modifier2 = this.$modifier;
                CatalogScreenContent.renderTitleText(content2, modifier2, composer, iC);
                return Unit.INSTANCE;
            case 2:
                String content3 = this.$components;
                final x1.q_2 modifier3 = this.$modifier;
                CodeEntryKt.PartyText(content3, modifier3, composer, iC);
                return Unit.INSTANCE;
            case 3:
                String content4 = this.$components;
                final x1.q_2 modifier4 = this.$modifier;
                PlaybackCommand.PlaybackText(content4, modifier4, composer, iC);
                return Unit.INSTANCE;
            // Kind 4 and any unexpected kind, negative ones included, land here.
            default:
                String content5 = this.$components;
                final x1.q_2 modifier5 = this.$modifier;
                ButtonScreen.ButtonText(content5, modifier5, composer, iC);
                return Unit.INSTANCE;
        }
    }
}
