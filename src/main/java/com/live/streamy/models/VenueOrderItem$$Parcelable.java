/*
 * Carries a VenueOrderItem across an Android Parcel: a fresh IdentityCollection per parcel, an int
 * identity before each object, the fields in a fixed order, and the payment method written and
 * read through PaymentMethod$$Parcelable with the shared collection. Because a Parcel stores no
 * field names, write and read must list the eight fields in the same order.
 */
package com.live.streamy.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VenueOrderItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.live.streamy.models.VenueOrderItem>
{

    private com.live.streamy.models.VenueOrderItem venueOrderItem$$0;
    public final static Creator<VenueOrderItem$$Parcelable> CREATOR = new Creator<VenueOrderItem$$Parcelable>() {


        public VenueOrderItem$$Parcelable createFromParcel(Parcel parcel) {
            return new VenueOrderItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public VenueOrderItem$$Parcelable[] newArray(int size) {
            return new VenueOrderItem$$Parcelable[size] ;
        }

    }
    ;

    public VenueOrderItem$$Parcelable(com.live.streamy.models.VenueOrderItem item) {
        this.venueOrderItem$$0 = item;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(venueOrderItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already written to this parcel costs only its identity int; a new one gets the
     * identity from put followed by its fields.
     */
    public static void write(com.live.streamy.models.VenueOrderItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(item);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(item));
            // Order here must match read exactly; moving one line shifts every later value onto
            // the wrong field.
            parcel .writeString(item .venueName);
            parcel .writeString(item .createdAt);
            parcel .writeFloat(item .total);
            parcel .writeString(item .phoneNumber);
            parcel .writeString(item .customerEmail);
            PaymentMethod$$Parcelable.write(item .paymentMethod, parcel, flags, identityMap);
            parcel .writeLong(item .id);
            parcel .writeString(item .customerName);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public com.live.streamy.models.VenueOrderItem getParcel() {
        return venueOrderItem$$0;
    }

    /**
     * Throws ParcelerRuntimeException when the identity is reserved but its object is not
     * finished; otherwise returns the known instance or builds a new one.
     */
    public static com.live.streamy.models.VenueOrderItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.live.streamy.models.VenueOrderItem) identityMap .get(identity));
        } else {
            int reservation = identityMap .reserve();
            com.live.streamy.models.VenueOrderItem item = new com.live.streamy.models.VenueOrderItem();
            // Holding the new item under the reservation before reading fields, then under the
            // read identity at the end, lets later occurrences of that identity in the parcel
            // resolve to this instance.
            identityMap .put(reservation, item);
            item .venueName = parcel .readString();
            item .createdAt = parcel .readString();
            item .total = parcel .readFloat();
            item .phoneNumber = parcel .readString();
            item .customerEmail = parcel .readString();
            item .paymentMethod = PaymentMethod$$Parcelable.read(parcel, identityMap);
            item .id = parcel .readLong();
            item .customerName = parcel .readString();
            identityMap .put(identity, item);
            return item;
        }
    }

}
