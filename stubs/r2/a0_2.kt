// Stand-in for Compose's PointerInputScope under its shortened name (r2.a0_2): the scope that a pointer-input
// handler runs in. No pointer input is sent here, so it holds no members.
package r2

interface a0_2
