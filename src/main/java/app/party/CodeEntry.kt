@file:JvmName("CodeEntryKt")

package app.party

import app.ui.settings.restartGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.activity.compose.BackHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.coroutines.requestAfterFrames
import app.helpers.CODE_ALPHABET
import app.ui.settings.restartGroup
import app.helpers.normalizeCode
import app.party2.ActiveParty
import app.party2.ErrorMessageModel
import app.party2.PartyUtil
import app.party2.PartyMedia
import app.party2.PartyMember
import app.party2.PartyPreview
import app.party2.PartyProfile
import app.party2.PartyUiState
import app.party2.WatchPartyManager
import app.player.publishMedia
import app.navigation.openParty
import androidx.compose.ui.Modifier
import com.manitux.nuviotv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import u6.g_2.L as stringOf

/*
 * The watch party's composables (the code entry, the party panel, members and controls), in their
 * plainest form: texts and buttons, written with a composer as their callers call them.
 */

/** A party code is six characters long. */
private const val CODE_LENGTH = 6

/** A count in a badge; past [max] it shows as "max+". */
fun drawBadge(count: Int, max: Int, composer: Composer, changed: Int) = (composer as app.state.Composer).restartGroup(ActionCallback(count, max, changed)) {
    Text(if (max > 0 && count > max) "$max+" else count.toString())
}

/** A navigation button around [content]. */
fun NavButton(onClick: Function0<*>, content: r1.s_2, composer: Composer, changed: Int) {
    Button({ onClick() }) { content.invoke(composer, 0) }
}

/** The count of a party's members in a badge. */
fun CountBadge(count: Int, max: Int, size: Float, now: Long, highlighted: Boolean, shape: r1.s_2?, composer: Composer, changed: Int) = (composer as app.state.Composer).restartGroup(ChangedFlagsLambdaShape(count, max, size, now, highlighted, shape, changed)) {
    drawBadge(count, max, composer, changed)
}

/** The title of the party's media, and for an episode its season, number and title. */
fun EpisodeDetails(media: PartyMedia, compact: Boolean, composer: Composer, changed: Int, defaults: Int) = (composer as app.state.Composer).restartGroup(BoolIntComposable(media, compact, changed, defaults)) {
    Text(media.title)
    if (media.season != null && media.episode != null) {
        Text(listOfNotNull("S${media.season}E${media.episode}", media.episodeTitle).joinToString(" · "))
    }
}

/** The party's media as its header (SwitchingFunction2 kind 5 restarts it). */
fun EpisodeHeader(media: PartyMedia, composer: Composer, changed: Int) = EpisodeDetails(media, false, composer, changed, 0)

/** The party that this device joined: its code and its media (SwitchingFunction2 kind 4 restarts it). */
fun showPartyJoined(party: ActiveParty, composer: Composer, changed: Int) {
    Text(stringOf(R.string.party_joined, composer).format(party.code))
    EpisodeHeader(party.media, composer, changed)
}

/** One member of the party: the name, marked when it is the host or this device. */
fun MemberItem(party: ActiveParty, member: PartyMember, now: Long, onClick: () -> Unit, latencyMs: Long?, composer: Composer, changed: Int) = (composer as app.state.Composer).restartGroup(ChangedFlagsLambda(party, member, now, onClick, latencyMs, changed)) {
    val marks = listOfNotNull(
        stringOf(R.string.party_host, composer).takeIf { member.id == party.hostMemberId },
        stringOf(R.string.party_you, composer).takeIf { member.id == party.memberId },
    )
    Button(onClick) { Text((listOf(member.displayName) + marks).joinToString(" · ")) }
}

/** The party's members, one name each. */
fun MemberStack(members: List<*>, size: Float, modifier: Modifier?, now: Long, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) = (composer as app.state.Composer).restartGroup(ChangedFlagsLambdaList(members, size, modifier, now, enabled, changed, defaults)) {
    Column(modifier ?: Modifier) { members.filterIsInstance<PartyMember>().forEach { Text(it.displayName) } }
}

/** The party's members under their [title] (app.home.ScreenActionDispatcher kind 1, its restart block). */
fun MemberSection(enabled: Boolean, members: List<*>, title: String, modifier: x1.q_2?, composer: Composer, changed: Int) {
    Text(title)
    MemberStack(members, 0f, modifier, System.currentTimeMillis(), enabled, composer, 0, 0)
}

