/*
 * One UserConfiguration for the process, created on first request.
 */
package ir.dorravo

object UserConfigurationHolder {
    private var instance: UserConfiguration? = null

    fun getInstance(): UserConfiguration = instance ?: UserConfiguration().also { instance = it }
}
