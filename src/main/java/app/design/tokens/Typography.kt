package app.design.tokens

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.tv.material3.Typography
import com.sysalin.tv.domain.model.AppFont

/** The family that each [AppFont] setting names. */
fun fontFamilyFor(font: AppFont): FontFamily = when (font) {
    AppFont.INTER -> FontFamily("inter")
    AppFont.DM_SANS -> FontFamily("dm_sans")
    AppFont.OPEN_SANS -> FontFamily("open_sans")
}

/** The default type scale set in [fontFamily]. */
fun typographyFor(fontFamily: FontFamily): Typography = with(Typography()) {
    val styles = listOf(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o).map { it.copy(fontFamily = fontFamily) }
    // The one typography object: the copies read LocalTypography as ui.compose.TextStyles.
    ui.compose.TextStyles(styles[0], styles[1], styles[2], styles[3], styles[4], styles[5], styles[6], styles[7], styles[8], styles[9],
        styles[10], styles[11], styles[12], styles[13], styles[14])
}

/** The app's own text styles (ThemeProvider.LocalTypography), taken from the active typography. */
class LibraryTextStyles(val title: TextStyle)

fun Typography.partyStatusStyle() = LibraryTextStyles(title = titleMedium)
