/*
 * Serves as one content lambda for several animated destinations, choosing what to compose from an
 * integer variant. The event field holds a NavHostController or a TextStyle, fixed by which public
 * constructor built the object. invoke casts event to match the variant. The controller branches
 * build screens with remembered callback objects, each tagged with its own number. The character
 * branch draws or leaves out a single glyph from the argument. The scaffoldPadding flag is negated
 * into the screens, but in the character branch it decides whether a placeholder is shown.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import app.addons.ui.AddonsScreen
import app.design.tokens.LocalAppColors
import app.library.ui.LibraryScreen
import app.party.CodeEntryScreen
import app.search.SearchScreen
import app.ui.components.CharPlaceholder

// Variants 0-3 render navigation destinations; variant 4 renders one character inside AnimatedContent
class ComposableDestination private constructor(
    private val variant: Int,
    private val event: Any,
    private val scaffoldPadding: Boolean,
) {
    /**
     * Always selects variant 4, so the TextStyle is read only by the character branch.
     */
    constructor(style: TextStyle, scaffoldPadding: Boolean) : this(4, style, scaffoldPadding)

    /**
     * The variant must be 0 to 3. Any other value reaches the else branch, which casts event to
     * TextStyle.
     */
    constructor(scaffoldPadding: Boolean, event: NavHostController, variant: Int) : this(variant, event, scaffoldPadding)

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        argument: Any?,
    ) {
        // Each controller branch passes !scaffoldPadding to its screen. Each callback is
        // remembered with navController as the key, so it is rebuilt only when the controller
        // changes, not on every recomposition.
        when (variant) {
            0 -> {
                val navController = event as NavHostController
                SearchScreen(
                    null,
                    !scaffoldPadding,
                    remember(navController) { ReconcileContinuation(navController, 7) }
                )
            }

            1 -> {
                val navController = event as NavHostController
                // Besides the two continuations and one item action, this screen gets a view model
                // from hiltViewModel, scoped to the current navigation owner.
                AddonsScreen(
                    hiltViewModel(),
                    !scaffoldPadding,
                    remember(navController) { ReconcileContinuation(navController, 8) },
                    remember(navController) { ReconcileContinuation(navController, 9) },
                    remember(navController) { ItemActionLambda(navController, 0) },
                    currentComposer, 0
                )
            }

            2 -> {
                val navController = event as NavHostController
                // Six selection callbacks, numbered 1 to 6, are passed in order. Their positions
                // in the call decide which screen slot each one fills.
                LibraryScreen(
                    !scaffoldPadding,
                    null,
                    remember(navController) { SelectionLambda(navController, 1) },
                    remember(navController) { SelectionLambda(navController, 2) },
                    remember(navController) { SelectionLambda(navController, 3) },
                    remember(navController) { SelectionLambda(navController, 4) },
                    remember(navController) { SelectionLambda(navController, 5) },
                    remember(navController) { SelectionLambda(navController, 6) },
                    null,
                    null
                )
            }

            3 -> {
                val navController = event as NavHostController
                // Three action callbacks, numbered 21 to 23, are passed in the screen's parameter
                // order.
                CodeEntryScreen(
                    null,
                    !scaffoldPadding,
                    remember(navController) { ActionLambda(navController, 21) },
                    remember(navController) { ActionLambda(navController, 22) },
                    remember(navController) { ActionLambda(navController, 23) }
                )
            }

            else -> {
                val style = event as TextStyle
                // The animated argument is expected to be a Char or null. A null argument means
                // there is no character to show.
                val character = argument as Char?
                if (character != null) {
                    Text(
                        text = character.toString(),
                        color = LocalAppColors.current.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = style
                    )
                } else if (scaffoldPadding) {
                    CharPlaceholder()
                }
            }
        }
    }

}
