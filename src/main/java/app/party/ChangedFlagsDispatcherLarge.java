/*
 * Stores up to three arguments plus a flag word for one of twenty-nine composable calls, and
 * replays the chosen call when invoked with a composer and an Integer. The kind field picks the
 * call: cases 0 to 27 each have their own target, and the default branch shows ConfirmationPrompt.
 * The default is reached by kind 28 from the message constructor, or by any other unmatched value.
 * Callers must pair each kind with first, second and third values of the types its branch casts
 * to. A wrong pairing fails with ClassCastException when invoke runs, not when the object is
 * built. Most branches set bit 0 of the stored flags before the call.
 */
package app.party;

import app.account.ui.AccountComposablesKt;
import app.account.ui.AuthScreenKt;
import app.account.ui.ChipRow;
import app.account.ui.AccountViewModel;
import app.account.ui.AccountUiState;
import app.ui5.CatalogRowContent;
import app.collections.SelectableChip;
import app.design.tokens.UiHelpersKt;
import app.party2.ActiveParty;
import app.player.SidebarScreen;
import app.ui.settings.BooleanToggle;
import app.home3.ExperienceModeViewModel;
import app.ui.settings.FilterViewModel;
import app.ui.settings.LocalSourceEditor;
import app.ui.settings.TrailerListState;
import app.util.ContentComposables;

