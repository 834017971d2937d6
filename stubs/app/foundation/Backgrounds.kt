// Compose foundation's background modifier under the name that the route content imports.
package app.foundation

typealias Backgrounds = foundation.Backgrounds
