// Stand-in for the media session's token (MediaSessionCompat.Token) under the shortened name that ErrorClassifier's
// sessionTokenFrom hands back. No media session runs here.
package app.helpers

class d_2
