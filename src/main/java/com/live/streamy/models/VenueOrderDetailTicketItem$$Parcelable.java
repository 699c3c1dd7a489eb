/*
 * Carries a VenueOrderDetailTicketItem across an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static write
 * and read, which in turn call PaymentMethod$$Parcelable.write and read with that same collection
 * for the payment method. The collection gives each object instance an integer identity, so an
 * instance met again in the same parcel is written as that integer alone and read back as the same
 * Java object. A Parcel holds no field names, so read must consume values in exactly the order
 * write produced them.
 */
package com.live.streamy.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VenueOrderDetailTicketItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.live.streamy.models.VenueOrderDetailTicketItem>
{

    private com.live.streamy.models.VenueOrderDetailTicketItem venueOrderDetailTicketItem$$0;
    /**
     * Android calls createFromParcel to rebuild the wrapper; a new IdentityCollection per parcel
     * keeps identities from separate parcels apart.
     */
    public final static Creator<VenueOrderDetailTicketItem$$Parcelable> CREATOR = new Creator<VenueOrderDetailTicketItem$$Parcelable>() {


        public VenueOrderDetailTicketItem$$Parcelable createFromParcel(Parcel parcel) {
            return new VenueOrderDetailTicketItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public VenueOrderDetailTicketItem$$Parcelable[] newArray(int size) {
            return new VenueOrderDetailTicketItem$$Parcelable[size] ;
        }

    }
    ;

    public VenueOrderDetailTicketItem$$Parcelable(com.live.streamy.models.VenueOrderDetailTicketItem item) {
        this.venueOrderDetailTicketItem$$0 = item;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(venueOrderDetailTicketItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int identity first: if identityMap already knows item, that number alone is
     * written; otherwise put assigns a new one and the ten fields follow.
     */
    public static void write(com.live.streamy.models.VenueOrderDetailTicketItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(item);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(item));
            // This field order is mirrored in read; adding, removing or moving a field here needs
            // the same change there, or every later value is read as the wrong type.
            parcel .writeFloat(item .total);
            parcel .writeInt(item .numberOfSeats);
            parcel .writeString(item .timezone);
            parcel .writeFloat(item .price);
            parcel .writeString(item .eventName);
            PaymentMethod$$Parcelable.write(item .paymentMethod, parcel, flags, identityMap);
            parcel .writeString(item .startTime);
            parcel .writeLong(item .id);
            parcel .writeString(item .endTime);
            parcel .writeLong(item .ticketId);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public com.live.streamy.models.VenueOrderDetailTicketItem getParcel() {
        return venueOrderDetailTicketItem$$0;
    }

    /**
     * Reads the identity; a finished instance is returned as is, a reserved but unfinished one
     * throws ParcelerRuntimeException, and an unseen identity builds a fresh item.
     */
    public static com.live.streamy.models.VenueOrderDetailTicketItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.live.streamy.models.VenueOrderDetailTicketItem) identityMap .get(identity));
        } else {
            int reservation = identityMap .reserve();
            com.live.streamy.models.VenueOrderDetailTicketItem item = new com.live.streamy.models.VenueOrderDetailTicketItem();
            // The item is held under the reserved slot while its fields, including the nested
            // PaymentMethod, are read, then stored under the parcel's identity so later references
            // to that number return this same object.
            identityMap .put(reservation, item);
            item .total = parcel .readFloat();
            item .numberOfSeats = parcel .readInt();
            item .timezone = parcel .readString();
            item .price = parcel .readFloat();
            item .eventName = parcel .readString();
            item .paymentMethod = PaymentMethod$$Parcelable.read(parcel, identityMap);
            item .startTime = parcel .readString();
            item .id = parcel .readLong();
            item .endTime = parcel .readString();
            item .ticketId = parcel .readLong();
            identityMap .put(identity, item);
            return item;
        }
    }

}
