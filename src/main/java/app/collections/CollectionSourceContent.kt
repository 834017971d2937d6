/*
 * Draws one row of a collection editor's source list: a title and subtitle naming where the source
 * comes from, an optional genre-filter strip, and a set of action buttons. CollectionSourceRow
 * works out its labels by checking its nullable source arguments in a fixed order, so whichever is
 * non-null first decides the text. Every button passes the row's index to the editor view model,
 * which does the actual change. The delete button also writes that index into the shared
 * pendingFocusIndex state before asking for removal, and it is the only button bound to the passed
 * focus requester. traktLabel builds the Trakt subtitle from the media type, sort key and
 * direction.
 */
package app.collections

import app.design.tokens.LayoutTokenDefaults
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.sysalinBorders
import app.design.tokens.sysalinColors
import com.manitux.nuviotv.R

/**
 * Lays out one source row, with its text column taking the free width and the buttons packed at
 * the end. Precondition: when unavailable is true, addonSource must be non-null, because both
 * unavailable branches below dereference it with !! and would throw a NullPointerException
 * otherwise. The other source arguments may be null in any mix; the label chains simply skip them.
 */
@Composable
internal fun CollectionSourceRow(
    installedCatalog: InstalledCatalog?,
    tmdbSource: TmdbCollectionSource?,
    traktSource: TraktCollectionSource?,
    availableCatalog: CollectionCatalogOption?,
    addonSource: AddonCatalogCollectionSource?,
    unavailable: Boolean,
    editorState: CollectionEditorState,
    collectionName: String,
    showGenreFilter: Boolean,
    genreLabel: String,
    editorActions: CollectionEditorViewModel,
    index: Int,
    focusRequester: FocusRequester,
    folder: CollectionFolder?,
    pendingFocusIndex: MutableState<Int?>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(LayoutTokenDefaults.tokens.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Takes the first non-null candidate in this order: installed catalog, TMDB title,
            // Trakt title, available catalog, addon catalog id, then a generic fallback string.
            // Catalog names get their first character uppercased, so "movies" shows as "Movies".
            // The addon catalog id is shown raw, as a last hint before the generic text.
            val primary = installedCatalog?.name?.replaceFirstChar { it.uppercase() }
                ?: tmdbSource?.title
                ?: traktSource?.title
                ?: availableCatalog?.name?.replaceFirstChar { it.uppercase() }
                ?: addonSource?.catalogId
                ?: stringResource(R.string.collections_editor_source)
            // An unavailable source is drawn in the error colour so it stands out from working
            // rows.
            Text(
                text = primary,
                color = if (unavailable) sysalinColors().error else sysalinColors().textPrimary,
                style = MaterialTheme.typography.bodyMedium,
            )

            // Branch order matters: both unavailable cases are checked first, so a missing source
            // never falls through to the normal labels. When both an installed and an available
            // catalog are known, the installed one's addon name wins. For example, collectionName
            // "Weekend" with installed addonName "Cinema" gives "Weekend - Cinema".
            val secondary = when {
                // The addon is still installed, only the catalog is gone
                unavailable && addonSource!!.addonId in editorState.installedAddonIds ->
                    stringResource(R.string.collections_editor_catalog_missing)
                // Reached only when the source is unavailable and its addon id is not among the
                // installed ones, so the message is formatted with that addon id.
                unavailable -> stringResource(R.string.collections_editor_addon_missing, addonSource!!.addonId)
                // Addon rows pair the collection name with the name of the addon that supplies the
                // catalog.
                addonSource != null && installedCatalog != null -> "$collectionName - ${installedCatalog.addonName}"
                addonSource != null && availableCatalog != null -> "$collectionName - ${availableCatalog.addonName}"
                tmdbSource != null -> tmdbSource.manualLabel()
                // Trakt rows get a composite label built by traktLabel below.
                traktSource != null -> traktLabel(traktSource)
                else -> stringResource(R.string.collections_editor_source)
            }
            // The subtitle uses the error colour at 70% alpha when unavailable, keeping it a step
            // below the primary line.
            Text(
                text = secondary,
                color = if (unavailable) sysalinColors().error.copy(alpha = 0.7f) else sysalinColors().textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )

            // The genre strip is drawn only when the caller asks for it. It holds a pill-shaped
            // tag, the current genre text and an edit button.
            if (showGenreFilter) {
                Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.medium))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(sysalinColors().backgroundCard)
                            .padding(horizontal = 10.dp, vertical = LayoutTokenDefaults.tokens.small),
                    ) {
                        Text(
                            text = stringResource(R.string.collections_editor_genre_filter),
                            color = sysalinColors().textTertiary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // The genre text is cut to one line with an ellipsis, so a long genre list
                    // cannot push the edit button out of the row.
                    Text(
                        text = genreLabel,
                        color = sysalinColors().textTertiary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Editing the genre filter is handed to the view model with this row's index;
                    // the dialog or state change happens there.
                    Button(
                        onClick = { editorActions.editGenreFilter(index) },
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius)),
                        colors = ButtonDefaults.colors(
                            containerColor = sysalinColors().backgroundCard,
                            contentColor = sysalinColors().textTertiary,
                            focusedContainerColor = sysalinColors().focusBackground,
                            focusedContentColor = sysalinColors().onFocusBackground,
                        ),
                        border = ButtonDefaults.border(
                            focusedBorder = Border(
                                border = sysalinBorders().focused(LayoutTokenDefaults.tokens.extraSmall, 1f),
                                shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius),
                            ),
                        ),
                    ) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                }
            }
        }

        // The TMDB and Trakt edit buttons appear only for their own source type. Move up, folder
        // and delete are always shown. All buttons share the same shape and focus border.
        Row(horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.extraSmall)) {
            if (tmdbSource != null) {
                // Opens editing of the TMDB source settings for this index.
                Button(
                    onClick = { editorActions.editTmdbSource(index) },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius)),
                    colors = ButtonDefaults.colors(
                        containerColor = sysalinColors().backgroundElevated,
                        contentColor = sysalinColors().textTertiary,
                        focusedContainerColor = sysalinColors().focusBackground,
                        focusedContentColor = sysalinColors().textPrimary,
                    ),
                    border = ButtonDefaults.border(
                        focusedBorder = Border(
                            border = sysalinBorders().focused(LayoutTokenDefaults.tokens.extraSmall, 1f),
                            shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius),
                        ),
                    ),
                ) {
                    Icon(Icons.Default.Edit, contentDescription = null)
                }
            }
            if (traktSource != null) {
                // Opens editing of the Trakt source settings for this index.
                Button(
                    onClick = { editorActions.editTraktSource(index) },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius)),
                    colors = ButtonDefaults.colors(
                        containerColor = sysalinColors().backgroundElevated,
                        contentColor = sysalinColors().textTertiary,
                        focusedContainerColor = sysalinColors().focusBackground,
                        focusedContentColor = sysalinColors().textPrimary,
                    ),
                    border = ButtonDefaults.border(
                        focusedBorder = Border(
                            border = sysalinBorders().focused(LayoutTokenDefaults.tokens.extraSmall, 1f),
                            shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius),
                        ),
                    ),
                ) {
                    Icon(Icons.Default.Edit, contentDescription = null)
                }
            }
            // Moves this source one position up. Any bounds handling for the first row is left to
            // the view model.
            Button(
                onClick = { editorActions.moveSourceUp(index) },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius)),
                colors = ButtonDefaults.colors(
                    containerColor = sysalinColors().backgroundElevated,
                    contentColor = sysalinColors().textTertiary,
                    focusedContainerColor = sysalinColors().focusBackground,
                    focusedContentColor = sysalinColors().textPrimary,
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = sysalinBorders().focused(LayoutTokenDefaults.tokens.extraSmall, 1f),
                        shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius),
                    ),
                ),
            ) {
                Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
            }
            // Sets or changes the folder for this source's catalog. The button's label is the
            // current folder title.
            Button(
                onClick = { editorActions.setCatalogFolder(index) },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius)),
                colors = ButtonDefaults.colors(
                    containerColor = sysalinColors().backgroundElevated,
                    contentColor = sysalinColors().textTertiary,
                    focusedContainerColor = sysalinColors().focusBackground,
                    focusedContentColor = sysalinColors().textPrimary,
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = sysalinBorders().focused(LayoutTokenDefaults.tokens.extraSmall, 1f),
                        shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius),
                    ),
                ),
            ) {
                // With no folder the button still shows, but with empty text, because a null title
                // falls back to "".
                Text(text = folder?.title.orEmpty())
            }
            // The index is stored in pendingFocusIndex before removeSource runs, so the value is
            // already in place by the time the list changes. The delete button is the row's only
            // element tied to focusRequester. Focused, its icon switches to the error colour
            // rather than the primary text colour.
            Button(
                onClick = {
                    pendingFocusIndex.value = index
                    editorActions.removeSource(index)
                },
                modifier = Modifier.focusRequester(focusRequester),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius)),
                colors = ButtonDefaults.colors(
                    containerColor = sysalinColors().backgroundElevated,
                    contentColor = sysalinColors().textTertiary,
                    focusedContainerColor = sysalinColors().focusBackground,
                    focusedContentColor = sysalinColors().error,
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = sysalinBorders().focused(LayoutTokenDefaults.tokens.extraSmall, 1f),
                        shape = RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius),
                    ),
                ),
            ) {
                Icon(Icons.Default.Delete, contentDescription = null)
            }
        }
    }
}

