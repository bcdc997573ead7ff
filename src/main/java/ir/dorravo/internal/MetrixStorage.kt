/*
 * Wraps one private SharedPreferences file as property delegates and a self-saving list. Ints and
 * booleans map straight to preference types; objects and lists go through the JsonConverter's
 * Moshi and are kept as JSON strings. Every write uses apply: the change is visible in memory at
 * once and reaches disk in the background.
 */
package ir.dorravo.internal

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The SDK's persisted values, in one SharedPreferences file; objects and lists are kept as JSON.
 */
class MetrixStorage(private val json: JsonConverter, context: Context) {
    /**
     * Opened once per instance; every delegate and list this instance hands out reads and writes
     * this same file.
     */
    private val preferences = context.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE)

    /**
     * Each read goes to the preferences, so a value written under the same key by another delegate
     * is seen at once.
     */
    fun storedInt(key: String, default: Int) = object : ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getInt(key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) =
            preferences.edit().putInt(key, value).apply()
    }

    fun storedBoolean(key: String, default: Boolean) = object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getBoolean(key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing or unreadable value gives the default.
     */
    fun <T : Any> storedObject(key: String, default: T, cls: Class<T>) = object : ReadWriteProperty<Any?, T> {
        // Built once per delegate, not on every read.
        private val adapter = json.adapter(cls)

        // A stored string that fails to parse or parses to null gives the default; it is left in
        // place until the next write replaces it.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            preferences.getString(key, null)?.let { runCatching { adapter.fromJson(it) }.getOrNull() } ?: default

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
            preferences.edit().putString(key, adapter.toJson(value)).apply()
    }

    /**
     * A list that persists itself on every add, remove and clear, and on [StoredList.save] after
     * an element's fields change.
     */
    fun <T> storedList(key: String, cls: Class<T>): StoredList<T> {
        // The element class is passed at runtime so Moshi can build a List<T> adapter, e.g.
        // List<Event> goes through the polymorphic Event factory.
        val adapter: JsonAdapter<List<T>> = json.moshi.adapter(Types.newParameterizedType(List::class.java, cls))
        // Read once, here; an unreadable stored list starts empty and is overwritten by the first
        // save.
        val items = preferences.getString(key, null)?.let { runCatching { adapter.fromJson(it) }.getOrNull() }
        return StoredList(items.orEmpty().toMutableList()) { preferences.edit().putString(key, adapter.toJson(it)).apply() }
    }

    /**
     * AbstractMutableList builds add, remove, clear and iteration on these members, so every
     * change ends in a save; clearing 3 items runs removeAt 3 times and so saves 3 times.
     */
    class StoredList<T>(private val items: MutableList<T>, private val persist: (List<T>) -> Unit) :
        AbstractMutableList<T>() {
        override val size get() = items.size

        override fun get(index: Int) = items[index]

        override fun add(index: Int, element: T) = items.add(index, element).also { save() }

        override fun removeAt(index: Int) = items.removeAt(index).also { save() }

        override fun set(index: Int, element: T) = items.set(index, element).also { save() }

        /**
         * Writes the whole list as JSON; call it after changing an element's fields in place,
         * since that goes through no member here.
         */
        fun save() = persist(items)
    }
}
