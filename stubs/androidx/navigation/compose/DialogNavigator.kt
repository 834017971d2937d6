// Stand-in for Navigation's dialog navigator: dialog destinations show over the one below.
package androidx.navigation.compose

class DialogNavigator
