package ir.dorravo.referrer

/**
 * The app stores an install referrer can come from.
 */
enum class ReferrerSourceType {
    GOOGLE_PLAY,
    CAFE_BAZAAR,
    MYKET
}