/** A profile's avatar as its name. */
fun SliderValue(profile: PartyProfile, size: Float, now: Long, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int) = (composer as app.state.Composer).restartGroup(SliderValueLambda(profile, size, now, modifier, changed)) {
    Text(profile.name, modifier)
}

/** The party code, as a code to read out. */
fun partyCodeDisplay(code: String, enabled: Boolean, modifier: Modifier?, size: Float, composer: Composer, changed: Int, defaults: Int) = (composer as app.state.Composer).restartGroup(ChangedFlagsLambdaFlag(code, enabled, modifier, size, changed, defaults)) {
    Text(code, modifier ?: Modifier)
}

/** The sign of adding someone to the party. */
fun PartyAddIcon(size: Float, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) = (composer as app.state.Composer).restartGroup(FloatPairComposable(size, modifier, changed, defaults)) {
    Text("+", modifier ?: Modifier)
}

/** A party found by its code before joining: its host, its media and how full it is. */
fun PartyInfo(preview: PartyPreview, composer: Composer, changed: Int) = (composer as app.state.Composer).restartGroup(IntComposable(preview, changed, 0)) {
    preview.host?.let { Text(it.displayName) }
    preview.media?.let { EpisodeDetails(it, true, composer, 0, 0) }
    Text("${preview.members}/${preview.maxMembers}")
}

/**
 * The party's controls: the media to watch together and the party's actions (the five buttons, in the callers' order); who
 * may control playback and sharing are the host settings' card of the party's list (app.ui.ScreenLambda kind 7) beside it.
 */
fun PartyControls(
    party: ActiveParty, media: PartyMedia, enabled: Boolean, latencyMs: Long?,
    first: () -> Unit, second: () -> Unit, third: () -> Unit, fourth: () -> Unit, fifth: () -> Unit,
    onHostOnlyChange: (Boolean) -> Unit, onSharingChange: (Boolean) -> Unit, onMediaChange: (PartyMedia) -> Unit,
    modifier: Modifier?, composer: Composer, changed: Int,
) = (composer as app.state.Composer).restartGroup(ChangedFlagsLambdaMany(party, media, enabled, latencyMs, first, second, third, fourth, fifth, onHostOnlyChange, onSharingChange, onMediaChange, modifier, changed)) {
    Column(modifier ?: Modifier) {
        EpisodeDetails(media, true, composer, 0, 0)
        // Each action's word (ActionRunner kinds 1-5): the party takes what plays here, follows the party's playback again, probes
        // the clock and fetches the party anew, stops waiting on buffering, closes. The host's settings are the party list's card.
        val labels = listOf(stringOf(R.string.party_switch, composer), "Sync", "Reconnect", "Continue", stringOf(R.string.action_close, composer))
        Row { listOf(first, second, third, fourth, fifth).forEachIndexed { i, action -> Button(action, enabled = enabled) { Text(labels[i]) } } }
    }
}

/** The controls of the party being watched (see [PartyControls]). */
fun PlayerPanel(
    party: ActiveParty, media: PartyMedia, enabled: Boolean, latencyMs: Long?,
    first: () -> Unit, second: () -> Unit, third: () -> Unit, fourth: () -> Unit, fifth: () -> Unit,
    onHostOnlyChange: (Boolean) -> Unit, onSharingChange: (Boolean) -> Unit, onMediaChange: (PartyMedia) -> Unit,
    composer: Composer, changed: Int,
) = (composer as app.state.Composer).restartGroup(SwitchableLambda(party, media, enabled, latencyMs, first, second, third, fourth, fifth, onHostOnlyChange, onSharingChange, onMediaChange, changed)) {
    PartyControls(party, media, enabled, latencyMs, first, second, third, fourth, fifth, onHostOnlyChange, onSharingChange, onMediaChange, null, composer, changed)
}

