package com.google.android.gms.nearby.exposurenotification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Stand-in for the exposure notification API's diagnosis-keys data mapping: the infectiousness for
 * each number of days since symptom onset, sent through a parcel.
 */
public final class DiagnosisKeysDataMapping implements Parcelable {
    public static final Creator<DiagnosisKeysDataMapping> CREATOR = new Creator<DiagnosisKeysDataMapping>() {
        @Override
        public DiagnosisKeysDataMapping createFromParcel(Parcel parcel) {
            return new DiagnosisKeysDataMapping(parcel.createIntArray());
        }

        @Override
        public DiagnosisKeysDataMapping[] newArray(int size) {
            return new DiagnosisKeysDataMapping[size];
        }
    };
    /**
     * Only this array is kept and parcelled, while the library's class also holds the report type
     * and infectiousness used when onset is missing.
     */
    private final int[] daysSinceOnsetToInfectiousness;

    public DiagnosisKeysDataMapping(int[] daysSinceOnsetToInfectiousness) {
        this.daysSinceOnsetToInfectiousness = daysSinceOnsetToInfectiousness;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DiagnosisKeysDataMapping
                && Arrays.equals(daysSinceOnsetToInfectiousness, ((DiagnosisKeysDataMapping) other).daysSinceOnsetToInfectiousness);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(daysSinceOnsetToInfectiousness);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeIntArray(daysSinceOnsetToInfectiousness);
    }
}
