// Stand-ins for Compose's LazyListLayoutInfo (ListState) and LazyListItemInfo (ItemWrapper, ItemEntry) under
// the app's copied names; g0.s_2 and g0.i_2 implement them.
package app.list

interface ListState {
    val items: List<ItemWrapper>
    /** totalItemsCount */
    val itemCount: Int
    /** viewportEndOffset */
    val viewportSize: Int
}

interface ItemWrapper

interface ItemEntry : ItemWrapper {
    val index: Int
    val key: Any?
    val offset: Int
    val size: Int
}
