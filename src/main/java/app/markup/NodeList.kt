/*
 * Wraps an ArrayList of nodes and raises modCount on changes, so callers can detect an edit by
 * comparing two counts, as the child-element cache does. Single add, add at index, set, removeAt
 * and clear always raise it, even when nothing changes. Bulk add, remove and retain raise it only
 * when the backing list reports a change. Reads go straight to items.
 */
package app.markup

/**
 * [MutableList] of nodes that counts its modifications in [modCount].
 */
class NodeList(capacity: Int) : MutableList<HeroCarouselContent> {
	/**
	 * The backing list
	 */
	val items: ArrayList<HeroCarouselContent> = ArrayList<HeroCarouselContent>(capacity)

	/**
	 * Indicates if this list is modifiable.
	 */
	public var modifiable: Boolean = true

	/**
	 * Let the outside code track if the list has changed
	 */
	var modCount: Int = 0

	override val size get() = items.size
	override fun contains(element: HeroCarouselContent) = items.contains(element)
	override fun containsAll(elements: Collection<HeroCarouselContent>) = items.containsAll(elements)
	override fun get(index: Int) = items[index]
	override fun indexOf(element: HeroCarouselContent) = items.indexOf(element)
	override fun isEmpty() = items.isEmpty()

	override fun lastIndexOf(element: HeroCarouselContent) = items.lastIndexOf(element)
	override fun add(element: HeroCarouselContent) = addNode(element)
	public fun addNode(element: HeroCarouselContent): Boolean {
		modCount++
		return items.add(element)
	}

	override fun add(index: Int, element: HeroCarouselContent) {
		++modCount
		items.add(index, element)
	}

	/**
	 * Adding an empty collection returns false and leaves modCount as it is.
	 */
	override fun addAll(elements: Collection<HeroCarouselContent>): Boolean {
		val changed = items.addAll(elements)
		if (changed) ++modCount
		return changed
	}

	/**
	 * Clearing an already empty list still raises modCount, which invalidates caches keyed to the
	 * old count.
	 */
	override fun clear() {
		++modCount
		items.clear()
	}

	// iterates over a copy, so the list may change during iteration
	override fun iterator(): MutableIterator<HeroCarouselContent> = items.toMutableList().iterator()

	/**
	 * Changes made through these list iterators or through subList act on items directly and do
	 * not change modCount.
	 */
	override fun listIterator(): MutableListIterator<HeroCarouselContent> = items.listIterator()
	override fun listIterator(index: Int): MutableListIterator<HeroCarouselContent> = items.listIterator(index)

	override fun remove(element: HeroCarouselContent): Boolean {
		val changed = items.remove(element)
		if (changed) ++modCount
		return changed
	}

	override fun removeAll(elements: Collection<HeroCarouselContent>): Boolean {
		val changed = items.removeAll(elements)
		if (changed) ++modCount
		return changed
	}

	override fun removeAt(index: Int): HeroCarouselContent {
		++modCount
		return items.removeAt(index)
	}

	override fun retainAll(elements: Collection<HeroCarouselContent>): Boolean {
		val changed = items.retainAll(elements)
		if (changed) ++modCount
		return changed
	}

	/**
	 * Raises modCount even when the new element equals the old one.
	 */
	override fun set(index: Int, element: HeroCarouselContent): HeroCarouselContent {
		++modCount
		return items.set(index, element)
	}

	override fun subList(fromIndex: Int, toIndex: Int): MutableList<HeroCarouselContent> = items.subList(fromIndex, toIndex)

	override fun addAll(index: Int, elements: Collection<HeroCarouselContent>): Boolean {
		val changed = items.addAll(index, elements)
		if (changed) ++modCount
		return changed
	}
}
