/*
 * Process-wide ParcelPoster; reading it before the start sets it throws.
 */
package ir.dorravo.event

internal object ParcelPosterHolder {
    lateinit var poster: ParcelPoster
}
