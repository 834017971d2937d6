// Stand-in for the markdown renderer library's colours (c_2) and typography (g_2) under shortened names,
// as the update dialog's release notes hand them to gd.b_2.a: it keeps them; nothing draws.
package x8

data class c_2(
    val text: Long, val codeText: Long, val inlineCodeText: Long, val linkText: Long, val codeBackground: Long,
    val dividerColor: Long, val tableText: Long, val tableBackground: Long,
) : app.content.ContentOwner

data class g_2(
    val h1: i3.r0_2, val h2: i3.r0_2, val h3: i3.r0_2, val h4: i3.r0_2, val h5: i3.r0_2, val h6: i3.r0_2, val text: i3.r0_2,
    val code: i3.r0_2, val inlineCode: i3.r0_2, val quote: i3.r0_2, val paragraph: i3.r0_2, val ordered: i3.r0_2, val bullet: i3.r0_2,
    val list: i3.r0_2, val link: i3.r0_2, val textLinks: i3.p0_2, val table: i3.r0_2,
) : app.content.ContentSource
