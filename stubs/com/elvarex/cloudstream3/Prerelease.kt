// Stand-in for the extension API's Prerelease marker annotation (cloudstream3): it only marks.
package com.elvarex.cloudstream3

annotation class Prerelease
