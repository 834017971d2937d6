/*
 * Renders one row of a lazy list for one of three settings screens, picked by kind: layout
 * sections (0), appearance entries (1) or collections (2). Each secondary constructor fixes kind
 * and fills the shared fields in its own order, so source, items, extra and handler hold different
 * types per kind, and invoke casts them to match. invoke takes the item scope, row index, composer
 * and changed mask, builds a dirty mask, and then either skips the row or emits it. Click, focus,
 * toggle and move callbacks are kept in remembered slots and rebuilt only when their inputs
 * change.
 */
package app.ui.settings

import app.collections.CollectionFormData
import app.collections.CollectionManagementUiState
import app.collections.CollectionManagementViewModel
import app.collections.EditCollectionAction
import app.collections.MoveCollectionAction
import app.ui.actions.ItemStateAction
import app.ui.components.SectionToggleAction
import com.sysalin.tv.domain.model.Collection
import java.util.Locale

/**
 * kind picks the branch of invoke. The three state holders play different roles per kind.
 * stateHolder is the list of expanded section names for kind 0 and is passed into ItemStateAction
 * for kinds 1 and 2. selectionState goes to the section content for kind 0, is read as the current
 * AppearanceCategory for kind 1, and as the CollectionManagementUiState for kind 2. focusState is
 * handed on to content or actions.
 */
