package network

/** The network tuning that FunctionRefDispatcher's case 25 reads for (the kernel's TCP receive buffer ceiling). */
object NetworkTuning
