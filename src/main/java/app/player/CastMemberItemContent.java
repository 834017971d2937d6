/*
 * Item-content lambda for a lazy list of cast members: for each index it takes the MetaCastMember
 * from members and emits a PlayerUtils.CastMemberCard for it. The click handler is wrapped in a
 * remembered CastMemberMapper, so the card receives the same callback object across recompositions
 * unless the handler or the member changes.
 */
package app.player;

import com.sysalin.tv.domain.model.MetaCastMember;

import java.util.List;

import app.serial.CastMemberMapper;
import g0.c_2;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.Defaults;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class CastMemberItemContent implements Function4 {
    public final List members;
    public final Function1 onMemberClick;

    public CastMemberItemContent(List members, Function1 onMemberClick) {
        this.members = members;
        this.onMemberClick = onMemberClick;
    }

    @Override
    public final Object invoke(Object $this$items, Object object, Object object2, Object object3) {
        c_2 items = (c_2) $this$items;
        int index = ((Number) object).intValue();
        Composer $composer = (Composer) object2;
        int $changed = ((Number) object3).intValue();
        int dirty;
        // A zero slot means the caller did not say whether items changed, so the composer is
        // asked: 4 marks it changed and 2 unchanged. The index slot below works the same way with
        // 32 and 16.
        if (($changed & 6) == 0) {
            dirty = (((ComposerImpl) $composer).changed(items) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= ((ComposerImpl) $composer).changed(index) ? 32 : 16;
        }
        // The body may be skipped only when bits 1, 4 and 7 are set and bit 0 is clear, e.g. dirty
        // 2|16|128 = 146.
        boolean shouldRun = (dirty & 0x93) != 146;
        int skipFlag = dirty & 1;
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
            // index must lie within members, or List.get throws before any group is started.
            MetaCastMember member = (MetaCastMember) this.members.get(index);
            composerImpl.startReplaceGroup(-1371074057);
            Function1 function1 = this.onMemberClick;
            boolean bl = composerImpl.changed(function1) | composerImpl.changed(member);
            Object object4 = composerImpl.rememberedValue();
            // Defaults.DEFAULT marks a slot with no remembered value yet, so the first composition
            // always builds the mapper.
            if (bl || object4 == Defaults.DEFAULT) {
                object4 = new CastMemberMapper(function1, member, 1);
                composerImpl.updateRememberedValue(object4);
            }
            PlayerUtils.CastMemberCard(member, (Function0) object4, $composer, 0);
            // Closes the replace group opened above; the two calls must stay paired.
            composerImpl.end(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