@Suppress("UNCHECKED_CAST")
class CollectionsLayoutLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
    @JvmField val items: List<*>,
    @JvmField val extra: Any?,
    @JvmField val handler: Any?,
    @JvmField val stateHolder: h1.k1_2<Any?>,
    @JvmField val selectionState: h1.k1_2<Any?>,
    @JvmField val focusState: h1.k1_2<Any?>
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Kind 1: source is the ArrayList of AppearanceEntry rows, items feeds the divider check,
     * extra maps each category to its focus requester, and handler is the select callback.
     */
    constructor(
        source: ArrayList<*>,
        items: List<*>,
        extra: Map<*, *>,
        handler: Function1<*, *>,
        stateHolder: h1.k1_2<Any?>,
        selectionState: h1.k1_2<Any?>,
        focusState: h1.k1_2<Any?>
    ) : this(1, source, items, extra, handler, stateHolder, selectionState, focusState)

    /**
     * Kind 0: items holds the LayoutSection rows, source is the list whose first element gets the
     * focus requester in extra, and handler is the LayoutSettingsViewModel.
     */
    constructor(
        items: List<*>,
        source: List<*>,
        extra: c2.a0_2?,
        stateHolder: h1.k1_2<Any?>,
        handler: LayoutSettingsViewModel,
        selectionState: h1.k1_2<Any?>,
        focusState: h1.k1_2<Any?>
    ) : this(0, source, items, extra, handler, stateHolder, selectionState, focusState)

    /**
     * Kind 2: items holds the Collection rows, source maps collection ids to focus requesters,
     * extra is the open callback, and handler is the CollectionManagementViewModel.
     */
    constructor(
        items: List<*>,
        source: Map<*, *>,
        stateHolder: h1.k1_2<Any?>,
        extra: Function1<*, *>,
        handler: CollectionManagementViewModel,
        selectionState: h1.k1_2<Any?>,
        focusState: h1.k1_2<Any?>
    ) : this(2, source, items, extra, handler, stateHolder, selectionState, focusState)

    /**
     * p1 is the item scope, p2 the row index, p3 the composer and p4 the changed mask. A wrong
     * argument type for the chosen kind throws ClassCastException at these casts.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                var dirty: Int
                // When bits 6 of changed are clear, the caller gave no state for the scope, so the
                // composer is asked: 4 if f reports a change, 2 otherwise.
                if (changed and 6 == 0) {
                    dirty = (if ((composer as h1.l0_2).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                // Index bits work the same way: 32 if d(index) reports a change, 16 otherwise. For
                // example, changed=0 with nothing changed gives dirty 2|16=18, and 18 and 0x93 is
                // 18, so the row runs.
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                // Skip the item when nothing it depends on has changed
                val shouldRun = (dirty and 0x93) != 146
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, shouldRun)) {
                    val section = items[index] as LayoutSection
                    // This group is closed by the p(false) after SectionHeader. X() in the else
                    // branch skips the row's content.
                    composerImpl.d0(285628195)
                    val expanded = stateHolder
                    // A section counts as expanded when its name is in the stateHolder list.
                    val isExpanded = (expanded.value as List<*>).contains(section.name)
                    val title = u6.g_2.L(section.titleRes, composer)
                    val description = u6.g_2.L(section.descriptionRes, composer)
                    val icon = section.icon
                    // Only the first section receives the initial focus requester
                    val focusRequester = if (section === (source as List<*>).first()) extra as c2.a0_2? else null
                    // Locale.ROOT keeps the tag the same on every device locale. For example, a
                    // section named HOME gets the tag layout_section_home.
                    val sectionKey = section.name.lowercase(Locale.ROOT)
                    val tag = "layout_section_" + sectionKey
                    val modifier = y2.o2_2.j(x1.n_2.b, tag)
                    // The toggle is rebuilt when the holder, the expanded flag or the section
                    // ordinal changes. The h1.n_2.a check also builds it the first time the slot
                    // is empty.
                    val changedInputs = composerImpl.f(expanded) or composerImpl.g(isExpanded) or composerImpl.d(section.ordinal)
                    var onToggle = composerImpl.R()
                    if (changedInputs || onToggle === h1.n_2.a) {
                        onToggle = SectionToggleAction(1, section, expanded, isExpanded)
                        composerImpl.o0(onToggle)
                    }
                    SectionHeader(
                        title, description, isExpanded, onToggle as Function0<Unit>, modifier, icon, focusRequester, null,
                        r1.x_2.d(
                            -1536666867,
                            LayoutSectionContent(section, handler as LayoutSettingsViewModel, selectionState, focusState),
                            composer
                        ),
                        composer, 100663296
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val onSelect = handler as Function1<Any?, Unit>
                var dirty: Int
                if (changed and 6 == 0) {
                    dirty = (if ((composer as h1.l0_2).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val shouldRun = (dirty and 0x93) != 146
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, shouldRun)) {
                    // The row data comes from source, but the divider check reads items, so both
                    // lists must index the same rows.
                    val entry = (source as ArrayList<*>)[index] as AppearanceEntry
                    composerImpl.d0(621898239)
                    val measurePolicy = e0.y_2.a(e0.i_2.c, x1.b_2.m, composer, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val nodeModifier = x1.a_2.c(composer, x1.n_2.b)
                    val nodeFactory = x2.i_2.b
                    // This opens a layout node. When the composer is inserting (S), a new node is
                    // made from the factory; otherwise the existing one is reused. The E calls
                    // then set its measure policy, locals, key hash and modifier.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, nodeModifier, x2.i_2.d)
                    // Both branches open and close a group with distinct keys, so rows with and
                    // without a leading divider keep separate slot structures.
                    if (SettingsDividers.isGroupStart(index, items)) {
                        composerImpl.d0(-1469117378)
                        SettingsSections.sectionDivider(0, composer)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1469028005)
                        composerImpl.p(false)
                    }
                    val label = entry.label
                    val icon = entry.icon
                    val current = selectionState.value as AppearanceCategory
                    val category = entry.kind
                    // Selection compares the entry's category to the current one by identity.
                    val isSelected = current === category
                    // The map lookup can return null, in which case the entry has no focus
                    // requester.
                    val focusRequester = (extra as Map<*, *>)[category] as c2.a0_2?
                    val selectInputsChanged = composerImpl.f(onSelect) or composerImpl.f(entry)
                    var onClick = composerImpl.R()
                    val empty = h1.n_2.a
                    if (selectInputsChanged || onClick === empty) {
                        onClick = SelectCategoryAction(onSelect, entry, 1)
                        composerImpl.o0(onClick)
                    }
                    val clickAction = onClick as Function0<Unit>
                    val entryChanged = composerImpl.f(entry)
                    val sharedState = stateHolder
                    val focusInputsChanged = entryChanged or composerImpl.f(sharedState)
                    var onFocus = composerImpl.R()
                    if (focusInputsChanged || onFocus === empty) {
                        // The focus action is rebuilt when the entry or the shared holder changes.
                        // focusState is not among the checked inputs.
                        onFocus = ItemStateAction(entry, focusState, sharedState, 3)
                        composerImpl.o0(onFocus)
                    }
                    DropdownMenuBox.render(
                        label, isSelected, clickAction, null, focusRequester, onFocus as Function0<Unit>, icon, composer, 0, 264
                    )
                    // The first p closes the layout node and the second closes the row group.
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val itemScope = p1 as g0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as h1.o_2
                val changed = (p4 as Number).toInt()
                val onOpen = extra as Function1<Any?, Unit>
                val viewModel = handler as CollectionManagementViewModel
                var dirty: Int
                if (changed and 6 == 0) {
                    dirty = (if ((composer as h1.l0_2).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val shouldRun = (dirty and 0x93) != 146
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(dirty and 1, shouldRun)) {
                    val collection = items[index] as Collection
                    composerImpl.d0(-1339272979)
                    val focusRequesters = source as Map<*, *>
                    val id = collection.id
                    val found = focusRequesters[id]
                    // A missing id falls back to a_2.d(id, focusRequesters). The cast to a
                    // non-null type throws if that still yields null.
                    val focusRequester = (found ?: kotlinx.coroutines.internal.a_2.d(id, focusRequesters)) as c2.a0_2
                    val isFirst = index == 0
                    // isLast compares against the collection count in the UI state, not items, so
                    // both must agree. For example, with 3 collections, index 2 is last.
                    val isLast = index == (selectionState.value as CollectionManagementUiState).collections.size - 1
                    val sharedState = stateHolder
                    val openInputsChanged = composerImpl.f(sharedState) or composerImpl.f(collection) or composerImpl.f(onOpen)
                    var onClick = composerImpl.R()
                    val empty = h1.n_2.a
                    if (openInputsChanged || onClick === empty) {
                        onClick = ItemStateAction(collection, onOpen, sharedState, 7)
                        composerImpl.o0(onClick)
                    }
                    val clickAction = onClick as Function0<Unit>
                    val collectionChanged = composerImpl.f(collection)
                    var onEdit = composerImpl.R()
                    if (collectionChanged || onEdit === empty) {
                        onEdit = EditCollectionAction(collection, focusState, 1)
                        composerImpl.o0(onEdit)
                    }
                    val editAction = onEdit as Function0<Unit>
                    val viewModelChanged = composerImpl.h(viewModel)
                    // Index bits of the dirty mask: whether the index argument changed
                    val indexBits = (dirty and 0x70) xor 0x30
                    val indexChanged: Boolean
                    if ((indexBits <= 32 || !composerImpl.d(index)) && (dirty and 0x30) != 32) {
                        indexChanged = false
                    } else {
                        indexChanged = true
                    }
                    val moveUpInputsChanged = indexChanged or viewModelChanged
                    var onMoveUp = composerImpl.R()
                    if (moveUpInputsChanged || onMoveUp === empty) {
                        // Move-up and move-down differ only in their last argument, 0 or 1, and
                        // both capture the row index. They must be rebuilt when the index changes,
                        // or they would act on the old position.
                        onMoveUp = MoveCollectionAction(viewModel, index, 0)
                        composerImpl.o0(onMoveUp)
                    }
                    val moveUpAction = onMoveUp as Function0<Unit>
                    // This repeats the index test above with the same result, combined with a
                    // fresh h(viewModel) check.
                    val moveDownInputsChanged = composerImpl.h(viewModel) or
                        (indexBits > 32 && composerImpl.d(index) || (dirty and 0x30) == 32)
                    var onMoveDown = composerImpl.R()
                    if (moveDownInputsChanged || onMoveDown === empty) {
                        onMoveDown = MoveCollectionAction(viewModel, index, 1)
                        composerImpl.o0(onMoveDown)
                    }
                    CollectionFormData.render(
                        collection, isFirst, isLast, focusRequester, clickAction, editAction, moveUpAction,
                        onMoveDown as Function0<Unit>, composer, 0
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
