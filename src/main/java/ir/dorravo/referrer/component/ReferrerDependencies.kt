/*
 * Extends Initializer with read-only access to the context, storage, configuration and source
 * tracking that referrer code shares.
 */
package ir.dorravo.referrer.component

import android.content.Context
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.Initializer
import ir.dorravo.referrer.ReferrerConfig
import ir.dorravo.referrer.ReferrerStore
import ir.dorravo.referrer.source.ReferrerSourceManager

internal interface ReferrerDependencies : Initializer {
    val referrerConfig: ReferrerConfig
    val context: Context
    val preferences: MetrixStorage
    val referrerStore: ReferrerStore
    val sourceManager: ReferrerSourceManager
}
