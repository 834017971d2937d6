package logging

/** The app's HTTP logger: SysalinApplication holds the one instance that the clients read. */
class AppLogger
