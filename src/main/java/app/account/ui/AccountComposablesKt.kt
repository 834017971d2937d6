/*
 * Draws the TV account screen from an AccountUiState. When the auth state is FullAccount it shows
 * the email, the synced totals with one row per profile, and a sign-out button guarded by a
 * confirmation dialog; in every other state the list content comes from the ScreenLambda item
 * builder. The smaller composables (StatItem, AccountItemRow, InfoRow, StatsSection, SyncLoading)
 * are nested building blocks for that branch. Focus drives styling throughout, either through the
 * tv-material Card focused colours or through a remembered isFocused flag that onFocusChanged
 * updates. Colours, radii and spacing come from the design tokens and LocalPalette, except in the
 * sign-out button.
 */
@file:JvmName("AccountComposablesKt")

package app.account.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import app.ui.settings.restartGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalBorderStyle
import app.design.tokens.LocalPalette
import app.design.tokens.ThemeRadiiDefaults
import app.text.textDirectionFor
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AuthState

/**
 * Secondary-coloured small text across the full width with large horizontal padding and no
 * vertical padding; AccountComposables.LibraryListCard uses it for note cards.
 */
@Composable
fun ShowLabel(label: String) {
    Text(
        label,
        style = MaterialTheme.typography.bodySmall,
        color = LocalPalette.current.textSecondary,
        modifier = Modifier.fillMaxWidth().padding(horizontal = LayoutTokenDefaults.tokens.spacingLarge, vertical = 0.dp)
    )
}

/** This file's composables in the form that the account list's items (ScreenLambda kinds 0-2) call them. */
@Suppress("UNUSED_PARAMETER")
object AccountComposables {
    /** A note card: [note] as [ShowLabel] draws it. */
    fun LibraryListCard(changed: Int, composer: app.state.Composer, note: String) = ShowLabel(note)

    /** The sync totals' loading card. */
    fun AddonOrderSheet(changed: Int, composer: app.state.Composer) = SyncLoading()
}

/**
 * Chooses between two layouts from uiState.authState; onAction is used only by the
 * non-full-account list, and focusRequester is handed to whichever branch is taken.
 */
@Composable
fun AccountScreen(
        uiState: AccountUiState,
        viewModel: AccountViewModel,
        onAction: () -> Unit,
        focusRequester: FocusRequester?
) {
    // When auth state is FullAccount, show the synced profile UI
    if (uiState.authState is AuthState.FullAccount) {
        // A FullAccount state gets its own column, and the early return keeps the fallback
        // LazyColumn from also being composed in the same pass.
        FullAccountContent(uiState, viewModel, focusRequester)
        return
    }
    // The list's items are the first commit's app.ui.ScreenLambda kind 25: while loading, its note; signed out,
    // the info, the sync note and the sign-in item.
    LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = LayoutTokenDefaults.tokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            content = app.ui.ScreenLambda(uiState, viewModel, onAction, focusRequester, 25) as androidx.compose.foundation.lazy.LazyListScope.() -> Unit
    )
}

/**
 * A count stacked above its label, both centred; a positive count uses the primary text colour and
 * zero or a negative count the secondary one, so 3 stands out while 0 looks muted.
 */
@Composable
fun StatItem(value: Int, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
                value.toString(),
                color = if (value > 0) LocalPalette.current.textPrimary else LocalPalette.current.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
        )
        Text(label, color = LocalPalette.current.textSecondary, fontSize = 8.sp)
    }
}

/**
 * One focusable profile row: an initial avatar, the name cut to 70dp, and the five per-profile
 * counts spread evenly over the remaining width.
 */
