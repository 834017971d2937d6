// Stand-in for Compose's LayoutIdParentData under its shortened name: a child's layout id (w).
package v2

class e0_2(@JvmField val w: Any?)
