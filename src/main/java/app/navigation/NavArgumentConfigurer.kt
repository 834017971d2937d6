/*
 * Sets up one navigation argument's type, nullability and default value, chosen by an integer
 * pattern. It is meant to be passed as the builder lambda when arguments are declared. Most
 * patterns make a nullable string that defaults to null, so the argument may be left out of the
 * route. A few patterns differ. Some are required strings, some are strings that default to the
 * text "false", one is a boolean and one is an integer. Any number outside the listed cases falls
 * back to a required string.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class NavArgumentConfigurer(
    private val routePattern: Int,
) : (NavArgumentBuilder) -> Unit {
    /**
     * Each branch sets the type first, then nullability and default where needed. When a branch
     * gives no default value, the argument stays required by the navigation library.
     */
    override fun invoke(nav: NavArgumentBuilder) {
        when (routePattern) {
            0 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            1 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            2 -> {
                // This is a required string. It is not nullable and has no default, so a route
                // without it will not resolve.
                nav.type = NavType.StringType
            }

            3 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            4 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            5 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            6 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                // The default is the string "false", not a boolean, because the type is
                // StringType. Readers get text and must parse it themselves.
                nav.defaultValue = "false"
            }

            7 -> {
                // This is a real boolean argument. It is left non-nullable because the navigation
                // library's BoolType does not accept null, and the default false makes it
                // optional.
                nav.type = NavType.BoolType
                nav.defaultValue = false
            }

            8 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                // This pattern is the same as 6, and so are 9 and 13: a nullable string whose
                // default is the text "false".
                nav.defaultValue = "false"
            }

            9 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = "false"
            }

            10 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            11 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            12 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            13 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = "false"
            }

            14 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            15 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            16 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            17 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            18 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            19 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            20 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            21 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            22 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            23 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            24 -> {
                // This is a required string, like pattern 2.
                nav.type = NavType.StringType
            }

            25 -> {
                nav.type = NavType.StringType
                // This string is not nullable but has a default, so it can be left out and still
                // never reads as null.
                nav.defaultValue = ""
            }

            26 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            27 -> {
                // This is a required integer with no default. IntType cannot be nullable, so a
                // missing or non-numeric value fails route matching.
                nav.type = NavType.IntType
            }

            28 -> {
                nav.type = NavType.StringType
                nav.nullable = true
                nav.defaultValue = null
            }

            else -> {
                // Any pattern above 28 or below 0 becomes a required string with no default.
                nav.type = NavType.StringType
            }
        }
    }

}
