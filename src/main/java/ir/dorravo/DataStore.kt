package ir.dorravo

import ir.dorravo.internal.MetrixStorage

/**
 * The attribution last received, kept across restarts.
 */
internal class DataStore(storage: MetrixStorage) {
    var attributionData: AttributionData by storage.storedObject("attribution_data", AttributionData(), AttributionData::class.java)
}
