/*
 * An empty class; ReferrerComponent creates a single instance of it as referrerConfig.
 */
package ir.dorravo.referrer

internal class ReferrerConfig
