// Stand-in for a Material 3 content scope under its shortened name: app.home.IndexedItemMapper's
// default kind hands it to a content lambda (scope, composer, changed), casting only. Nothing in the
// build makes one.
package f1

interface t_2
