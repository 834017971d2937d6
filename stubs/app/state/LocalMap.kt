// Stand-in for Compose's composition-local map under the app's copied name (a computed local's
// default reads the other locals from it): the values provided where it was read, as h1.a2_2.
package app.state

open class LocalMap : h1.a2_2()
