package com.google.android.gms.nearby.messages.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.BleSignal;
import com.google.android.gms.nearby.messages.Distance;
import com.google.android.gms.nearby.messages.Message;

/**
 * Stand-in for the nearby messages API's update of one message, under the names the client reads:
 * flags saying what happened (1 found, 2 lost, 4 distance, 8 BLE signal, 16 filter), the message,
 * its distance and its BLE signal.
 */
public final class Update implements Parcelable {
    public static final Creator<Update> CREATOR = new Creator<Update>() {
        @Override
        public Update createFromParcel(Parcel in) {
            int flags = in.readInt();
            Message message = new Message(in.createByteArray());
            double meters = in.readDouble();
            int rssi = in.readInt();
            return new Update(flags, message, Double.isNaN(meters) ? null : new Distance(meters),
                    rssi == Integer.MIN_VALUE ? null : new BleSignal(rssi));
        }

        @Override
        public Update[] newArray(int size) {
            return new Update[size];
        }
    };
    private final int flags;
    public final Message zzc;
    public final Distance zzd;
    public final BleSignal zze;

    public Update(int flags, Message message, Distance distance, BleSignal bleSignal) {
        this.flags = flags;
        this.zzc = message;
        this.zzd = distance;
        this.zze = bleSignal;
    }

    public boolean zza(int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields as plain parcel values, with NaN for no distance and Integer.MIN_VALUE for
     * no signal, where the real class writes safe-parcel fields; createFromParcel above reads the
     * same layout back.
     */
    @Override
    public void writeToParcel(Parcel out, int parcelFlags) {
        out.writeInt(flags);
        out.writeByteArray(zzc.getContent());
        out.writeDouble(zzd == null ? Double.NaN : zzd.getMeters());
        out.writeInt(zze == null ? Integer.MIN_VALUE : zze.getRssi());
    }
}
