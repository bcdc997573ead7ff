package ir.dorravo.event

/**
 * Declared from lowest to highest, so priorities compare with > and <.
 */
enum class SendPriority {
    WHENEVER,
    IMMEDIATE
}
