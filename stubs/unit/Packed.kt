// Stand-ins for Compose's IntOffset and Constraints value classes under copied names: a packed Long.
package unit

class PackedIntOffset(val packed: Long)

class PackedConstraints(val packed: Long)
