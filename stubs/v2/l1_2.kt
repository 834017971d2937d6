// Stand-in for Compose's Placeable: a measured child that a layout's placement block places.
// Nothing is measured here, so a placeable only stands for its child.
package v2

abstract class l1_2
