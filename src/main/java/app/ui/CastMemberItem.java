/*
 * Holds a cast member, a modifier, a width, a height and two click callbacks, so they can be
 * handed on as a Function2. invoke unboxes its Integer argument without using it and passes
 * everything, with the composer, to Launcher.render.
 */
package app.ui;

import com.sysalin.tv.domain.model.MetaCastMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CastMemberItem implements Function2 {
    public final MetaCastMember castMember;
    public final x1.q_2 modifier;
    public final float width;
    public final float height;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public CastMemberItem(MetaCastMember metaCastMember, x1.q_2 modifier, float f, float f2, Function0 function0, Function0 function02, int flags) {
        this.castMember = metaCastMember;
        this.modifier = modifier;
        this.width = f;
        this.height = f2;
        this.onClick = function0;
        this.onLongClick = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // The flags come from h1.i_2.I(3457), a fixed argument, so the int given to invoke never
        // changes them.
        int updatedFlags = h1.i_2.I(3457);
        Launcher.render(this.castMember, modifier, this.width, height, onClick, onLongClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
