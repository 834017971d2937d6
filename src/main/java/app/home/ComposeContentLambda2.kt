/*
 * Renders one small piece of Compose UI whose form is picked by an integer kind, from a single
 * untyped target and a Long packed color. The primary constructor takes the kind directly, while
 * the two secondary constructors fix it to 2 or 5 from the type of their argument. When invoked,
 * the target is cast to the type that kind expects and then drawn, so a target of any other type
 * fails the cast during composition.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.GradientBox
import app.library.ui.LibraryOption
import app.profile.ui.AddProfileItem
import app.profile.ui.ProfileBackground
import app.search.DiscoverOption
import app.text.StringEncoder
import com.manitux.nuviotv.R

// Composable content chosen by kind: 0 = source label, 1 = library option label,
// 2 = profile avatar background, 3 = discover option label with its text direction,
// 4 = refresh icon, 5 = gradient box, else = plain text in the theme typography.
// The value holds the packed color passed to the content.
class ComposeContentLambda2(
    val target: Any?,
    val value: Long,
    val kind: Int,
) {
    /**
     * The trailing Int only gives this overload its own signature; it is ignored, and kind is
     * always 2 here.
     */
    constructor(value: Long, target: ProfileBackground, @Suppress("UNUSED_PARAMETER") marker: Int) : this(target, value, 2)
    /**
     * Upcasting the brush to Any? selects the primary constructor instead of recursing into this
     * one; kind is always 5 here.
     */
    constructor(target: Brush, value: Long, @Suppress("UNUSED_PARAMETER") marker: Int) : this(target as Any?, value, 5)

    /**
     * Every branch casts target without a check, so the caller must pair each kind with its
     * matching type.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val source = target as SourceOption
                // Color(value.toULong()) reads the Long's 64 bits as Compose's packed color, so
                // the bits the caller stored come back unchanged; the label is cut to one line
                // with an ellipsis.
                Text(
                    text = sourceLabel(source),
                    color = Color(value.toULong()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            1 -> {
                val option = target as LibraryOption
                Text(
                    text = option.label,
                    color = Color(value.toULong()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            2 -> {
                val item = target as ProfileBackground
                AddProfileItem.AvatarBackground(
                    Color(value.toULong()),
                    item,
                )
            }

            3 -> {
                val option = target as DiscoverOption
                // Only this branch sets a text direction, which StringEncoder derives from the
                // label's own text.
                Text(
                    text = option.label,
                    color = Color(value.toULong()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style =
                        TextStyle(
                            textDirection = StringEncoder.textDirectionFor(option.label),
                        ),
                )
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as Animatable<Float, AnimationVector1D>
                val icon = Icons.Rounded.Refresh
                Icon(
                    imageVector = icon,
                    contentDescription = stringResource(R.string.cd_refresh),
                    modifier = Modifier.size(20.dp).graphicsLayer { rotationZ = state.value as Float },
                    tint = Color(value.toULong()),
                )
            }

            5 -> {
                val p = target as Brush
                // The packed color goes to GradientBox as the raw Long instead of being converted
                // to Color as in the other branches.
                GradientBox(
                    p,
                    value,
                )
            }

            else -> {
                // Any kind outside 0 to 5, negatives included, lands here and needs a String
                // target.
                val text = target as String
                Text(
                    text = text,
                    color = Color(value.toULong()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
    }
}
