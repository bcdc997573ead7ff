/*
 * Carries nullable screen measurements and labels, and flattens them into a map keyed by property
 * name.
 */
package ir.dorravo.deviceinfo

internal data class ScreenInfo(
    val layoutSize: Int?,

    // Screen width
    val width: Int?,

    // Screen height
    val height: Int?,

    val density: Int?,

    val orientation: String?,

    val screenFormat: String?
) {
    /**
     * Null fields stay in the map as null values rather than being dropped.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "layoutSize" to layoutSize,
            "width" to width,
            "height" to height,
            "density" to density,
            "orientation" to orientation,
            "screenFormat" to screenFormat
        )
    }
}
