/*
 * Draws one of three fixed shapes, chosen by variant, all filled with the itemData brush. Variant
 * 0 is a 120dp-wide centered column: a 72dp circle above two bars 90dp and 70dp wide, spaced 10dp
 * and 6dp apart. Variant 1 is a single 96dp by 36dp indicator. Any other value is a 140dp block
 * with token height and medium corner radius.
 */
package app.ui5

import app.design.tokens.ThemeRadiiDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.design.tokens.BrushDivider
import app.design.tokens.BrushIndicator
import app.design.tokens.LayoutTokenDefaults

private class ListItemRenderer(
    private val variant: Int,
    private val itemData: Brush,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (variant) {
            0 -> Column(
                modifier = Modifier.width(120.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // clip comes before background, so the brush fills only the circle and not the
                // full 72dp square.
                Box(Modifier.size(72.dp).clip(CircleShape).background(itemData))
                Spacer(modifier = Modifier.height(10.dp))
                BrushDivider(90.dp, LayoutTokenDefaults.tokens.lineHeight, itemData, 10.dp)
                Spacer(modifier = Modifier.height(6.dp))
                BrushDivider(70.dp, 10.dp, itemData, 10.dp)
            }
            1 -> BrushIndicator(96.dp, 36.dp, itemData)
            else -> Box(
                Modifier.width(140.dp)
                    .height(LayoutTokenDefaults.tokens.blockHeight)
                    .clip(RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md))
                    .background(itemData),
            )
        }
    }
}
