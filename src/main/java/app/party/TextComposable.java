/*
 * Stores the arguments for four composables in six generic slots whose meaning depends on the
 * class id set by the chosen constructor, and replays the matching call on invoke. The
 * constructors write different types into $ownerNode, $action and $content, so each cast in invoke
 * relies on the id matching its constructor. For ids 0 to 2, $changed is the changed mask and
 * $scrimAlpha is forwarded as is. Id 3 swaps those two roles.
 */
package app.party;

import app.action.ItemAction;
import app.content.ContentNode;
import app.layout.LayoutBuilder;
import app.party2.ActiveParty;
import app.spec.ItemSpec;
import app.ui.settings.SettingsComponents;
import app.util.ContentComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class TextComposable implements Function2 {
    public final int $r8$classId;
    public final Object $action;
    public final int $changed;
    public final Object $ownerNode;
    public final Object $content;
    public final int $scrimAlpha;
    public final String $text;

    /**
     * Id 0: $action and $content hold two Function1 callbacks, i is the changed mask and i2 goes
     * into $scrimAlpha.
     */
    public TextComposable(ActiveParty activeParty, Function1 function1, Function1 function12, String str, int i, int i2) {
        this.$r8$classId = 0;
        this.$ownerNode = activeParty;
        this.$action = function1;
        this.$content = function12;
        this.$text = str;
        this.$changed = i;
        this.$scrimAlpha = i2;
    }

    /**
     * Id 3: i is a plain argument to place, and i2, stored in $scrimAlpha, becomes the mask.
     */
    public TextComposable(ContentNode contentNode, String str, int i, ItemSpec itemSpec, ItemAction itemAction, int i2) {
        this.$r8$classId = 3;
        this.$ownerNode = contentNode;
        this.$text = str;
        this.$changed = i;
        this.$action = itemSpec;
        this.$content = itemAction;
        this.$scrimAlpha = i2;
    }

    /**
     * Id 1: $ownerNode holds a modifier, $action a second string and $content an r1.s_2 lambda.
     */
    public TextComposable(x1.q_2 modifier, String str, String str2, r1.s_2 composableLambda, int i, int i2) {
        this.$r8$classId = 1;
        this.$ownerNode = modifier;
        this.$text = str;
        this.$action = str2;
        this.$content = composableLambda;
        this.$changed = i;
        this.$scrimAlpha = i2;
    }

    /**
     * Id 2: $action holds the text style and $content a Function4.
     */
    public TextComposable(String str, ContentNode contentNode, i3.r0_2 textStyle, Function4 function4, int i, int i2) {
        this.$r8$classId = 2;
        this.$text = str;
        this.$ownerNode = contentNode;
        this.$action = textStyle;
        this.$content = function4;
        this.$changed = i;
        this.$scrimAlpha = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                CodeEntryKt.PartySettings((ActiveParty) this.$ownerNode, (Function1) this.$action, (Function1) this.$content, this.$text, composer, h1.i_2.I(this.$changed | 1), this.$scrimAlpha);
                return Unit.INSTANCE;
            case 1:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                SettingsComponents.SettingsRowContent((x1.q_2) this.$ownerNode, this.$text, (String) this.$action, (r1.s_2) this.$content, composer2, h1.i_2.I(this.$changed | 1), this.$scrimAlpha);
                return Unit.INSTANCE;
            case 2:
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                ContentComposables.NodeContent(this.$text, (ContentNode) this.$ownerNode, (i3.r0_2) this.$action, (Function4) this.$content, composer3, h1.i_2.I(this.$changed | 1), this.$scrimAlpha);
                return Unit.INSTANCE;
            // Id 3 lands here, and so would any id the constructors never set.
            default:
                h1.o_2 composer4 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                LayoutBuilder.place((ContentNode) this.$ownerNode, this.$text, this.$changed, (ItemSpec) this.$action, (ItemAction) this.$content, composer4, h1.i_2.I(this.$scrimAlpha | 1));
                return Unit.INSTANCE;
        }
    }
}
