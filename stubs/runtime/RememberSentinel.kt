// Stand-in for Compose's Composer.Empty (the marker of a slot that holds nothing yet) under the
// name app/ui5's StyledText uses: the runtime's one marker, h1.n_2.a.
package runtime

object RememberSentinel {
    @JvmField
    val empty: Any = h1.n_2.a
}