import com.sysalin.tv.data.local.AddonStore;
import com.sysalin.tv.data.local.AudioOutputChannels;
import com.sysalin.tv.data.local.DebugMode;
import com.sysalin.tv.data.local.FrameRateMatchingMode;
import com.sysalin.tv.data.local.MpvHardwareDecodeMode;
import com.sysalin.tv.data.local.NextEpisodeThresholdMode;
import com.sysalin.tv.data.local.PlayerEngine;
import com.sysalin.tv.data.local.PlayerPreference;
import com.sysalin.tv.data.local.PlayerSettings;
import com.sysalin.tv.data.local.StreamAutoPlayMode;
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsDispatcherLarge implements Function2 {
    /**
     * The constructors other than the message one store this value exactly as given, with no range
     * check, so any value without a case label falls to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * In most branches bit 0 is set and the result goes through h1.i_2.I; cases 2 and 24 instead
     * forward it unchanged as the last argument.
     */
    public final int flags;

    /**
     * Fixes kind at 28, which matches no case label, so invoke takes the default branch; the
     * message goes to first and the two callbacks to second and third.
     */
    public ChangedFlagsDispatcherLarge(Function0 onConfirm, Function0 onDismiss, String message, int flags) {
        this.kind = 28;
        this.second = onConfirm;
        this.third = onDismiss;
        this.first = message;
        this.flags = flags;
    }

    /**
     * The parameter order puts third before second. For dialog kinds 3 and 5 to 14, the Function1
     * passed here lands in third and the Function0 in second, which is where those branches read
     * onSelect and onDismiss. The same holds for the Function0 read from second in cases 16 and
     * 26.
     */
    public ChangedFlagsDispatcherLarge(Object first, Object third, Function0 second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Stores first, second and third in declared order, with the second int becoming flags.
     */
    public ChangedFlagsDispatcherLarge(int unusedFlags, int flags, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Same layout as the previous constructor, but without the leading int.
     */
    public ChangedFlagsDispatcherLarge(int flags, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Every branch casts composerArg to h1.o_2 and calls a method on flagsArg cast to Integer, so
     * a null or non-Integer second argument throws before any target runs; the flag value each
     * target receives comes from this.flags instead.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            // PartyActions receives only the party and the two actions, with no composer or flag
            // value.
            case 0:
                {
                    ActiveParty party = (ActiveParty) this.first;
                    Function0 firstAction = (Function0) this.second;
                    Function0 secondAction = (Function0) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    CodeEntryKt.PartyActions(party, firstAction, secondAction);
                    return Unit.INSTANCE;
                }
            // First is cast to androidx.lifecycle.w_2, second to f5.g_2 and third to Function1,
            // and all three go in that order to f5.f_2.c with bit 0 of flags set, so flags 2
            // arrives as 3.
            case 1:
                {
                    androidx.lifecycle.w_2 owner = (androidx.lifecycle.w_2) this.first;
                    f5.g_2 state = (f5.g_2) this.second;
                    Function1 onEvent = (Function1) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    f5.f_2.c(owner, state, onEvent, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // Like case 24, this branch passes a fixed 1 through h1.i_2.I and gives the stored
            // flags unchanged to SidebarIcon as its last argument, so flags 6 arrives as 6, not 7.
            case 2:
                {
                    k2.e_2 icon = (k2.e_2) this.first;
                    Function0 onClick = (Function0) this.second;
                    x1.q_2 modifier = (x1.q_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    SidebarScreen.SidebarIcon(icon, onClick, modifier, composer, h1.i_2.I(1), this.flags);
                    return Unit.INSTANCE;
                }
            // Cases 3 and 5 to 14 share one layout: a setting value in first, onSelect in third
            // and onDismiss in second, forwarded as value, onSelect, onDismiss, composer and flag
            // value.
            case 3:
                {
                    TrailerListState trailerListState = (TrailerListState) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.TrailerListDialog(trailerListState, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // All three slots hold non-callback objects here: the c2.a0_2 in first and the two
            // view models in second and third, passed in that order.
            case 4:
                {
                    c2.a0_2 focusRequester = (c2.a0_2) this.first;
                    FilterViewModel filterViewModel = (FilterViewModel) this.second;
                    ExperienceModeViewModel experienceModeViewModel = (ExperienceModeViewModel) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    BooleanToggle.FilterSettingsContent(focusRequester, filterViewModel, experienceModeViewModel, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // The value passed through h1.i_2.I always has bit 0 set, so stored flags of 0 give 1
            // and 1 stays 1.
            case 5:
                {
                    AudioOutputChannels audioOutputChannels = (AudioOutputChannels) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.AudioOutputChannelsDialog(audioOutputChannels, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    StreamAutoPlayMode streamAutoPlayMode = (StreamAutoPlayMode) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.StreamAutoPlayModeDialog(streamAutoPlayMode, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    AddonStore addonStore = (AddonStore) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.AddonStoreDialog(addonStore, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // NextEpisodeThresholdMode goes to ModeSettingDialog, and in case 13
            // MpvHardwareDecodeMode goes to ModeChoiceDialog, so a dialog's name does not always
            // repeat its setting type.
            case 8:
                {
                    NextEpisodeThresholdMode modeSetting = (NextEpisodeThresholdMode) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.ModeSettingDialog(modeSetting, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // Case 9 differs from its neighbours only in calling LocalSourceEditor rather than
            // BooleanToggle.
            case 9:
                {
                    PlayerSettings playerSettings = (PlayerSettings) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    LocalSourceEditor.PlayerSettingsDialog(playerSettings, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    PlayerPreference playerPreference = (PlayerPreference) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.PlayerPreferenceDialog(playerPreference, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    PlayerEngine playerEngine = (PlayerEngine) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.PlayerEngineDialog(playerEngine, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    DebugMode debugMode = (DebugMode) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.DebugModeDialog(debugMode, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    MpvHardwareDecodeMode modeChoice = (MpvHardwareDecodeMode) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.ModeChoiceDialog(modeChoice, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    FrameRateMatchingMode frameRateMatchingMode = (FrameRateMatchingMode) this.first;
                    Function1 onSelect = (Function1) this.third;
                    Function0 onDismiss = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    BooleanToggle.FrameRateMatchingModeDialog(frameRateMatchingMode, onSelect, onDismiss, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // Second must be a String here, so this kind cannot come from the constructor whose
            // second parameter is a Function0.
            case 15:
                {
                    ProfileBackgroundCatalogItem profileBackgroundCatalogItem = (ProfileBackgroundCatalogItem) this.first;
                    String label = (String) this.second;
                    x1.q_2 modifier = (x1.q_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    CatalogRowContent.ProfileBackgroundImage(profileBackgroundCatalogItem, label, modifier, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // Third carries the t0.d_2 and second the click action, matching the slot order of the
            // constructor that takes a Function0 second.
            case 16:
                {
                    p0.g_2 rowRenderer = (p0.g_2) this.first;
                    t0.d_2 rowStyle = (t0.d_2) this.third;
                    Function0 onClick = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    r0.m_2.c(rowRenderer, rowStyle, onClick, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // As in case 15, second is not a Function0 here, so kinds 15, 17 to 21, 23, 24, 25 and
            // 27 can only be built with the constructors that take an Object second.
            case 17:
                {
                    x8.q_2 listNode = (x8.q_2) this.first;
                    s8.d_2 listStyle = (s8.d_2) this.second;
                    x1.q_2 modifier = (x1.q_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    ContentComposables.ListContent(listNode, listStyle, modifier, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // Cases 18, 23 and 25 all read their content as r1.s_2 from third.
            case 18:
                {
                    x1.q_2 modifier = (x1.q_2) this.first;
                    h1.d2_2 scopedValue = (h1.d2_2) this.second;
                    r1.s_2 content = (r1.s_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    UiHelpersKt.ProvideScopedContent(modifier, scopedValue, content, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // The String comes first here, then the je.a_2 and the i3.r0_2, matching NodeContent's
            // parameter order.
            case 19:
                {
                    String text = (String) this.first;
                    je.a_2 node = (je.a_2) this.second;
                    i3.r0_2 textStyle = (i3.r0_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    ContentComposables.NodeContent(text, node, textStyle, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // FullAccountContent receives only the three stored values, with no composer or flag
            // value.
            case 20:
                {
                    AccountUiState profileSyncUiState = (AccountUiState) this.first;
                    AccountViewModel profileSyncState = (AccountViewModel) this.second;
                    c2.a0_2 focusRequester = (c2.a0_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    AccountComposablesKt.FullAccountContent(profileSyncUiState, profileSyncState, focusRequester);
                    return Unit.INSTANCE;
                }
            // Second holds a two-argument Function2, which is forwarded unchanged as onSubmit.
            case 21:
                {
                    AccountUiState profileSyncUiState = (AccountUiState) this.first;
                    Function2 onSubmit = (Function2) this.second;
                    c2.a0_2 focusRequester = (c2.a0_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    AuthScreenKt.AuthForm(profileSyncUiState, onSubmit, focusRequester, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // Label, click action and modifier reach ActionChip in stored order, with bit 0 of
            // flags set.
            case 22:
                {
                    String label = (String) this.first;
                    Function0 onClick = (Function0) this.second;
                    x1.q_2 modifier = (x1.q_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    ChipRow.ActionChip(label, onClick, modifier, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    x0.k_2 scope = (x0.k_2) this.first;
                    x1.d_2 alignment = (x1.d_2) this.second;
                    r1.s_2 content = (r1.s_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    n9.c_2.d(scope, alignment, content, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // Case 24 fixes 1 for h1.i_2.I and forwards flags unchanged in last place, as case 2
            // does.
            case 24:
                {
                    x1.q_2 modifier = (x1.q_2) this.first;
                    z.c_2 state = (z.c_2) this.second;
                    Function1 content = (Function1) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    z.f_2.b(modifier, state, content, composer, h1.i_2.I(1), this.flags);
                    return Unit.INSTANCE;
                }
            // Case 25 uses the same z.c_2 type as case 24, but reads it from first rather than
            // second and sets bit 0 on flags.
            case 25:
                {
                    z.c_2 state = (z.c_2) this.first;
                    x1.q_2 modifier = (x1.q_2) this.second;
                    r1.s_2 content = (r1.s_2) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    z.f_2.a(state, modifier, content, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // The title is in first but the subtitle in third, because second must hold the
            // Function0 taken by the constructor with a Function0 second.
            case 26:
                {
                    String title = (String) this.first;
                    String subtitle = (String) this.third;
                    Function0 onClick = (Function0) this.second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    SelectableChip.TitledActionRow(title, subtitle, onClick, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // Options is a raw List, so nothing here checks its element type before OptionList
            // receives it.
            case 27:
                {
                    String title = (String) this.first;
                    List options = (List) this.second;
                    Function1 onSelect = (Function1) this.third;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    SelectableChip.OptionList(title, options, onSelect, composer, h1.i_2.I(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // ConfirmationPrompt takes the flag value and the composer before the message and the
            // two callbacks, an order no other target here uses, so keep its arguments aligned
            // when editing.
            default:
                {
                    Function0 onConfirm = (Function0) this.second;
                    Function0 onDismiss = (Function0) this.third;
                    String message = (String) this.first;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    SelectableChip.ConfirmationPrompt(h1.i_2.I(this.flags | 1), composer, message, onConfirm, onDismiss);
                    return Unit.INSTANCE;
                }
        }
    }
}
