package ir.dorravo.internal.di2

object ContextProvider {
    /**
     * Must be set before a Context is first requested, or reading it throws.
     */
    internal lateinit var instance: ContextHolder
}