/** While no party is active: the profile that would join, and the way to start watching with a party. */
fun InactivePartyContent(profile: PartyProfile, busy: Boolean, expanded: Boolean, enabled: Boolean, onStart: () -> Unit, composer: Composer, changed: Int) =
    (composer as app.state.Composer).restartGroup(app.library.ui.DelegatingLambda(profile, busy, expanded, enabled, onStart, changed)) {
    Text(profile.name)
    Button(onStart, enabled = enabled && !busy) { Text(stringOf(R.string.party_watch_with_party, composer)) }
}

/**
 * The player's party panel (its restart block: the first commit's ScreenContentLambda; the player opens it with
 * openPartyPanel): Back goes to [onBack]; below, the first commit's AnimatedPartyContent over the party, positionally:
 * without one [onJoin] starts it ([canControl], [showJoin] its two flags); with one, the party's player panel with the
 * next five actions and the three value callbacks.
 */
fun PartyPanel(
    state: PartyUiState, profile: PartyProfile, media: PartyMedia, isHost: Boolean, canControl: Boolean, showJoin: Boolean,
    onJoin: () -> Unit, onLeave: () -> Unit, onInvite: () -> Unit, onSettings: () -> Unit, onPlayPause: () -> Unit,
    onVolume: (Any?) -> Unit, onSeek: (Any?) -> Unit, onMemberClick: (Any?) -> Unit, latencyMs: Long?,
    onBack: () -> Unit, onRefresh: () -> Unit, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int,
) = (composer as app.state.Composer).restartGroup(ScreenContentLambda(state, profile, media, isHost, canControl, showJoin, onJoin, onLeave,
    onInvite, onSettings, onPlayPause, onVolume, onSeek, onMemberClick, latencyMs, onBack, onRefresh, modifier, changed)) {
    BackHandler(onBack = onBack)
    AnimatedContent(state.party, modifier) {
        AnimatedPartyContent(profile, state, canControl, showJoin, onJoin, media, isHost, latencyMs, onLeave, onInvite, onSettings, onPlayPause,
            onRefresh, onVolume, onSeek, onMemberClick).invoke(this, it, currentComposer as app.state.Composer, 0)
    }
}

/**
 * The keypad of the code entry: a key per code character ([onChar]), and erasing the last one
 * ([onErase]); [onSubmit] joins with the code typed.
 */
fun codeKeypad(
    hasInput: Boolean, enabled: Boolean, focusLocked: Boolean, onChar: (Char) -> Unit, onErase: () -> Unit, onSubmit: () -> Unit,
    firstFocus: c2.a0_2, lastFocus: c2.a0_2, modifier: Modifier, composer: Composer, changed: Int,
) = (composer as app.state.Composer).restartGroup(ToggleComposable(hasInput, enabled, focusLocked, onChar, onErase, onSubmit, firstFocus, lastFocus, modifier, changed)) {
    Column(modifier) {
        // Each key: the first commit's CharInvokeAction hands its character on, CharComposable draws it.
        CODE_ALPHABET.chunked(8).forEach { row ->
            Row { row.forEach { c -> Button(CharInvokeAction(onChar, c) as () -> Unit, enabled = enabled) { CharComposable(c).invoke(currentComposer, 1) } } }
        }
        Row {
            // The erase key's backspace icon and the join key's label: the first commit's ComposeLambdaDispatch kinds 19 and 20.
            Button(onErase, enabled = enabled && hasInput) { app.ui.ComposeLambdaDispatch(19).invoke(composer, 0) }
            Button(onSubmit, enabled = enabled && hasInput) { app.ui.ComposeLambdaDispatch(20).invoke(composer, 0) }
        }
    }
}

/** One character of the code (the first commit's ComposableDestination 4), the placeholder while the focused slot is not typed yet. */
fun codeSlot(char: Char?, focused: Boolean, style: i3.r0_2, modifier: Modifier, composer: Composer, changed: Int) =
    (composer as app.state.Composer).restartGroup(DispatchComposable(char, style, focused, modifier, changed, 0)) {
    AnimatedContent(char, modifier) { app.navigation.ComposableDestination(style, focused)(this, it) }
}

/** The code typed so far, one slot a character ([length] slots, six by default). */
fun PinCodeInput(code: String, modifier: Modifier?, length: Int?, style: i3.r0_2, size: Float, composer: Composer, changed: Int, defaults: Int) = (composer as app.state.Composer).restartGroup(RecomposeBlockLambda(code, modifier, length, style, size, changed, defaults)) {
    Row(modifier ?: Modifier) {
        for (index in 0 until (length ?: CODE_LENGTH)) codeSlot(code.getOrNull(index), index == code.length, style, Modifier, composer, 0)
    }
}

