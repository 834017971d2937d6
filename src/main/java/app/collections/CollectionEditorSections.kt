/*
 * Renders one entry of a collection editor list from a single CollectionFolder, picking one of
 * three layouts by the integer section: cover and media URL settings, a row of tile-shape buttons,
 * or one clickable folder surface. The instance is itself a (LazyItemScope) -> Unit, so it can be
 * handed to a lazy list as item content, and invoke draws everything from the fields of folder on
 * each composition. Data flows one way: folder fields set the values, labels and highlight states,
 * and every user action leaves through a method on callbacks inside a click or value-change
 * lambda, never during composition. Nothing here writes to folder, so an edit appears only once
 * the folder read here carries the new value.
 */
package app.collections

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.design.tokens.AppTheme
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalFocusBorders
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape

/**
 * Content of one collection editor list item; [section] selects which one
 * (0 = cover, 1 = tile shape, otherwise the folder action surface).
 */
class CollectionEditorSections(
    val section: Int,
    val folder: CollectionFolder,
    val callbacks: CatalogItemRef
) : (LazyItemScope) -> Unit {
    /**
     * Builds an instance for the folder action surface: section 2 matches neither 0 nor 1, so it
     * falls through to the else branch of invoke. The argument order is callbacks first, the
     * reverse of the primary constructor.
     */
    constructor(callbacks: CatalogItemRef, folder: CollectionFolder) : this(2, folder, callbacks)

    /**
     * The opt-in is needed for focusRestorer, used in the tile-shape branch. Each call emits
     * exactly one of the three layouts, chosen by section.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        // Any section other than 0 or 1, negative values included, draws the folder surface.
        when (section) {
            0 -> {
                // ---- Cover ----
                val hasEmoji = !folder.coverEmoji.isNullOrBlank()
                // Chooses the single highlighted cover option, with image taking precedence. A
                // non-null coverImageUrl wins even when it is blank, and an emoji counts only when
                // it is non-blank. For example, coverImageUrl = " " with coverEmoji = "x" gives
                // "image", while coverImageUrl = null with coverEmoji = " " gives "none".
                val coverMode = when {
                    folder.coverImageUrl != null -> "image"
                    hasEmoji -> "emoji"
                    else -> "none"
                }

                Text(
                    text = stringResource(R.string.collections_editor_cover),
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.small))
                // Three mutually exclusive buttons, where exactly one matches coverMode and gets
                // the selected look: a primary container at 0.3 alpha, primary text and a
                // primary-coloured stroke. The others use the surface colour with no border. When
                // focused, every button switches to the focus background and focus stroke whatever
                // its selection.
                Row(horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium)) {
                    // Only reports the request through onClearCover. The highlight moves here once
                    // the folder read here has a null image URL and no non-blank emoji.
                    Button(
                        onClick = { callbacks.onClearCover() },
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                        colors = ButtonDefaults.colors(
                            containerColor = if (coverMode == "none") AppTheme.colors.primary.copy(alpha = 0.3f) else AppTheme.colors.surface,
                            contentColor = if (coverMode == "none") AppTheme.colors.primary else AppTheme.colors.textSecondary,
                            focusedContainerColor = AppTheme.colors.focusBackground,
                            focusedContentColor = AppTheme.colors.onFocusBackground
                        ),
                        border = ButtonDefaults.border(
                            border = if (coverMode == "none") {
                                Border(
                                    border = BorderStroke(LayoutTokenDefaults.tokens.borderWidth, AppTheme.colors.primary),
                                    shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                                )
                            } else {
                                Border.None
                            },
                            focusedBorder = Border(
                                border = AppTheme.borders.stroke(LayoutTokenDefaults.tokens.borderWidth, 1.0f),
                                shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                            )
                        )
                    ) {
                        Text(stringResource(R.string.collections_editor_cover_none))
                    }
                    // Selected when there is no image URL and the emoji is non-blank. Clicking
                    // only asks for a pick through onPickEmoji.
                    Button(
                        onClick = { callbacks.onPickEmoji() },
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                        colors = ButtonDefaults.colors(
                            containerColor = if (coverMode == "emoji") AppTheme.colors.primary.copy(alpha = 0.3f) else AppTheme.colors.surface,
                            contentColor = if (coverMode == "emoji") AppTheme.colors.primary else AppTheme.colors.textSecondary,
                            focusedContainerColor = AppTheme.colors.focusBackground,
                            focusedContentColor = AppTheme.colors.onFocusBackground
                        ),
                        border = ButtonDefaults.border(
                            border = if (coverMode == "emoji") {
                                Border(
                                    border = BorderStroke(LayoutTokenDefaults.tokens.borderWidth, AppTheme.colors.primary),
                                    shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                                )
                            } else {
                                Border.None
                            },
                            focusedBorder = Border(
                                border = AppTheme.borders.stroke(LayoutTokenDefaults.tokens.borderWidth, 1.0f),
                                shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                            )
                        )
                    ) {
                        // When an emoji is set, the button shows it as its own label, acting as a
                        // preview. hasEmoji already ensures coverEmoji is non-blank here, so
                        // orEmpty only satisfies the nullable type.
                        Text(if (hasEmoji) folder.coverEmoji.orEmpty() else stringResource(R.string.collections_editor_cover_emoji))
                    }
                    // Selected whenever coverImageUrl is non-null, which also reveals the URL row
                    // below.
                    Button(
                        onClick = { callbacks.onPickImage() },
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                        colors = ButtonDefaults.colors(
                            containerColor = if (coverMode == "image") AppTheme.colors.primary.copy(alpha = 0.3f) else AppTheme.colors.surface,
                            contentColor = if (coverMode == "image") AppTheme.colors.primary else AppTheme.colors.textSecondary,
                            focusedContainerColor = AppTheme.colors.focusBackground,
                            focusedContentColor = AppTheme.colors.onFocusBackground
                        ),
                        border = ButtonDefaults.border(
                            border = if (coverMode == "image") {
                                Border(
                                    border = BorderStroke(LayoutTokenDefaults.tokens.borderWidth, AppTheme.colors.primary),
                                    shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                                )
                            } else {
                                Border.None
                            },
                            focusedBorder = Border(
                                border = AppTheme.borders.stroke(LayoutTokenDefaults.tokens.borderWidth, 1.0f),
                                shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                            )
                        )
                    ) {
                        Text(stringResource(R.string.collections_editor_cover_image))
                    }
                }

                // The URL row exists only in image mode. Clearing the cover or switching to an
                // emoji therefore removes the field and its preview from the layout.
                if (coverMode == "image") {
                    Spacer(Modifier.height(LayoutTokenDefaults.tokens.small))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1 with fill lets the field take all the width left beside the
                        // preview tile. A null URL is passed as an empty value, and every change
                        // goes to onCoverImageUrlChange.
                        CollectionUrlField(
                            value = folder.coverImageUrl ?: "",
                            onValueChange = { callbacks.onCoverImageUrlChange(it) },
                            modifier = Modifier.weight(1.0f, true),
                            placeholder = stringResource(R.string.collections_editor_url_short_placeholder)
                        )
                        // The preview appears only for a non-blank URL, so an image-mode folder
                        // with a blank URL shows the field alone. The empty onClick keeps the tile
                        // a focusable surface with no action, and focusedScale 1.0 stops it
                        // growing on focus.
                        if (!folder.coverImageUrl.isNullOrBlank()) {
                            // Preview tile, not an action
                            Surface(
                                onClick = {},
                                modifier = Modifier.width(LayoutTokenDefaults.tokens.previewSize).height(LayoutTokenDefaults.tokens.previewSize),
                                shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                                colors = ClickableSurfaceDefaults.colors(containerColor = AppTheme.colors.surface),
                                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f)
                            ) {
                                // Shows the URL text itself, cut to one line, rather than an
                                // image.
                                Text(folder.coverImageUrl.orEmpty(), maxLines = 1)
                            }
                        }
                    }
                }

                // ---- Focus GIF ----
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.medium))
                Text(
                    text = stringResource(R.string.collections_editor_focus_gif),
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.small))
                // Unlike the cover URL, this field is always shown and spans the full width. Null
                // shows as empty, and each change goes to onFocusGifUrlChange.
                CollectionUrlField(
                    value = folder.focusGifUrl ?: "",
                    onValueChange = { callbacks.onFocusGifUrlChange(it) },
                    modifier = Modifier.fillMaxWidth(1.0f),
                    placeholder = stringResource(R.string.collections_editor_placeholder_gif)
                )
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.medium))
                // A full-width clickable row that passes the whole folder to onFocusGifClick,
                // separate from the per-change callback above. It keeps its size on focus and
                // marks focus only by colour and stroke.
                Surface(
                    onClick = { callbacks.onFocusGifClick(folder) },
                    modifier = Modifier.fillMaxWidth(1.0f),
                    shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = AppTheme.colors.surface,
                        focusedContainerColor = AppTheme.colors.focusBackground
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                    border = ClickableSurfaceDefaults.border(
                        focusedBorder = Border(
                            border = AppTheme.borders.stroke(LayoutTokenDefaults.tokens.borderWidth, 1.0f),
                            shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                        )
                    )
                ) {
                    // Mirrors focusGifUrl as one line of text, empty when null, so the row is
                    // blank until a URL is set.
                    Text(folder.focusGifUrl.orEmpty(), maxLines = 1)
                }

                // ---- Hero backdrop ----
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.medium))
                Text(
                    text = stringResource(R.string.collections_editor_hero_backdrop),
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.small))
                // Same field-plus-preview pattern as the cover image, but not tied to a mode: the
                // field is always present.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CollectionUrlField(
                        value = folder.heroBackdropUrl ?: "",
                        onValueChange = { callbacks.onHeroBackdropUrlChange(it) },
                        modifier = Modifier.weight(1.0f, true),
                        placeholder = stringResource(R.string.collections_editor_placeholder_hero_backdrop)
                    )
                    // The preview tile appears only once heroBackdropUrl is non-blank.
                    if (!folder.heroBackdropUrl.isNullOrBlank()) {
                        // A non-acting preview, previewSize on both sides and unscaled on focus,
                        // showing the URL as one line of text.
                        Surface(
                            onClick = {},
                            modifier = Modifier.width(LayoutTokenDefaults.tokens.previewSize).height(LayoutTokenDefaults.tokens.previewSize),
                            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                            colors = ClickableSurfaceDefaults.colors(containerColor = AppTheme.colors.surface),
                            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f)
                        ) {
                            Text(folder.heroBackdropUrl.orEmpty(), maxLines = 1)
                        }
                    }
                }

                // ---- Hero video ----
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.medium))
                Text(
                    text = stringResource(R.string.collections_editor_hero_video),
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.small))
                // The hero video gets a full-width field only, with no preview tile. Null shows as
                // empty, and changes go to onHeroVideoUrlChange.
                CollectionUrlField(
                    value = folder.heroVideoUrl ?: "",
                    onValueChange = { callbacks.onHeroVideoUrlChange(it) },
                    modifier = Modifier.fillMaxWidth(1.0f),
                    placeholder = stringResource(R.string.collections_editor_placeholder_hero_video)
                )

                // ---- Title logo ----
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.medium))
                Text(
                    text = stringResource(R.string.collections_editor_title_logo),
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.small))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Same pattern again for the title logo: the field takes the remaining width,
                    // and its changes go to onTitleLogoUrlChange.
                    CollectionUrlField(
                        value = folder.titleLogoUrl ?: "",
                        onValueChange = { callbacks.onTitleLogoUrlChange(it) },
                        modifier = Modifier.weight(1.0f, true),
                        placeholder = stringResource(R.string.collections_editor_placeholder_title_logo)
                    )
                    if (!folder.titleLogoUrl.isNullOrBlank()) {
                        // Unlike the backdrop preview, the width here is a fixed 100 dp rather
                        // than previewSize, while the height still follows previewSize.
                        Surface(
                            onClick = {},
                            modifier = Modifier.width(100.dp).height(LayoutTokenDefaults.tokens.previewSize),
                            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                            colors = ClickableSurfaceDefaults.colors(containerColor = AppTheme.colors.surface),
                            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f)
                        ) {
                            Text(folder.titleLogoUrl.orEmpty(), maxLines = 1)
                        }
                    }
                }
            }

            // This branch reads colours and focus strokes directly from the LocalAppColors and
            // LocalFocusBorders composition locals, where the cover branch goes through AppTheme.
            1 -> {
                // ---- Tile shape ----
                Text(
                    text = stringResource(R.string.collections_editor_tile_shape),
                    color = LocalAppColors.current.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.small))
                // Creates one FocusRequester per PosterShape entry. remember keeps them across
                // recompositions, so the requester attached to each button is the same object that
                // focusRestorer asks for. The map is built from all entries, so getValue and the
                // non-null lookup below always find their key.
                val focusRequesters = remember { PosterShape.entries.associateWith { FocusRequester() } }
                // Focus returns to the button of the current shape
                Row(
                    modifier = Modifier.focusRestorer { focusRequesters.getValue(folder.tileShape) },
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium)
                ) {
                    // Buttons follow the declaration order of PosterShape, so reordering the enum
                    // reorders them.
                    for (shape in PosterShape.entries) {
                        // Used as an expression over the enum, this when must cover every entry.
                        // Adding a PosterShape therefore fails compilation until a label is given
                        // here.
                        val label = when (shape) {
                            PosterShape.POSTER -> stringResource(R.string.collections_editor_shape_poster)
                            PosterShape.LANDSCAPE -> stringResource(R.string.collections_editor_shape_wide)
                            PosterShape.SQUARE -> stringResource(R.string.collections_editor_shape_square)
                        }
                        // Selection is plain equality with folder.tileShape, so exactly one button
                        // is highlighted at a time.
                        val isSelected = folder.tileShape == shape
                        // Clicking passes the shape to onSetTileShape. The highlight and the
                        // focus-restore target move once folder.tileShape holds the new value.
                        Button(
                            onClick = { callbacks.onSetTileShape(shape) },
                            modifier = Modifier.focusRequester(focusRequesters[shape]!!),
                            shape = ButtonDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                            colors = ButtonDefaults.colors(
                                containerColor = if (isSelected) LocalAppColors.current.primary.copy(alpha = 0.3f) else LocalAppColors.current.surface,
                                contentColor = if (isSelected) LocalAppColors.current.primary else LocalAppColors.current.textSecondary,
                                focusedContainerColor = LocalAppColors.current.focusBackground,
                                focusedContentColor = LocalAppColors.current.onFocusBackground
                            ),
                            border = ButtonDefaults.border(
                                border = if (isSelected) {
                                    Border(
                                        border = BorderStroke(LayoutTokenDefaults.tokens.borderWidth, LocalAppColors.current.primary),
                                        shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                                    )
                                } else {
                                    Border.None
                                },
                                focusedBorder = Border(
                                    border = LocalFocusBorders.current.stroke(LayoutTokenDefaults.tokens.borderWidth, 1.0f),
                                    shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                                )
                            )
                        ) {
                            Text(label)
                        }
                    }
                }
            }

            else -> {
                // The folder surface passes the folder to onFolderClick. On focus it grows to 1.02
                // scale and takes the focus background and stroke, unlike the settings surfaces
                // above, which stay at 1.0.
                Surface(
                    onClick = { callbacks.onFolderClick(folder) },
                    modifier = Modifier.fillMaxWidth(1.0f),
                    shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = LocalAppColors.current.surface,
                        focusedContainerColor = LocalAppColors.current.focusBackground
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
                    border = ClickableSurfaceDefaults.border(
                        focusedBorder = Border(
                            border = LocalFocusBorders.current.stroke(LayoutTokenDefaults.tokens.borderWidth, 1.0f),
                            shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                        )
                    )
                ) {
                    // The only content is the cover emoji, empty when null, so a folder without
                    // one draws an empty surface.
                    Text(folder.coverEmoji.orEmpty())
                }
            }
        }
    }
}
