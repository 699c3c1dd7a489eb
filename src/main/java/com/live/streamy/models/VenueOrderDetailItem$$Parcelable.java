/*
 * Writes a VenueOrderDetailItem into an Android Parcel and reads it back, using the same
 * IdentityCollection key scheme as TicketDetail$$Parcelable: a first write sends a key and then
 * the fields, and a repeat sends only the key. Its paymentMethod is handed to
 * PaymentMethod$$Parcelable with the same collection, so the nested object's keys share one
 * numbering with this one. The four values must be read in the same order they are written.
 */
package com.live.streamy.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VenueOrderDetailItem$$Parcelable implements Parcelable, ParcelWrapper<VenueOrderDetailItem> {

    /**
     * Each top-level read starts its own IdentityCollection.
     */
    public static final Creator<VenueOrderDetailItem$$Parcelable> CREATOR = new Creator<VenueOrderDetailItem$$Parcelable>() {
        @Override
        public VenueOrderDetailItem$$Parcelable createFromParcel(Parcel parcel) {
            return new VenueOrderDetailItem$$Parcelable(VenueOrderDetailItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VenueOrderDetailItem$$Parcelable[] newArray(int size) {
            return new VenueOrderDetailItem$$Parcelable[size];
        }
    };
    private VenueOrderDetailItem venueOrderDetailItem$$0;

    @SuppressWarnings("unchecked")
    public VenueOrderDetailItem$$Parcelable(VenueOrderDetailItem venueOrderDetailItem$$2) {
        venueOrderDetailItem$$0 = venueOrderDetailItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(venueOrderDetailItem$$0, parcel, flags, new IdentityCollection());
    }

    @SuppressWarnings("unchecked")
    public static void write(VenueOrderDetailItem object, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(object));
            parcel.writeString(object.venueName);
            parcel.writeString(object.venueLogo);
            // Passes flags and identityCollection through, so a PaymentMethod instance met twice
            // in one write is keyed rather than repeated.
            PaymentMethod$$Parcelable.write(object.paymentMethod, parcel, flags, identityCollection);
            // orderTotal is an int, so it needs no null marker, unlike the Double fields of
            // TicketDetail.
            parcel.writeInt(object.orderTotal);
        }
    }

    @Override
    public VenueOrderDetailItem getParcel() {
        return venueOrderDetailItem$$0;
    }

    @SuppressWarnings("unchecked")
    public static VenueOrderDetailItem read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VenueOrderDetailItem) identityCollection.get(identity);
        }
        VenueOrderDetailItem venueOrderDetailItem$$1;
        // Registers the new object under a reserved key before reading its fields, since the
        // nested PaymentMethod read uses the same collection while this object is still
        // incomplete.
        int identity2 = identityCollection.reserve();
        venueOrderDetailItem$$1 = new VenueOrderDetailItem();
        identityCollection.put(identity2, venueOrderDetailItem$$1);
        venueOrderDetailItem$$1.venueName = parcel.readString();
        venueOrderDetailItem$$1.venueLogo = parcel.readString();
        venueOrderDetailItem$$1.paymentMethod = PaymentMethod$$Parcelable.read(parcel, identityCollection);
        venueOrderDetailItem$$1.orderTotal = parcel.readInt();
        // Stores the finished object under the key read from the parcel, so later back-references
        // to that key return it.
        identityCollection.put(identity, venueOrderDetailItem$$1);
        return venueOrderDetailItem$$1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
