package app.cloud

import cloud.LibraryCloudStream

/** A cloud library item with its files, under the name that its play actions use. */
typealias CloudFileList = LibraryCloudStream