/** One member of the party, by name. */
fun PartyMember(member: PartyMember, modifier: Modifier?, size: Float, status: Any?, now: Long, composer: Composer, changed: Int, defaults: Int) {
    Text(member.displayName, modifier ?: Modifier)
}

/** A free place in the party: its title and hint; picking it invites someone. */
fun OpenSeatCard(title: String, hint: String, onClick: () -> Unit, composer: Composer, changed: Int) {
    Button(onClick) { Text(title); Text(hint) }
}

/** A party screen's text. */
fun PartyText(text: String, modifier: Modifier?, composer: Composer, changed: Int) {
    Text(text, modifier ?: Modifier)
}

/** Only the host controls playback. */
fun HostOnlyNotice(modifier: Modifier?, composer: Composer, changed: Int) = (composer as app.state.Composer).restartGroup(ChoiceComposable(modifier, changed, 0)) {
    Text(stringOf(R.string.party_control_host_only, composer), modifier ?: Modifier)
}

/** The party's position out of [durationMs], with a step back and forward of ten seconds through [onSeek]. */
fun PartySeekBar(party: ActiveParty, durationMs: Long, onSeek: (Long) -> Unit, modifier: Modifier?, positionMs: Long?, composer: Composer, changed: Int, defaults: Int) {
    val position = positionMs ?: 0L
    Row(modifier ?: Modifier) {
        Button({ onSeek((position - SEEK_STEP_MS).coerceAtLeast(0L)) }, enabled = party.canControl) { Text("«") }
        Text("${formatTime(position)} / ${formatTime(durationMs)}")
        Button({ onSeek((position + SEEK_STEP_MS).coerceAtMost(durationMs)) }, enabled = party.canControl) { Text("»") }
    }
}

private const val SEEK_STEP_MS = 10_000L

private fun formatTime(ms: Long): String = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)

/** The party's settings for its host: who controls playback, sharing, and the invite link. */
fun PartySettings(party: ActiveParty, onHostOnlyChange: (Boolean) -> Unit, onSharingChange: (Boolean) -> Unit, inviteLink: String, composer: Composer, changed: Int, defaults: Int) = (composer as app.state.Composer).restartGroup(TextComposable(party, onHostOnlyChange, onSharingChange, inviteLink, changed, defaults)) {
    val control = if (party.hostOnly) R.string.party_control_host_only else R.string.party_control_everyone
    // The first commit's ToggleInvoker: 0 flips host-only control, 1 flips sharing.
    Button(ToggleInvoker(onHostOnlyChange, party, 0) as () -> Unit, enabled = party.isHost) { Text(stringOf(control, composer)) }
    Button(ToggleInvoker(onSharingChange, party, 1) as () -> Unit, enabled = party.isHost) { Text(stringOf(R.string.party_invite_share, composer)) }
    Text(inviteLink)
}

/**
 * The code entry's code changed to [value]: it is kept (upper case, party characters only, at most
 * six), the last lookup and messages are dropped, and a full code is looked up (its preview).
 */
fun onCodeChanged(
    preview: MutableState<Any?>, code: MutableState<Any?>, previewError: MutableState<Any?>, lookupCode: MutableState<Any?>,
    error: MutableState<Any?>, message: MutableState<Any?>, scope: CoroutineScope, manager: WatchPartyManager,
    actionsFocus: c2.a0_2, scrollToTop: w.c_2, value: String,
) {
    val normalized = normalizeCode(value).take(CODE_LENGTH)
    code.value = normalized
    preview.value = null
    previewError.value = null
    error.value = null
    message.value = null
    if (normalized.length < CODE_LENGTH) return
    lookupCode.value = normalized
    scope.launch {
        val found = runCatching { manager.api.fetchPreview(normalized) }.getOrElse { PartyPreview() }
        // A later change of the code makes this lookup stale.
        if (code.value != normalized) return@launch
        if (found.error == null) preview.value = found else previewError.value = found.error
    }
}

