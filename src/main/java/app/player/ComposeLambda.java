/*
 * Holds the arguments for one of six button functions and calls that function later, as a
 * two-argument function that takes a composer. The variant field decides which function invoke
 * calls. The constructors differ only in parameter order, which is how the overloads are told
 * apart, and all but one fix the variant themselves. invoke casts the stored label and the
 * composer argument, builds flags from the captured ones, forwards every stored value and returns
 * Unit.
 */
package app.player;

import app.profile.ui.AddProfileItem;
import app.profile.ui.ProfileCopyDialogs;
import app.party.CodeEntryKt;
import app.ui.settings.SeekBarOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    /**
     * Selects the call target: 0 PlayerTextButton, 1 PlayerActionButton, 2
     * AddProfileItem.ActionButton, 3 profileActionButton, 4 SettingsButton, and any other value
     * showJoinButton.
     */
    public final int variant;
    /**
     * Typed as Object because variants 0 to 4 hold a String while the default branch holds an
     * r1.s_2; invoke casts it according to variant.
     */
    public final Object label;
    public final Function0 onAction;
    public final x1.q_2 modifier;
    public final boolean enabled;
    public final boolean visible;
    public final int flags;
    public final int extraFlags;

    /**
     * Sets variant 4, so invoke calls SeekBarOverlay.SettingsButton.
     */
    public ComposeLambda(String label, Function0 onAction, x1.q_2 modifier, boolean enabled, boolean visible, int flags, int extraFlags) {
        this.variant = 4;
        this.label = label;
        this.onAction = onAction;
        this.modifier = modifier;
        this.enabled = enabled;
        this.visible = visible;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * Sets variant 0, for PlayerTextButton.
     */
    public ComposeLambda(String label, Function0 onAction, boolean enabled, boolean visible, x1.q_2 modifier, int flags, int extraFlags) {
        this.variant = 0;
        this.label = label;
        this.onAction = onAction;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * Sets variant 1, for PlayerActionButton.
     */
    public ComposeLambda(String label, Function0 onAction, boolean enabled, x1.q_2 modifier, boolean visible, int flags, int extraFlags) {
        this.variant = 1;
        this.label = label;
        this.onAction = onAction;
        this.enabled = enabled;
        this.modifier = modifier;
        this.visible = visible;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * Takes the variant from the caller, which covers branches 2 and 3 that have no fixed-variant
     * constructor; a value outside 0 to 4 sends invoke to the default branch, which requires an
     * r1.s_2 label.
     */
    public ComposeLambda(String label, boolean enabled, x1.q_2 modifier, boolean visible, Function0 onAction, int flags, int extraFlags, int variant) {
        this.variant = variant;
        this.label = label;
        this.enabled = enabled;
        this.modifier = modifier;
        this.visible = visible;
        this.onAction = onAction;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * Sets variant 5, which invoke handles in its default branch by passing the r1.s_2 label to
     * showJoinButton.
     */
    public ComposeLambda(Function0 onAction, boolean enabled, x1.q_2 modifier, boolean visible, r1.s_2 label, int flags, int extraFlags) {
        this.variant = 5;
        this.onAction = onAction;
        this.enabled = enabled;
        this.modifier = modifier;
        this.visible = visible;
        this.label = label;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composerObj, Object flagsObj) {
        switch (this.variant) {
            case 0: {
                String label = (String) this.label;
                h1.o_2 composer = (h1.o_2) composerObj;
                int compressedFlags = h1.i_2.I(this.flags | 1);
                PlayerLayout.PlayerTextButton(compressedFlags, extraFlags, composer, label, onAction, modifier, enabled, visible);
                return Unit.INSTANCE;
            }
            case 1: {
                String label = (String) this.label;
                h1.o_2 composer = (h1.o_2) composerObj;
                int compressedFlags = h1.i_2.I(this.flags | 1);
                PlayerLayout.PlayerActionButton(compressedFlags, extraFlags, composer, label, onAction, modifier, enabled, visible);
                return Unit.INSTANCE;
            }
            case 2: {
                String label = (String) this.label;
                h1.o_2 composer = (h1.o_2) composerObj;
                int compressedFlags = h1.i_2.I(this.flags | 1);
                AddProfileItem.ActionButton(compressedFlags, extraFlags, composer, label, onAction, modifier, enabled, visible);
                return Unit.INSTANCE;
            }
            case 3: {
                String label = (String) this.label;
                h1.o_2 composer = (h1.o_2) composerObj;
                int compressedFlags = h1.i_2.I(this.flags | 1);
                ProfileCopyDialogs.profileActionButton(compressedFlags, extraFlags, composer, label, onAction, modifier, enabled, visible);
                return Unit.INSTANCE;
            }
            case 4: {
                String label = (String) this.label;
                h1.o_2 composer = (h1.o_2) composerObj;
                int compressedFlags = h1.i_2.I(this.flags | 1);
                SeekBarOverlay.SettingsButton(compressedFlags, extraFlags, composer, label, onAction, modifier, enabled, visible);
                return Unit.INSTANCE;
            }
            default: {
                r1.s_2 label = (r1.s_2) this.label;
                h1.o_2 composer = (h1.o_2) composerObj;
                int compressedFlags = h1.i_2.I(this.flags | 1);
                // Unlike the other branches, showJoinButton takes the callback first and the
                // composer and both flag values last.
                CodeEntryKt.showJoinButton(onAction, enabled, modifier, visible, label, composer, compressedFlags, extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
