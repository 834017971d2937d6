// Stand-in for the image loader's event listener under the name app.home.BackgroundSyncLambda kind 3 gives it.
package loader

interface LoadListener
