package app.common

/**
 * The system's largest TCP receive window in bytes (the last of net.ipv4.tcp_rmem), or null where it can't be read: the
 * first commit's FunctionRefDispatcher in its no-argument form (case 25, NetworkTuning.readTuningCeiling).
 */
typealias ReceiveWindowCeiling = app.home.FunctionRefDispatcher
