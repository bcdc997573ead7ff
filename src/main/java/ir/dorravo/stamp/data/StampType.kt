/*
 * Each constant's stampName is the key StampedParcel writes before that stamp's JSON inside
 * metaData; e.g. DEVICE_INFO_STAMP appears as "device".
 */
package ir.dorravo.stamp.data

enum class StampType(val stampName: String) {
    ACQUISITION_INFO_STAMP("acquisition"),
    APP_INFO_STAMP("app"),
    REFERRER_INFO_STAMP("referrer"),
    LOCATION_INFO_STAMP("location"),
    CONNECTION_INFO_STAMP("connection"),
    DEVICE_INFO_STAMP("device"),
    SIM_INFO_STAMP("sim"),
    USER_INFO_STAMP("user"),
    SYSTEM_ATTRIBUTES_STAMP("systemAttr"),
    USER_GLOBAL_ATTRIBUTES_STAMP("userAttr"),
    REFERRERS_LIST_STAMP("referrers"),
    CONFIG_STAMP("config")
}
