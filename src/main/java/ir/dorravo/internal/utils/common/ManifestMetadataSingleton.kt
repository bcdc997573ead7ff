/*
 * Lazily builds one ManifestMetadata from the shared PackageHelper and returns that same instance
 * on later calls.
 */
package ir.dorravo.internal.utils.common

object ManifestMetadataSingleton {
    private var instance: ManifestMetadata? = null

    fun getInstance(): ManifestMetadata {
        if (instance == null) {
            instance = ManifestMetadata(ApplicationInfoHelperSingleton.getInstance())
        }
        return instance!!
    }
}
