package ir.dorravo.internal

/**
 * Session-wide slot of the core component; nothing reads a member of it.
 */
class SessionInfo
