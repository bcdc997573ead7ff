package ir.dorravo.internal.reflection

/**
 * Reads a public static field by class and field name.
 */
fun readStatic(className: String, field: String): Any? = Class.forName(className).getField(field).get(null)
