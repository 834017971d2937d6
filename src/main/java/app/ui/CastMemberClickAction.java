/*
 * Handles a click on a cast-member entry. It calls onCastMemberClick with an identifier, then
 * onCastMemberLongPress with a member, then collapses the expanded state when enabled is set and
 * count is positive. The two constructors fill the same fields with different types. One takes a
 * name and a member with a kind chosen by the caller. The other takes a PreviewHolder and a
 * translate callback and fixes kind 2. Kinds 0 and 1 run the same steps. Kind 2, like any unlisted
 * kind, casts subject to PreviewHolder, so building with the name constructor and kind 2 fails at
 * that cast.
 */
package app.ui;

import com.sysalin.tv.domain.model.MetaCastMember;

import app.state.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CastMemberClickAction implements Function0 {
    public final int kind;
    public final Function1 onCastMemberClick;
    /**
     * Holds a String name or a PreviewHolder, depending on the constructor.
     */
    public final Object subject;
    public final Function1 onCastMemberLongPress;
    /**
     * Holds a MetaCastMember or the translate callback, depending on the constructor.
     */
    public final Object extra;
    public final boolean enabled;
    public final int count;
    public final MutableState expanded;

    public CastMemberClickAction(Function1 onCastMemberClick, PreviewHolder previewHolder, Function1 onCastMemberLongPress, boolean enabled, int count, Function0 onTranslateClick, MutableState expanded) {
        this.kind = 2;
        this.onCastMemberClick = onCastMemberClick;
        this.subject = previewHolder;
        this.onCastMemberLongPress = onCastMemberLongPress;
        this.enabled = enabled;
        this.count = count;
        this.extra = onTranslateClick;
        this.expanded = expanded;
    }

    /**
     * The kind should be 0 or 1. Any other value reaches the branch that expects a PreviewHolder
     * in subject.
     */
    public CastMemberClickAction(Function1 onCastMemberClick, String safeName, Function1 onCastMemberLongPress, MetaCastMember member, boolean enabled, int count, MutableState expanded, int kind) {
        this.kind = kind;
        this.onCastMemberClick = onCastMemberClick;
        this.subject = safeName;
        this.onCastMemberLongPress = onCastMemberLongPress;
        this.extra = member;
        this.enabled = enabled;
        this.count = count;
        this.expanded = expanded;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function1 onCastMemberClick = this.onCastMemberClick;
                String safeName = (String) this.subject;
                Function1 onCastMemberLongPress = this.onCastMemberLongPress;
                MetaCastMember member = (MetaCastMember) this.extra;
                boolean enabled = this.enabled;
                int count = this.count;
                MutableState expanded = this.expanded;
                onCastMemberClick.invoke(safeName);
                onCastMemberLongPress.invoke(member);
                // Both callbacks have already run. The collapse needs both conditions, so a
                // disabled entry or a count of 0 leaves expanded unchanged.
                if (enabled && count > 0) {
                    expanded.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 1:
                Function1 onCastMemberClick2 = this.onCastMemberClick;
                String safeName2 = (String) this.subject;
                Function1 onCastMemberLongPress2 = this.onCastMemberLongPress;
                MetaCastMember member2 = (MetaCastMember) this.extra;
                boolean enabled2 = this.enabled;
                int count2 = this.count;
                MutableState expanded2 = this.expanded;
                onCastMemberClick2.invoke(safeName2);
                onCastMemberLongPress2.invoke(member2);
                if (enabled2 && count2 > 0) {
                    expanded2.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            default:
                Function1 onCastMemberClick3 = this.onCastMemberClick;
                PreviewHolder previewHolder = (PreviewHolder) this.subject;
                Function1 onCastMemberLongPress3 = this.onCastMemberLongPress;
                boolean enabled3 = this.enabled;
                int count3 = this.count;
                MutableState expanded3 = this.expanded;
                Function0 onTranslateClick = (Function0) this.extra;
                // This branch passes the preview's id rather than a name, and the member stored in
                // the holder.
                onCastMemberClick3.invoke(previewHolder.preview.getId());
                onCastMemberLongPress3.invoke(previewHolder.member);
                // The translate callback runs only together with the collapse, and after it.
                if (enabled3 && count3 > 0) {
                    expanded3.setValue(Boolean.FALSE);
                    onTranslateClick.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