/**
 * Looks up the party of [code] (the code the typing effect typed): the code goes to [lookupCode],
 * loading shows while the lookup runs; a found party's preview goes to [preview] (Full when it has
 * no seat left) and focus to the join control two frames later; a known error shakes the field.
 */
@Suppress("UNCHECKED_CAST")
fun startLookup(
    scope: CoroutineScope, preview: MutableState<*>, lookupCode: MutableState<*>, manager: WatchPartyManager, joinFocus: c2.a0_2,
    error: MutableState<*>, loading: MutableState<Boolean>, shake: Animatable<Float, AnimationVector1D>, code: String,
) {
    (lookupCode as MutableState<Any?>).value = code
    (preview as MutableState<Any?>).value = null
    (error as MutableState<Any?>).value = null
    loading.value = true
    scope.launch {
        app.ui.PlaylistLoader(manager, code, joinFocus, loading, preview as MutableState<PartyPreview?>, error as MutableState<ErrorMessageModel?>, shake)(this)
    }
}

/** Shows [failure] under the code field and shakes the field. */
suspend fun showCodeError(shake: Animatable<Float, AnimationVector1D>, error: MutableState<*>, failure: ErrorMessageModel) {
    @Suppress("UNCHECKED_CAST")
    (error as MutableState<Any?>).value = failure
    shake.snapTo(1f)
    shake.animateTo(0f)
}

/** The presence dot: the state's colour ringed by [ring] (a colour's value). */
fun CachedRatingsRow(state: CachedRatings, ring: Long, modifier: Modifier?, composer: Composer, changed: Int) =
    (composer as app.state.Composer).restartGroup(ChangedFlagsDispatcher(state, ring, modifier, changed)) {
    Box((modifier ?: Modifier).background(Color(ring.toULong()), CircleShape)) { Box(Modifier.size(6.dp).background(state.color, CircleShape)) }
}

/** A member's avatar of [size] dp on the [color] (a colour's value), with their presence dot. */
fun PartyMemberView(member: PartyMember, modifier: Modifier?, size: Float, state: CachedRatings, color: Long, composer: Composer, changed: Int, defaults: Int) = (composer as app.state.Composer).restartGroup(ChangedFlagsLambdaSized(member, modifier, size, state, color, changed, defaults)) {
    Box(modifier ?: Modifier) { MemberAvatar(member, size.dp, state, Color(color.toULong())) }
}

/** A row of the party's list: the presence dot of [size] dp, the title over the subtitle, and a label (host, you). */
fun PartyMemberRow(title: String, subtitle: String, label: String?, modifier: Modifier?, size: Float, state: CachedRatings, color: Long, composer: Composer, changed: Int, defaults: Int) = (composer as app.state.Composer).restartGroup(ChangedFlagsLambdaWide(title, subtitle, label, modifier, size, state, color, changed, defaults)) {
    Row(modifier ?: Modifier) {
        CachedRatingsRow(state, color, Modifier.size(size.dp), composer, 0)
        Column { Text(title); Text(subtitle) }
        if (label != null) Text(label)
    }
}

/** The join button in the form a restart lambda recomposes it (app.player.ComposeLambda): [label] is its content. */
@Suppress("UNUSED_PARAMETER")
fun showJoinButton(onJoin: () -> Unit, enabled: Boolean, modifier: Modifier?, primary: Boolean, label: r1.s_2, composer: Composer, changed: Int, defaults: Int) =
    (composer as app.state.Composer).restartGroup(app.player.ComposeLambda(onJoin, enabled, modifier, primary, label, changed, defaults)) {
    Button(onJoin, modifier ?: Modifier, enabled = enabled) { label.invoke(this, composer, 0) }
}

/**
 * The party route (the join route; app.ui.ReceiptPayload kind 3 recomposes it): the first commit's steps (AnimatedContentLambda2
 * kind 0): without a party the code entry, which types in [code]; a party joined (StateUpdateLambda kind 0 keeps it) goes on
 * through [onJoined] and shows as joined; the party this device hosts shows with its end. Back leaves through [onBack].
 * Without [viewModel] the graph's is taken.
 */
