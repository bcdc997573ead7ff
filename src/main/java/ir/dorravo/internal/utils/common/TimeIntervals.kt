/*
 * Builds TimeSpan values from an amount and a TimeUnit. now() wraps the current wall-clock time in
 * milliseconds.
 */
package ir.dorravo.internal.utils.common

import java.util.concurrent.TimeUnit
import kotlin.math.pow

fun ofDays(days: Long): TimeSpan =
    TimeSpan(days, TimeUnit.DAYS)

fun ofMillis(millis: Long): TimeSpan =
    TimeSpan(millis, TimeUnit.MILLISECONDS)

fun ofMinutes(minutes: Long): TimeSpan =
    TimeSpan(minutes, TimeUnit.MINUTES)

fun now(): TimeSpan =
    TimeSpan(currentTimeMillis(), TimeUnit.MILLISECONDS)

fun currentTimeMillis(): Long =
    System.currentTimeMillis()

fun ofSeconds(seconds: Long): TimeSpan =
    TimeSpan(seconds, TimeUnit.SECONDS)

/**
 * Raises base to exp as a Double and truncates to whole seconds. For example, base 2 and exp 3
 * give 8 seconds.
 */
fun ofPowerSeconds(base: Int, exp: Int): TimeSpan =
    TimeSpan(base.toDouble().pow(exp.toDouble()).toLong(), TimeUnit.SECONDS)
