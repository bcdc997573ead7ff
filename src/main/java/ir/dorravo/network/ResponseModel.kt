package ir.dorravo.network

/**
 * The engagement call's answer; no field of it is read.
 */
class ResponseModel
