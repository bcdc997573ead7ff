/*
 * Builds a random string of the given length, each character drawn by java.util.Random from a
 * fixed pool of lowercase letters and digits. A length of 0 or less gives an empty string.
 */
package ir.dorravo.internal.utils.common

import java.util.Random

object RandomStringGenerator {
    fun generate(length: Int = 12): String {
        val charPool = "abcdefghijklmnopqrstuvxyz0123456789"
        val randomString = StringBuilder()
        val rnd = Random()
        for (i in 1..length) {
            try {
                randomString.append(charPool[rnd.nextInt(charPool.length)])
            } catch (t: Exception) {
                randomString.append(rnd.nextInt(10))
            }
        }
        return randomString.toString()
    }
}
