// Stand-in for Compose's Typography and its local under another copied name (see app.material).
package material

open class Typography(
    a: i3.r0_2, b: i3.r0_2, c: i3.r0_2, d: i3.r0_2, e: i3.r0_2, f: i3.r0_2, g: i3.r0_2, h: i3.r0_2, i: i3.r0_2, j: i3.r0_2,
    k: i3.r0_2, l: i3.r0_2, m: i3.r0_2, n: i3.r0_2, o: i3.r0_2,
) : app.material.Typography(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o)

typealias TypographyLocals = app.material.TypographyLocals

typealias TypographySet = app.material.Typography
