package app.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import app.cosmetics.CosmeticLocals
import app.design.tokens.ThemePalettes2
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.MemberAccess

/** The active profile's membership, as the activity provides it. */
@Composable
fun currentMemberAccess(): MemberAccess = CosmeticLocals.LocalCosmetics.current as MemberAccess

/** A theme's accent colour (ARGB), as its palette has it. */
fun themeAccentArgb(theme: AppTheme): Int = ThemePalettes2.forTheme(theme, CustomThemeColors.Default).accent.toArgb()
