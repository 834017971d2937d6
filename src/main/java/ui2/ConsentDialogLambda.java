/*
 * Dispatches a single Function2 call to one of eleven composable calls chosen by kind, passing
 * four stored values cast to that call's parameter types. The constructors differ only in how they
 * map their arguments onto the four slots and which argument becomes kind or the flags. Values are
 * stored as Object, so a kind paired with values of other types fails with ClassCastException when
 * invoke runs, not at construction.
 */
package ui2;

import coil3.compose.AsyncImagePainter;

import app.playback.PlaybackOptionsPanel;

import app.player.PlaybackCommand;
import app.player.PlayerUiState;

import gd.StringEncoder;

import i3.r0_2;

import markdown.TokenType;

import je.a_2;

import java.util.List;

import app.ui.settings.BooleanToggle;
import app.ui.settings.PlaybackLogSink;
import app.player.PlaybackResetHelper;
import app.ui.settings.PlayerPreference;
import app.ui.settings.PreferenceBinderKt;
import app.ui.settings.SeekBarOverlay;
import app.ui.settings.SimklCollector;
import app.ui.settings.TorrentStatsSetting;
import com.sysalin.tv.data.local.TrackingProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.collections.SelectableChip;

public final class ConsentDialogLambda implements Function2 {
    /**
     * Branch index: 0 to 9 select explicit cases, and every other value falls through to the
     * SelectableChip.Chip call.
     */
    public final int kind;
    public final Object original;
    public final Object original$1;
    public final Object original$2;
    public final Object original$3;
    /**
     * Most branches forward this as h1.i_2.I(originalChanged | 1), so bit 0 is set before passing;
     * for example, 4 becomes 5.
     */
    public final int originalChanged;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch unboxes the Integer argument and discards its value.
        switch (this.kind) {
            case 0:
                // Case 0 passes neither the composer nor any flags, only the four values.
                h1.o_2 composer = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                RepositoryDialogsKt.InstallOrOriginDialog((String) this.original, (String) this.original$1, (Function0) this.original$2, (Function0) this.original$3);
                return Unit.INSTANCE;
            case 1:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                PlaybackOptionsPanel.Content((Boolean) this.original, this.original$1, (androidx.lifecycle.w_2) this.original$2, (Function1) this.original$3, composer2, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
            case 2:
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                PlaybackCommand.ItemList((List) this.original, (Integer) this.original$1, (c2.a0_2) this.original$2, (Function1) this.original$3, composer3, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
            case 3:
                h1.o_2 composer4 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                PlaybackCommand.PlayerPanel((PlayerUiState) this.original, (c2.a0_2) this.original$1, (Function1) this.original$2, (Function1) this.original$3, composer4, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
            case 4:
                h1.o_2 composer5 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                // The first constructor stores its Function1 in original$3 and its Function0 in
                // original$2, so cases 4 to 6 pass original$3 before original$2.
                BooleanToggle.PreferenceToggle((PlayerPreference) this.original, (TorrentStatsSetting) this.original$1, (Function1) this.original$3, (Function0) this.original$2, composer5, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
            case 5:
                h1.o_2 composer6 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                BooleanToggle.StatsToggle((TorrentStatsSetting) this.original, (Function1) this.original$1, (Function1) this.original$3, (Function0) this.original$2, composer6, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
            case 6:
                h1.o_2 composer7 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                PreferenceBinderKt.ResetSection((PlaybackResetHelper) this.original, (PlaybackLogSink) this.original$1, (Function1) this.original$3, (Function0) this.original$2, composer7, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
            case 7:
                h1.o_2 composer8 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                SimklCollector.ActionRow((String) this.original, (Function0) this.original$2, (x1.q_2) this.original$1, (Function0) this.original$3, composer8, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
            case 8:
                h1.o_2 composer9 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                SeekBarOverlay.ImageOverlay((TrackingProvider) this.original, (AsyncImagePainter) this.original$1, (Function0) this.original$2, (r1.s_2) this.original$3, composer9, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
            case 9:
                h1.o_2 composer10 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                // Case 9 passes h1.i_2.I(1) and the raw originalChanged as two separate arguments,
                // unlike the other branches.
                StringEncoder.EncodedText((String) this.original, (a_2) this.original$1, (r0_2) this.original$2, (TokenType) this.original$3, composer10, h1.i_2.I(1), this.originalChanged);
                return Unit.INSTANCE;
            default:
                h1.o_2 composer11 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                SelectableChip.Chip((String) this.original, (String) this.original$1, (Function1) this.original$2, (String) this.original$3, composer11, h1.i_2.I(this.originalChanged | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Function1 goes to original$3 and Function0 to original$2, reversing the argument order; i
     * becomes the flags and i2 the kind.
     */
    public ConsentDialogLambda(Object obj, Object obj2, Function1 function1, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.original = obj;
        this.original$1 = obj2;
        this.original$3 = function1;
        this.original$2 = function0;
        this.originalChanged = i;
    }

    public ConsentDialogLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.original = obj;
        this.original$1 = obj2;
        this.original$2 = obj3;
        this.original$3 = obj4;
        this.originalChanged = i;
    }

    /**
     * i is not stored; i2 becomes the flags and i3 the kind.
     */
    public ConsentDialogLambda(String str, Object obj, Object obj2, Object obj3, int i, int i2, int i3) {
        this.kind = i3;
        this.original = str;
        this.original$1 = obj;
        this.original$2 = obj2;
        this.original$3 = obj3;
        this.originalChanged = i2;
    }

    /**
     * Always sets kind 7. The modifier goes to original$1 and the first callback to original$2,
     * and case 7 reorders them back to string, callback, modifier, callback.
     */
    public ConsentDialogLambda(String str, Function0 function0, x1.q_2 modifier, Function0 function02, int i) {
        this.kind = 7;
        this.original = str;
        this.original$2 = function0;
        this.original$1 = modifier;
        this.original$3 = function02;
        this.originalChanged = i;
    }
}
