/*
 * Holds one SIM's facts as an immutable value; two instances are equal whenever all four fields
 * match.
 */
package com.yandex.metrica.impl.subscription;

import java.util.Objects;

/** One active SIM subscription: its MCC and MNC, whether data roaming is on, and its carrier. */
public final class SimInfo {
    public final Integer mcc;
    public final Integer mnc;
    public final boolean dataRoaming;
    public final String carrierName;

    public SimInfo(Integer mcc, Integer mnc, boolean dataRoaming, String carrierName) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.dataRoaming = dataRoaming;
        this.carrierName = carrierName;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof SimInfo)) {
            return false;
        }
        SimInfo that = (SimInfo) other;
        // Objects.equals lets a null MCC, MNC or carrier match another null.
        return dataRoaming == that.dataRoaming && Objects.equals(mcc, that.mcc)
            && Objects.equals(mnc, that.mnc) && Objects.equals(carrierName, that.carrierName);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal values hash alike.
        return Objects.hash(mcc, mnc, dataRoaming, carrierName);
    }

    @Override
    public String toString() {
        return "SimInfo(mcc=" + mcc + ", mnc=" + mnc + ", dataRoaming=" + dataRoaming
            + ", carrierName=" + carrierName + ")";
    }
}
