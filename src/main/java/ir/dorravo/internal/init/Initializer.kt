package ir.dorravo.internal.init

/**
 * A component that the start creates and registers in the ServiceLocator.
 */
interface Initializer