@Composable
fun AccountItemRow(item: AccountItems) {
    // The stored colour string is parsed with the platform parser, and any string it rejects (for
    // example "not-a-color") throws, which runCatching turns into the fixed fallback colour, so a
    // bad value never breaks the row.
    val avatarColor =
            runCatching { Color(android.graphics.Color.parseColor(item.avatarColor)) }
                    .getOrDefault(Color(0xFF1E88E5))
    val shape = RoundedCornerShape(6.dp)
    // Kept across recompositions so the background and border can follow focus; focusable() must
    // come after onFocusChanged in the chain for the row itself to report focus.
    var isFocused by remember { mutableStateOf(false) }
    Row(
            modifier =
                    Modifier.fillMaxWidth()
                            .onFocusChanged { isFocused = it.isFocused }
                            .focusable()
                            .background(
                                    if (isFocused) LocalPalette.current.focusBackground
                                    else LocalPalette.current.backgroundElevated,
                                    shape
                            )
                            .border(
                                    LayoutTokenDefaults.tokens.borderWidth,
                                    if (isFocused) LocalPalette.current.focusRing else Color.Transparent,
                                    shape
                            )
                            .padding(horizontal = LayoutTokenDefaults.tokens.spacingMedium, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar circle
        Box(
                modifier = Modifier.size(22.dp).clip(CircleShape).background(avatarColor),
                contentAlignment = Alignment.Center
        ) {
            // The first character of the name, uppercased, so "alice" shows "A"; an empty name has
            // no first character and shows "?".
            Text(
                    item.name.firstOrNull()?.toString()?.uppercase() ?: "?",
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.width(LayoutTokenDefaults.tokens.spacingMedium))
        // The text direction is chosen from the name itself, so right-to-left names lay out
        // correctly within the fixed 70dp slot before being ellipsised.
        Text(
                item.name,
                modifier = Modifier.width(70.dp),
                color = LocalPalette.current.textPrimary,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(textDirection = textDirectionFor(item.name))
        )
        // weight(1f) gives the counts all width left after the avatar, spacer and name, so the
        // columns line up across rows with the totals row in StatsSection, which lists the same
        // five counts in the same order.
        Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            StatItem(item.addonCount, stringResource(R.string.account_stat_addons))
            StatItem(item.pluginCount, stringResource(R.string.account_stat_plugins))
            StatItem(item.libraryCount, stringResource(R.string.account_stat_library))
            StatItem(item.progressCount, stringResource(R.string.account_stat_progress))
            StatItem(item.watchedCount, stringResource(R.string.account_stat_watched))
        }
    }
}

/**
 * A clickable card with an icon, a title and a subtitle in one row; the card scales to 1.02 and
 * gains a border and focused background when focused.
 */
@Composable
fun ActionCard(
        icon: ImageVector,
        title: String,
        subtitle: String,
        onClick: () -> Unit,
        modifier: Modifier
) {
    // The card handles its own focused colours, but the icon tint cannot read that state, so focus
    // is mirrored here to switch the tint between primary and secondary text.
    var isFocused by remember { mutableStateOf(false) }
    val radius = ThemeRadiiDefaults.defaultRadii.md
    // The caller's modifier comes first and fillMaxWidth and the focus listener are appended, so a
    // focusRequester passed in by the caller still applies to this card.
    Card(
            onClick = onClick,
            modifier = modifier.fillMaxWidth().onFocusChanged { isFocused = it.isFocused },
            shape = CardDefaults.shape(shape = RoundedCornerShape(radius)),
            colors =
                    CardDefaults.colors(
                            containerColor = LocalPalette.current.backgroundCard,
                            focusedContainerColor = LocalPalette.current.focusBackground
                    ),
            scale = CardDefaults.scale(focusedScale = 1.02f),
            border =
                    CardDefaults.border(
                            focusedBorder =
                                    Border(
                                            border = LocalBorderStyle.current.stroke(LayoutTokenDefaults.tokens.borderWidth, 1f),
                                            shape = RoundedCornerShape(radius)
                                    )
                    )
    ) {
        Row(
                modifier = Modifier.padding(LayoutTokenDefaults.tokens.spacingLarge),
                verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = if (isFocused) LocalPalette.current.textPrimary else LocalPalette.current.textSecondary
            )
            Spacer(Modifier.width(6.dp))
            Text(
                    title,
                    color = LocalPalette.current.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.width(6.dp))
            Text(subtitle, color = LocalPalette.current.textSecondary, fontSize = 8.sp)
        }
    }
}

/**
 * The sign-out card; unlike the other cards it uses fixed literal colours, translucent in the
 * container and stronger when focused, instead of palette entries.
 */
@Composable
fun PrimaryButton(onClick: () -> Unit, modifier: Modifier) {
    val radius = ThemeRadiiDefaults.defaultRadii.md
    // Clicking only reports to onClick; the confirmation and the actual sign-out happen in
    // FullAccountContent.
    Card(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            shape = CardDefaults.shape(shape = RoundedCornerShape(radius)),
            colors =
                    CardDefaults.colors(
                            containerColor = Color(0xFFC62828).copy(alpha = 0.12f),
                            focusedContainerColor = Color(0xFFC62828).copy(alpha = 0.25f)
                    ),
            scale = CardDefaults.scale(focusedScale = 1.02f),
            border =
                    CardDefaults.border(
                            focusedBorder =
                                    Border(
                                            border =
                                                    BorderStroke(
                                                            LayoutTokenDefaults.tokens.borderWidth,
                                                            Color(0xFFF44336).copy(alpha = 0.5f)
                                                    ),
                                            shape = RoundedCornerShape(radius)
                                    )
                    )
    ) {
        // The label is a fixed string, not a string resource, so it is not localised like the
        // other labels on this screen.
        Text(
                "Sign Out",
                modifier = Modifier.padding(LayoutTokenDefaults.tokens.spacingLarge),
                color = Color(0xFFF44336),
                fontWeight = FontWeight.Medium
        )
    }
}

/**
 * The full-account layout, composed inside restartGroup on the current composer with the
 * parameters handed to ChangedFlagsDispatcherLarge; the body reads uiState for the email and
 * stats, and calls viewModel only to sign out.
 */
