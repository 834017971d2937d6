/*
 * Holds the arguments for three composables that share one shape: a string, two object slots, a
 * modifier, a float, a changed mask and a default mask. Each constructor writes the fields in its
 * own order and fixes the class id itself, so the slot types always match the branch invoke takes.
 * invoke sets bit 0 of f$5, passes it through I, and forwards f$6 unchanged.
 */
package app.party;

import app.ui5.CatalogRowContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeBlockLambda implements Function2 {
    public final int $r8$classId;
    public final String f$0;
    public final Object f$1;
    public final Object f$2;
    public final x1.q_2 f$3;
    public final float f$4;
    public final int f$5;
    public final int f$6;

    /**
     * Section header variant with id 2: f$1 holds the second string and f$2 the icon painter.
     */
    public RecomposeBlockLambda(String str, String str2, k2.e_2 iconPainter, x1.q_2 modifier, float f, int i, int i2) {
        this.$r8$classId = 2;
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = iconPainter;
        this.f$3 = modifier;
        this.f$4 = f;
        this.f$5 = i;
        this.f$6 = i2;
    }

    /**
     * Label variant with id 1: f$1 holds the Integer and f$2 the node list.
     */
    public RecomposeBlockLambda(x1.q_2 modifier, String str, v2.m_2 nodeList, float f, Integer num, int i, int i2) {
        this.$r8$classId = 1;
        this.f$3 = modifier;
        this.f$0 = str;
        this.f$2 = nodeList;
        this.f$4 = f;
        this.f$1 = num;
        this.f$5 = i;
        this.f$6 = i2;
    }

    /**
     * PIN input variant with id 0: f$1 holds the Integer and f$2 the text style.
     */
    public RecomposeBlockLambda(String str, x1.q_2 modifier, Integer num, i3.r0_2 textStyle, float f, int i, int i2) {
        this.$r8$classId = 0;
        this.f$0 = str;
        this.f$3 = modifier;
        this.f$1 = num;
        this.f$2 = textStyle;
        this.f$4 = f;
        this.f$5 = i;
        this.f$6 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Integer num = (Integer) this.f$1;
                i3.r0_2 textStyle = (i3.r0_2) this.f$2;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // A stored mask of 6 becomes 7 here.
                int i = this.f$5 | 1;
                CodeEntryKt.PinCodeInput(this.f$0, this.f$3, num, textStyle, this.f$4, composer, h1.i_2.I(i), this.f$6);
                return Unit.INSTANCE;
            case 1:
                v2.m_2 nodeList = (v2.m_2) this.f$2;
                Integer num2 = (Integer) this.f$1;
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int i2 = this.f$5 | 1;
                CatalogRowContent.themedLabel(this.f$3, this.f$0, nodeList, this.f$4, num2, composer2, h1.i_2.I(i2), this.f$6);
                return Unit.INSTANCE;
            // Id 2 arrives here, and no constructor sets any id beyond 0 to 2.
            default:
                String str = (String) this.f$1;
                k2.e_2 iconPainter = (k2.e_2) this.f$2;
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int i3 = this.f$5 | 1;
                CatalogRowContent.renderSectionHeader(this.f$0, str, iconPainter, this.f$3, this.f$4, composer3, h1.i_2.I(i3), this.f$6);
                return Unit.INSTANCE;
        }
    }
}
