// Stand-in for Compose's font loading under its shortened name (m3.c_2): b() loads; the fonts are the machine's, so there is nothing to load.
package m3

class c_2 {
    suspend fun b() = Unit
}
