/*
 * Process-wide MetrixStorage slot; null until something sets it.
 */
package ir.dorravo.internal

object MetrixStorageHolder {
    var instance: MetrixStorage? = null
}
