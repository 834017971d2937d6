package app.cloud

/** The cloud library's type filter: a type tab's key is the type's name (LibraryViewModel.buildCloudFilters). */
typealias FilterItem = cloud.LibraryCloudType