@Suppress("UNCHECKED_CAST")
fun codeEntryScreen(code: String, onBack: () -> Unit, onJoined: (Any?) -> Unit, viewModel: PartyViewModel?, composer: Composer, changed: Int) =
    (composer as app.state.Composer).restartGroup(app.ui.ReceiptPayload(code, onBack, onJoined, viewModel, changed, 3)) {
    val manager = (viewModel ?: hiltViewModel<PartyViewModel>()).party
    val party = manager.partyState.collectAsState().value.party
    // The route's code (an invite's: the join form types it in) and the previewed party's media, which the form hands back.
    val pending = remember { mutableStateOf<Any?>(code) } as app.state.MutableState<Any?>
    val typed = remember { mutableStateOf<Any?>("") } as app.state.MutableState<Any?>
    val joining = remember { mutableStateOf<Any?>(false) } as app.state.MutableState<Any?>
    val joined = remember { mutableStateOf<Any?>(null) } as app.state.MutableState<Any?>
    BackHandler(onBack = onBack)
    LaunchedEffect(joined.value) { (joined.value as ActiveParty?)?.let { onJoined(it.code) } }
    // A guest's party shows once this screen's join kept it, so that the code entry sees its join through.
    val step = if (party == null) PartyStep.Join else if (party.isHost) PartyStep.Hosted else if (joined.value != null) PartyStep.Active else PartyStep.Join
    AnimatedContent(step) {
        AnimatedContentLambda2(manager, party, party?.takeIf { it.isHost }, pending, typed, joining, joined, app.home.StateSetterCallback(15, joined))
            .invoke(this, it, currentComposer, 0)
    }
}

/**
 * The party code route in ComposableDestination's form (variant 3): the keypad over [viewModel] (else the graph's), Back
 * through [onBack], a joined party goes on through [onJoined]. No layout here, so [topPadding] changes nothing shown;
 * no file tells when [onLeave] is called, so nothing calls it.
 */
@Suppress("UNUSED_PARAMETER")
@androidx.compose.runtime.Composable
fun CodeEntryScreen(viewModel: PartyViewModel?, topPadding: Boolean, onBack: () -> Unit, onJoined: () -> Unit, onLeave: () -> Unit) =
    codeEntryScreen("", onBack, { onJoined() }, viewModel, androidx.compose.runtime.currentComposer, 0)

/**
 * The party that [code] finds, before joining: its preview (PartyInfo) once looked up, or why none was found; join hands
 * the code to [onConfirm], cancel to [onDismiss].
 */
@Suppress("UNUSED_PARAMETER")
fun showJoinPreview(manager: WatchPartyManager, code: String, onDismiss: (Any?) -> Unit, onConfirm: (Any?) -> Unit, composer: Composer, changed: Int) =
    (composer as app.state.Composer).restartGroup(app.ui.ReceiptPayload(manager, code, onDismiss, onConfirm, changed, 2)) {
    val preview = remember(code) { mutableStateOf<PartyPreview?>(null) }
    LaunchedEffect(code) { preview.value = runCatching { manager.api.fetchPreview(code) }.getOrElse { PartyPreview() } }
    val found = preview.value ?: return@restartGroup
    val failure = PartyUtil.parseErrorCode(found.error)
    if (failure == null && found.media != null) {
        PartyInfo(found, composer, 0)
        Button({ onConfirm(code) }) { Text(stringOf(R.string.party_join_action, composer)) }
    } else {
        Text((failure ?: ErrorMessageModel.NotFound).name)
    }
    Button({ onDismiss(code) }) { Text(stringOf(R.string.cancel, composer)) }
}

