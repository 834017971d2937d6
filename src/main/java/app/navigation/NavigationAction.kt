/*
 * Turns three-argument navigation callbacks into screen routes, choosing the route by kind and
 * handing it with navController to y_2.p or to VideoRecordWriter.openItem. Cast routes take an Int
 * id, a name and a crew flag, and the other routes take two strings plus a third value in p3.
 * Kinds 4, 6, 7 and 11 also consume the pending hero backdrop URL in BackdropHolder. Arguments are
 * cast unchecked, so other types throw ClassCastException.
 */
package app.navigation

import app.backdrop.BackdropHolder
import java.net.URLEncoder
import app.ui3.n0_2
import app.ui3.y_2

class NavigationAction(
    val navController: n0_2,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            // Kinds 0 and 15 build "cast_detail/{id}/{name}?preferCrew={flag}", so 7, "Ann Lee",
            // true gives "cast_detail/7/Ann%20Lee?preferCrew=true".
            0 -> {
                val castId = p1 as Int
                val personName = p2 as String
                val isCrew = p3 as Boolean
                fun encode(s: String) = URLEncoder.encode(s, "UTF-8").replace("+", "%20")
                val encodedName = encode(personName)
                y_2.p(navController, "cast_detail/$castId/$encodedName?preferCrew=$isCrew")
            }
            // Kinds 1, 2, 3 and 16 pass the nullable third string straight to
            // VideoRecordWriter.openItem.
            1 -> VideoRecordWriter.openItem(navController, p1 as String, p2 as String, p3 as String?)
            2 -> VideoRecordWriter.openItem(navController, p1 as String, p2 as String, p3 as String?)
            3 -> VideoRecordWriter.openItem(navController, p1 as String, p2 as String, p3 as String?)
            4 -> {
                val u = p3 as String
                val addonBaseUrl = u
                // Reads the pending URL and sets it to null in one step, so a later detail
                // navigation without a newly stored value gets no hero backdrop.
                val heroBackdropUrl = BackdropHolder.pendingHeroBackdropUrl.also { BackdropHolder.pendingHeroBackdropUrl = null }
                y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, addonBaseUrl, heroBackdropUrl = heroBackdropUrl))
            }
            // Only kind 5 marks the see-all route as reached from search, while kinds 9 and 12
            // pass false.
            5 -> y_2.p(navController, CatalogSeeAll.buildUrl(p1 as String, p2 as String, p3 as String, fromSearch = true))
            6 -> {
                val u = p3 as String
                val addonBaseUrl = u
                val heroBackdropUrl = BackdropHolder.pendingHeroBackdropUrl.also { BackdropHolder.pendingHeroBackdropUrl = null }
                y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, addonBaseUrl, heroBackdropUrl = heroBackdropUrl))
            }
            7 -> {
                val u = p3 as String
                val addonBaseUrl = u
                val heroBackdropUrl = BackdropHolder.pendingHeroBackdropUrl.also { BackdropHolder.pendingHeroBackdropUrl = null }
                y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, addonBaseUrl, heroBackdropUrl = heroBackdropUrl))
            }
            // Kinds 8, 13 and 14 accept a null addon base URL, which Detail.buildUrl turns into an
            // empty parameter.
            8 -> y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, p3 as String?))
            9 -> y_2.p(navController, CatalogSeeAll.buildUrl(p1 as String, p2 as String, p3 as String, fromSearch = false))
            // Here and in the else branch, p3 must be a non-null String.
            10 -> y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, p3 as String))
            11 -> {
                val u = p3 as String
                val addonBaseUrl = u
                val heroBackdropUrl = BackdropHolder.pendingHeroBackdropUrl.also { BackdropHolder.pendingHeroBackdropUrl = null }
                y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, addonBaseUrl, heroBackdropUrl = heroBackdropUrl))
            }
            12 -> y_2.p(navController, CatalogSeeAll.buildUrl(p1 as String, p2 as String, p3 as String, fromSearch = false))
            13 -> y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, p3 as String?))
            14 -> y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, p3 as String?))
            15 -> {
                val castId = p1 as Int
                val personName = p2 as String
                val isCrew = p3 as Boolean
                fun encode(s: String) = URLEncoder.encode(s, "UTF-8").replace("+", "%20")
                val encodedName = encode(personName)
                y_2.p(navController, "cast_detail/$castId/$encodedName?preferCrew=$isCrew")
            }
            16 -> VideoRecordWriter.openItem(navController, p1 as String, p2 as String, p3 as String?)
            else -> y_2.p(navController, Detail.buildUrl(p1 as String, p2 as String, p3 as String))
        }
    }
}
