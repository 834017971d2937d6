package app.home

import androidx.tv.material3.Text

/** Home's catalog screen texts in the form that compiled callers (LabeledComponentContent) give them. */
object CatalogScreenContent {
    /** The grid's sticky catalog divider header (the first commit's CatalogDividerHeader: CatalogScreenContent.kt's other text-and-modifier composable beside CollectionHeader). */
    @JvmStatic
    fun renderHeroTitle(text: String, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) =
        if (modifier == null) CatalogDividerHeader(text) else CatalogDividerHeader(text, modifier)

    /** A grid section's title line (the first commit's CollectionHeader: collection headers and catalog dividers). */
    @JvmStatic
    fun renderTitleText(text: String, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) =
        if (modifier == null) CollectionHeader(text) else CollectionHeader(text, modifier)

    /** A catalog row's state (DispatchingLambda kind 0): its label, then its error, and the row picked. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderStateDialog(listState: h0.z_2, row: app.collections.CatalogRowState, selection: h1.e3_2<String>, composer: h1.o_2?, changed: Int) {
        Text(row.label)
        row.error?.let { Text(it) }
        Text(selection.value)
    }

    /** A catalog's "see all" cell (the grid's SeeAllCard). */
    @JvmStatic
    fun renderSeeAllCard(onClick: () -> Unit, cardStyle: app.ui5.PosterCardStyle, focusRequester: c2.a0_2?, onFocused: () -> Unit, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) =
        SeeAllCard(onClick, cardStyle, focusRequester, onFocused)

    /** A collection's folder cell (the grid's CollectionFolderCard). */
    @JvmStatic
    fun renderFolderCard(folder: com.sysalin.tv.domain.model.CollectionFolder, title: String, showTitle: Boolean, cardStyle: app.ui5.PosterCardStyle,
                         onClick: () -> Unit, focusRequester: c2.a0_2?, onFocused: () -> Unit, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) =
        CollectionFolderCard(folder, folder.id, false, cardStyle, onClick, focusRequester, onFocused)
}
