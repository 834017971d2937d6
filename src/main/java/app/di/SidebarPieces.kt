package app.di

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.state.e3_2

/** A brush over the icon's own pixels (drawWithContent: the icon, then the brush on it). */
class IconBrushOverlay(val brush: e2.v_2, val kind: Int) : (g2.ContentDrawScope) -> Unit {
    override fun invoke(scope: g2.ContentDrawScope) {
        scope.drawContent()
        scope.drawRect(brush)
    }
}

/** The sidebar transition's target state (kind 0) or its current segment (kind 1), read as derived states. */
class TransitionStateReader(val transition: w.Transition, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 0) transition.targetState else transition.segment
}

/** A legacy drawer item's content: its icon, and its label while the drawer is open. */
class LegacyItemContent(
    val label: String,
    val selected: Boolean,
    val iconRes: Int?,
    val icon: k2.e_2?,
    val glassBrush: e2.v_2?,
    val drawerOpen: Boolean,
    val iconTint: e3_2<*>,
    val content: e3_2<*>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        Row {
            SidebarUi.SidebarItemIcon(iconRes, icon, Modifier, (iconTint.value as e2.z_2).a, glassBrush, composer as h1.o_2, 0, 0)
            if (drawerOpen) {
                Spacer(Modifier.width(12f))
                Text(label, color = androidx.compose.ui.graphics.Color((content.value as e2.z_2).a.toULong()), maxLines = 1)
            }
        }
        return Unit
    }
}

/** Composes LegacySidebarItem again with the arguments it had. */
class LegacyItemRestart(
    val label: String,
    val iconRes: Int?,
    val icon: k2.e_2?,
    val selected: Boolean,
    val drawerOpen: Boolean,
    val modifier: x1.q_2,
    val onClick: () -> Unit,
    val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        SidebarUi.LegacySidebarItem(label, iconRes, icon, selected, drawerOpen, modifier, onClick, composer as h1.o_2, changed or 1)
        return Unit
    }
}

/** Composes the Sidebar again with the arguments it had. */
class SidebarRestart(
    val sidebarFocused: app.state.k1_2<Boolean>,
    val navController: m5.n0_2,
    val startDestination: String,
    val currentRoute: String?,
    val sidebarRoutes: Set<String>,
    val items: List<SidebarItem>,
    val selectedKey: String,
    val selectedItem: SidebarItem,
    val hideCollapsed: Boolean,
    val blurEnabled: Boolean,
    val contentEnabled: Boolean,
    val footerTitle: String,
    val footerSubtitle: String,
    val footerImage: String,
    val footerVisible: Boolean,
    val onFooterClick: () -> Unit,
    val onNavigate: (String) -> Unit,
    val onBackPressed: () -> Unit,
    val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        SidebarUi.Sidebar(
            sidebarFocused, navController, startDestination, currentRoute, sidebarRoutes, items, selectedKey, selectedItem, hideCollapsed,
            blurEnabled, contentEnabled, footerTitle, footerSubtitle, footerImage, footerVisible, onFooterClick, onNavigate, onBackPressed,
            composer as h1.o_2, changed or 1,
        )
        return Unit
    }
}

/**
 * A legacy drawer item's click: hides the keyboard, reports the item's route, navigates to it and
 * closes the drawer, handing focus back to the content once it has closed.
 */
class DrawerItemClick(
    val keyboard: y2.m2_2?,
    val onNavigate: (String) -> Unit,
    val item: SidebarItem,
    val navController: m5.n0_2,
    val currentRoute: String?,
    val drawerState: y5.g0_2,
    val drawerFocused: app.state.MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        keyboard?.hide()
        onNavigate(item.key)
        SidebarUi.navigateTo(navController, currentRoute ?: "", item.key)
        (drawerFocused as app.state.MutableState<Boolean>).value = true
        drawerState.b(y5.h0_2.Closed)
    }
}
