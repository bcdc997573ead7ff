/*
 * Hierarchical logger: the severity methods build a LogItem tagged with its category and push it
 * through process. Process drops items below levelFilter, hands the rest to every registered
 * handler, then forwards them to the parent logger, which filters again by its own level.
 * Builder-style items from createLogItem reach the same path through LogItem.log. Each logger's
 * monitor guards handler registration and dispatch.
 */
package ir.dorravo.internal.log

open class Logger(
        private val parent: Logger? = null,
        var levelFilter: LogLevel = LogLevel.INFO
) {
    /**
     * Inner class, so each item is bound to the Logger that created it, and log() routes back to
     * that logger.
     */
    open inner class LogItem(
            var message: String? = "",
            val tags: MutableSet<String> = mutableSetOf(),
            val level: LogLevel,
            var throwable: Throwable? = null,
            var overrideLevel: LogLevel? = null,
            var logData: Map<String, Any?> = emptyMap()
    ) {

        /**
         * Returns the same item so calls can be chained before log().
         */
        fun setThrowable(value: Throwable): LogItem {
            throwable = value
            return this
        }

        fun addTags(vararg values: String): LogItem {
            tags.addAll(values)
            return this
        }

        fun log() = dispatch(this@Logger, this)
    }

    /**
     * Handlers run in insertion order; addHandler appends under the logger's lock, which process
     * also holds while the handlers run.
     */
    val handlers: ArrayList<LogHandler> = ArrayList()

    @Synchronized
    fun addHandler(handler: LogHandler): Boolean{
        return handlers.add(handler)
    }

    private fun emit(logItem: LogItem) {
        // The comparison uses enum order, so with the default INFO filter, DEBUG and TRACE items
        // stop here; overrideLevel is not considered.
        if (logItem.level < levelFilter) return
        handlers.forEach {
            it.handle(logItem)
        }
        // The parent applies its own levelFilter, so an item accepted here can still be dropped
        // upstream: a WARN item passes a child set to INFO but not a parent set to ERROR.
        parent?.process(logItem)
    }

    @Synchronized
    private fun process(logItem: LogItem) {
        if (logItem.level < levelFilter) return
        emit(logItem)
    }

    /**
     * The error, warn, wtf, info, debug and trace helpers differ only in the level stamped on the
     * item; data pairs become logData, and a later duplicate key overwrites an earlier one.
     */
    fun error(
            category: String,
            message: String,
            error: Throwable?,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        message = message,
                        tags = mutableSetOf(category),
                        level = LogLevel.ERROR,
                        throwable = error,
                        logData = data.toMap()
                )
        )
    }

    fun error(
            category: String,
            throwable: Throwable?,
            vararg data: Pair<String, Any?>
    ) {
        // Without a message the item keeps the default empty string, so handlers see a blank
        // message next to the throwable.
        process(
                LogItem(
                        tags = mutableSetOf(category),
                        level = LogLevel.ERROR,
                        throwable = throwable,
                        logData = data.toMap()
                )
        )
    }

    fun error(
            category: String,
            message: String,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        message = message,
                        tags = mutableSetOf(category),
                        level = LogLevel.ERROR,
                        logData = data.toMap()
                )
        )
    }

    fun wtf(
            category: String,
            message: String,
            throwable: Throwable?,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        message = message,
                        tags = mutableSetOf(category),
                        level = LogLevel.WTF,
                        throwable = throwable,
                        logData = data.toMap()
                )
        )
    }

    fun warn(
            category: String,
            message: String,
            throwable: Throwable?,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        message = message,
                        tags = mutableSetOf(category),
                        level = LogLevel.WARN,
                        throwable = throwable,
                        logData = data.toMap()
                )
        )
    }

    fun warn(
            category: String,
            throwable: Throwable?,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        tags = mutableSetOf(category),
                        level = LogLevel.WARN,
                        throwable = throwable,
                        logData = data.toMap()
                )
        )
    }

    fun warn(
            category: String,
            message: String,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        message = message,
                        tags = mutableSetOf(category),
                        level = LogLevel.WARN,
                        logData = data.toMap()
                )
        )
    }

    fun info(
            category: String,
            message: String,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        message = message,
                        tags = mutableSetOf(category),
                        level = LogLevel.INFO,
                        logData = data.toMap()
                )
        )
    }

    fun debug(
            category: String,
            message: String,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        message = message,
                        tags = mutableSetOf(category),
                        level = LogLevel.DEBUG,
                        logData = data.toMap()
                )
        )
    }

    fun trace(
            category: String,
            message: String,
            vararg data: Pair<String, Any?>
    ) {
        process(
                LogItem(
                        message = message,
                        tags = mutableSetOf(category),
                        level = LogLevel.TRACE,
                        logData = data.toMap()
                )
        )
    }

    /**
     * Starts an ERROR item with an empty message and no tags; chain addTags and setThrowable, then
     * call log() to send it.
     */
    fun createLogItem() = LogItem(level = LogLevel.ERROR)

    companion object {
        // Lets LogItem reach the private process without exposing it.
        fun dispatch(logger: Logger, logItem: LogItem) {
            logger.process(logItem)
        }
    }

}
