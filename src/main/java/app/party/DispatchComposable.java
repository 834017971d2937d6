package app.party;

import app.player.PlaybackCommand;
import app.player.StillWatching;
import app.ui.settings.BooleanToggle;
import app.ui.settings.MemberTierPresenter;
import app.ui.settings.SettingsComposablesKt;
import app.ui5.CatalogRowContent;
import app.profile.ui.ProfileTab;
import com.sysalin.tv.data.local.PlayerSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchComposable implements Function2 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final boolean f$2;
    public final Object f$3;
    public final int f$4;

    /**
     * In both constructors i becomes the changed mask in f$4 and i2 the class id.
     */
    public DispatchComposable(Object obj, Object obj2, boolean z, Object obj3, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = z;
        this.f$3 = obj3;
        this.f$4 = i;
    }

    /**
     * Fills the same slots as the first constructor but takes the boolean second. The two differ
     * only in parameter order, so either can feed any branch.
     */
    public DispatchComposable(Object obj, boolean z, Object obj2, Object obj3, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = obj;
        this.f$2 = z;
        this.f$1 = obj2;
        this.f$3 = obj3;
        this.f$4 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            // For id 0, f$0 holds the slot character, f$1 the text style and f$3 the modifier.
            case 0:
                Character ch = (Character) this.f$0;
                i3.r0_2 textStyle = (i3.r0_2) this.f$1;
                x1.q_2 modifier = (x1.q_2) this.f$3;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                CodeEntryKt.codeSlot(ch, this.f$2, textStyle, modifier, composer, h1.i_2.I(this.f$4 | 1));
                return Unit.INSTANCE;
            // For id 1, f$0 holds the still-watching data and f$1 and f$3 hold two Function0
            // callbacks.
            case 1:
                StillWatching stillWatching = (StillWatching) this.f$0;
                Function0 function0 = (Function0) this.f$1;
                Function0 function02 = (Function0) this.f$3;
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                PlaybackCommand.StillWatchingDialog(stillWatching, this.f$2, function0, function02, composer2, h1.i_2.I(this.f$4 | 1));
                return Unit.INSTANCE;
            // For id 2, f$0 and f$1 are both strings, passed in that order, and f$3 is the
            // modifier.
            case 2:
                String str = (String) this.f$0;
                String str2 = (String) this.f$1;
                x1.q_2 modifier2 = (x1.q_2) this.f$3;
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                PlaybackCommand.PlayerDialog(str, str2, this.f$2, modifier2, composer3, h1.i_2.I(this.f$4 | 1));
                return Unit.INSTANCE;
            // For id 3, f$3 holds a focus requester. Unlike the other branches, the target
            // receives neither the composer nor a mask.
            case 3:
                Function0 function03 = (Function0) this.f$0;
                Function0 function04 = (Function0) this.f$1;
                c2.a0_2 focusRequester = (c2.a0_2) this.f$3;
                h1.o_2 composer4 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                SettingsComposablesKt.ContentDiscoveryScreen(function03, function04, this.f$2, focusRequester);
                return Unit.INSTANCE;
            // For id 4, f$0 holds player settings and f$1 and f$3 hold two Function1 callbacks.
            case 4:
                PlayerSettings playerSettings = (PlayerSettings) this.f$0;
                Function1 function1 = (Function1) this.f$1;
                Function1 function12 = (Function1) this.f$3;
                h1.o_2 composer5 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                BooleanToggle.settingsToggle(playerSettings, this.f$2, function1, function12, composer5, h1.i_2.I(this.f$4 | 1));
                return Unit.INSTANCE;
            // For id 5, f$0 is a string, f$1 a focus requester and f$3 a Function0.
            case 5:
                String str3 = (String) this.f$0;
                c2.a0_2 focusRequester2 = (c2.a0_2) this.f$1;
                Function0 function05 = (Function0) this.f$3;
                h1.o_2 composer6 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                MemberTierPresenter.presentTier(str3, focusRequester2, this.f$2, function05, composer6, h1.i_2.I(this.f$4 | 1));
                return Unit.INSTANCE;
            // Any id from 6 up, or any negative id, reaches the profile editor tabs branch.
            default:
                ProfileTab profileTab = (ProfileTab) this.f$0;
                Function1 function13 = (Function1) this.f$1;
                x1.q_2 modifier3 = (x1.q_2) this.f$3;
                h1.o_2 composer7 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                CatalogRowContent.ProfileEditorTabs(profileTab, this.f$2, function13, modifier3, composer7, h1.i_2.I(this.f$4 | 1));
                return Unit.INSTANCE;
        }
    }
}