/**
 * Builds a label such as "<Trakt list> • <Movies> • <Recently added> <desc>" by joining three
 * parts with " • ". Example: mediaType MOVIE, sortBy "added" and sortHow "desc" give the Trakt
 * list text, the movies text, then the recently-added text followed by the short descending text.
 */
@Composable
private fun traktLabel(source: TraktCollectionSource): String {
    // The when is used as an expression over MOVIE and TV with no else branch, so it must cover
    // every media type. Adding a new one forces this mapping to be updated before the code
    // compiles.
    val mediaLabel = when (source.mediaType) {
        TmdbCollectionMediaType.MOVIE -> stringResource(R.string.type_movies)
        TmdbCollectionMediaType.TV -> stringResource(R.string.type_series_plural)
    }
    // Known sort keys map to localized text. Any unrecognised key is shown as its raw string
    // instead of failing.
    val sortLabel = when (source.sortBy) {
        "popularity" -> stringResource(R.string.tmdb_entity_rail_popular)
        "released" -> stringResource(R.string.collections_editor_sort_released)
        "rank" -> stringResource(R.string.collections_editor_sort_list_order)
        "added" -> stringResource(R.string.collections_editor_sort_recently_added)
        "title" -> stringResource(R.string.collections_editor_sort_title)
        "votes" -> stringResource(R.string.collections_editor_sort_votes)
        else -> source.sortBy
    }
    // Only the exact value "desc" counts as descending. Every other value, including an unexpected
    // one, is labelled ascending.
    val directionLabel = if (source.sortHow == "desc") {
        stringResource(R.string.collections_editor_direction_desc_short)
    } else {
        stringResource(R.string.collections_editor_direction_asc_short)
    }
    return listOf(
        stringResource(R.string.collections_editor_trakt_list),
        mediaLabel,
        "$sortLabel $directionLabel",
    ).joinToString(" \u2022 ")
}
