/*
 * Carries a shape and border into CardBorderNode: f builds a new node from them, and h copies both
 * onto an existing node.
 */
package app.ui5

internal class CardBorderElement(
    val shape: e2.w0_2,
    val border: y5.c_2,
) : x2.c1<CardBorderNode>() {
    override fun f(): CardBorderNode = CardBorderNode(shape = shape, border = border)

    override fun h(node: CardBorderNode) {
        node.shape = shape
        node.border = border
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardBorderElement) return false
        return shape == other.shape &&
            border == other.border
    }

    /**
     * Hashes the same two fields that equals compares, so equal elements hash equally.
     */
    override fun hashCode(): Int = 31 * shape.hashCode() + border.hashCode()

    override fun toString(): String = "CardBorderElement(shape=$shape, border=$border)"
}
