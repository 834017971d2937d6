/*
 * Dialog state that carries the chosen AppFont as a DialogHelpers subtype.
 */
package app.ui.settings

import com.sysalin.tv.domain.model.AppFont

data class SelectFont(
    val font: AppFont
) : DialogHelpers()