/** A party question (its restart block: app.ui.LambdaDispatcher kind 3): its title and message, confirm under [confirmLabel] and cancel. */
fun ConfirmDialog(title: String, message: String, confirmLabel: String, onConfirm: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    (composer as app.state.Composer).restartGroup(app.ui.LambdaDispatcher(title, message, confirmLabel, onConfirm, onDismiss, changed, 3)) {
        Text(title)
        Text(message)
        // Cancel, focused first, and the confirm label: the first commit's confirmation action row (DialogContentLambda kind 0).
        Column { DialogContentLambda(0, remember { focus.FocusRequester() }, confirmLabel, onConfirm, onDismiss).invoke(this, currentComposer, 0) }
    }

/**
 * The party's actions (the panel's actions card, app.party.ItemLambda): its code to invite with and leaving it ([onDismiss];
 * the host ends it). Its restart block is the first commit's ChangedFlagsDispatcherLarge kind 0. Without a party, the panel's
 * InactivePartyContent starts one.
 */
@Suppress("UNUSED_PARAMETER")
@androidx.compose.runtime.Composable
fun PartyActions(viewModel: ActiveParty, onCreateCallback: () -> Unit, onDismiss: () -> Unit) =
    (currentComposer as app.state.Composer).restartGroup(ChangedFlagsDispatcherLarge(0, 0, viewModel, onCreateCallback, onDismiss)) {
    // The invite (the first commit's UiLambda kind 3): the QR code of its code, to scan or type, and Close.
    val invite = remember(viewModel.code) { mutableStateOf(true) }
    if (invite.value) app.home.UiLambda(3, qr.QrCodeGenerator.generate(512, 4, viewModel.code), viewModel.code,
        remember { c2.a0_2() }, { invite.value = false }).invoke(null, currentComposer, 0)
    Button(onDismiss) { Text(androidx.compose.ui.res.stringResource(R.string.party_remove)) }
}

/** The host's settings of the party (app.party.SettingsGroupLambda): who controls playback, and sharing. */
@androidx.compose.runtime.Composable
fun PartyPreferences(viewModel: ActiveParty, onNameChange: (Boolean) -> Unit, onPrivacyChange: (Boolean) -> Unit) =
    PartySettings(viewModel, onNameChange, onPrivacyChange, viewModel.inviteLink, androidx.compose.runtime.currentComposer, 0, 0)

/**
 * The party's members (app.party.SettingsGroupLambda), each in the first commit's AnimatedPartyMemberRow (its presence, and
 * for the host the remove mark on the others' rows); [onToggleReady] removes the member whose mark the host confirmed.
 */
@androidx.compose.runtime.Composable
fun PartyMembers(viewModel: ActiveParty, accentColor: Color, onToggleReady: (PartyMember) -> Unit) {
    val removeTarget = remember { mutableStateOf<PartyMember?>(null) }
    viewModel.members.forEach { member ->
        androidx.compose.animation.AnimatedVisibility(true) { AnimatedPartyMemberRow(viewModel, member, accentColor, removeTarget, null) }
    }
    // The host's remove mark, confirmed: the mark goes and the member is handed on (the first commit's CatalogActionLambda kind 18).
    removeTarget.value?.let { member ->
        val remove = androidx.compose.ui.res.stringResource(R.string.party_remove)
        @Suppress("UNCHECKED_CAST")
        ConfirmDialog(remove, member.displayName, remove, app.ui.CatalogActionLambda(removeTarget, onToggleReady, member, 18) as () -> Unit,
            { removeTarget.value = null }, currentComposer, 0)
    }
}

/**
 * The player's party overlay (app.home.SwitchingFunction2 kind 3 recomposes it): in a party, what the party watches when it
 * is elsewhere. Starting one (InactivePartyContent) and the party's list (its actions, members and host settings) show in its
 * panel.
 */
@Suppress("UNUSED_PARAMETER")
fun WatchPartyOverlay(manager: WatchPartyManager, composer: Composer, changed: Int) = (composer as app.state.Composer).restartGroup(app.home.SwitchingFunction2(manager, 3)) {
    val party = manager.partyState.collectAsState().value.party ?: return@restartGroup
    // Playing other than the party's media: what the party watches, watching it with the party, and (who may control)
    // switching the party to what plays here, once confirmed (the first commit's UiLambda kind 4).
    val here = manager.currentMedia
    if (here != null && here.buildMediaKey() != party.media.buildMediaKey()) {
        val nav = app.ui.content.SidebarContent.LocalNavController.current as app.ui3.ContextView?
        val switch = remember { mutableStateOf(false) }
        app.home.UiLambda(4, switch as h1.k1_2<*>, party, { nav?.openParty(party.code) }, here).invoke(null, composer, 0)
        if (switch.value) ConfirmDialog(stringOf(R.string.party_switch, composer), PartyViews.mediaTitle(here, composer as h1.o_2), stringOf(R.string.party_switch, composer),
            { manager.publishMedia(here, 0); switch.value = false }, { switch.value = false }, composer, 0)
    }
}