@Composable
fun FullAccountContent(
        uiState: AccountUiState,
        viewModel: AccountViewModel,
        focusRequester: FocusRequester?
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(0, 20, uiState, viewModel, focusRequester)) {
    // The list state is remembered so the scroll position survives recompositions triggered by new
    // stats.
    val listState = rememberLazyListState()
    // Local UI state: true between a sign-out click and a confirm or dismiss, and it is not kept
    // in the view model.
    var showSignOutDialog by remember { mutableStateOf(false) }
    Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) makes the list take all height not used by the button, keeping the sign-out
        // button pinned below the scrolling content.
        LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = listState,
                contentPadding = PaddingValues(bottom = LayoutTokenDefaults.tokens.spacingSmall),
                verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Email info
            if (uiState.email.isNotBlank()) {
                // A blank email, including one made only of whitespace, adds no row, so the stats
                // card becomes the first item.
                item { InfoRow(stringResource(R.string.account_email_label), uiState.email) }
            }

            val stats = uiState.stats
            // The stats item is always present; it swaps between the totals and the loading card
            // so the list keeps the same shape while sync data arrives.
            item {
                // Null stats means the totals have not been delivered yet; once non-null,
                // StatsSection replaces the loading card in place.
                if (stats != null) {
                    StatsSection(stats)
                } else {
                    SyncLoading()
                }
            }
        }

        // --- Sign out ---
        PrimaryButton(
                onClick = { showSignOutDialog = true },
                modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
        )
    }
    // The dialog is composed outside the Column, so it does not take part in the column's spacing
    // or layout.
    if (showSignOutDialog) {
        // Confirming calls signOut before hiding the dialog; after that the auth state is expected
        // to leave FullAccount, when AccountScreen switches to the other branch.
        SignOutConfirmDialog(
                onConfirm = {
                    viewModel.signOut()
                    showSignOutDialog = false
                },
                onDismiss = { showSignOutDialog = false }
        )
    }
}

/**
 * A tinted full-width row: icon, label and value on one line, used for the email.
 */
@Composable
fun InfoRow(label: String, value: String) {
    val bodyStyle = MaterialTheme.typography.bodySmall
    Row(
            modifier =
                    Modifier.fillMaxWidth()
                            .background(
                                    LocalPalette.current.primary.copy(alpha = 0.1f),
                                    RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                            )
                            .padding(
                                    horizontal = LayoutTokenDefaults.tokens.spacingLarge,
                                    vertical = LayoutTokenDefaults.tokens.spacingMedium
                            ),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
                io.sentry.config.a_2.k(),
                contentDescription = null,
                modifier = Modifier.size(LayoutTokenDefaults.tokens.iconSize),
                tint = LocalPalette.current.primary
        )
        Spacer(Modifier.width(LayoutTokenDefaults.tokens.spacingMedium))
        // The two trailing spaces separate the label from the value, since the row has no spacer
        // between these two texts.
        Text(
                text = "$label  ",
                style = MaterialTheme.typography.labelSmall,
                color = LocalPalette.current.textSecondary,
        )
        Text(
                value,
                style = bodyStyle,
                color = LocalPalette.current.textPrimary,
                fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Totals for the whole account in a card, followed by one AccountItemRow per profile in the order
 * of stats.profiles.
 */
@Composable
fun StatsSection(stats: AccountStatsData) {
    Box(
            modifier =
                    Modifier.fillMaxWidth()
                            .background(
                                    LocalPalette.current.backgroundCard,
                                    RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                            )
                            .padding(10.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // The totals row mirrors AccountItemRow's layout, with a 100dp label in place of the
            // avatar and name, so its counts sit in the same columns as the profile counts.
            Row(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .background(LocalPalette.current.backgroundElevated, RoundedCornerShape(6.dp))
                                    .padding(horizontal = LayoutTokenDefaults.tokens.spacingMedium, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                        stringResource(R.string.account_total_label),
                        modifier = Modifier.width(100.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = LocalPalette.current.primary,
                        fontWeight = FontWeight.Bold
                )
                Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    StatItem(stats.addonCount, stringResource(R.string.account_stat_addons))
                    StatItem(stats.pluginCount, stringResource(R.string.account_stat_plugins))
                    StatItem(stats.libraryCount, stringResource(R.string.account_stat_library))
                    StatItem(stats.progressCount, stringResource(R.string.account_stat_progress))
                    StatItem(stats.watchedCount, stringResource(R.string.account_stat_watched))
                }
            }

            // Per-profile breakdown
            if (stats.profiles.isNotEmpty()) {
                // The rows sit in a plain Column inside a single list item, so every profile row
                // is composed together with the totals rather than lazily.
                for (item in stats.profiles) {
                    AccountItemRow(item)
                }
            }
        }
    }
}

/**
 * A card-styled placeholder with a tertiary loading message, shown while stats are null and used
 * by AccountComposables.AddonOrderSheet.
 */
@Composable
fun SyncLoading() {
    Box(
            modifier =
                    Modifier.fillMaxWidth()
                            .background(
                                    LocalPalette.current.backgroundCard,
                                    RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                            )
                            .padding(10.dp),
            contentAlignment = Alignment.Center
    ) {
        Text(
                stringResource(R.string.account_loading_sync),
                style = MaterialTheme.typography.bodySmall,
                color = LocalPalette.current.textTertiary
        )
    }
}
