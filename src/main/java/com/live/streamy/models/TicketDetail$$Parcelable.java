/*
 * Writes a TicketDetail into an Android Parcel and reads it back, one field at a time in a fixed
 * order. Each object gets an integer key from an IdentityCollection. The first write of an object
 * sends the key and then its fields, and any repeat of the same instance sends only the key, so
 * read returns the instance it already built. write and read must list the fields in exactly the
 * same order and encoding, or every later value is read from the wrong position.
 */
package com.live.streamy.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TicketDetail$$Parcelable implements Parcelable, ParcelWrapper<TicketDetail> {

    /**
     * Rebuilds the wrapper from a parcel, starting a fresh IdentityCollection so that keys from
     * other parcels never collide.
     */
    public static final Creator<TicketDetail$$Parcelable> CREATOR = new Creator<TicketDetail$$Parcelable>() {
        @Override
        public TicketDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new TicketDetail$$Parcelable(TicketDetail$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TicketDetail$$Parcelable[] newArray(int size) {
            return new TicketDetail$$Parcelable[size];
        }
    };
    private TicketDetail ticketDetail$$0;

    public TicketDetail$$Parcelable(TicketDetail ticketDetail$$2) {
        ticketDetail$$0 = ticketDetail$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new IdentityCollection for each top-level write, matching the one
        // createFromParcel uses.
        write(ticketDetail$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(TicketDetail object, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet written.
        int identity = identityCollection.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(object));
            parcel.writeString(object.venue_name);
            parcel.writeInt(object.no_of_seats);
            parcel.writeString(object.dress_code);
            parcel.writeString(object.end_time);
            parcel.writeString(object.event_address);
            parcel.writeString(object.ticketType);
            parcel.writeString(object.serialNo);
            parcel.writeString(object.start_time);
            // A nullable Double is written as a marker int: -1 for null, or 1 followed by the
            // value. For example, a total of 12.5 writes 1 then 12.5, while null writes -1 alone.
            if (object.total == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(object.total);
            }
            parcel.writeString(object.ticket_name);
            parcel.writeString(object.qrCode);
            if (object.price == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(object.price);
            }
            parcel.writeString(object.customer_email);
            parcel.writeString(object.event_name);
            parcel.writeString(object.statusTicket);
            parcel.writeLong(object.id);
            parcel.writeString(object.customer_name);
        }
    }

    @Override
    public TicketDetail getParcel() {
        return ticketDetail$$0;
    }

    public static TicketDetail read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A key that is still only reserved means this instance is still being built, so the
            // code throws instead of returning a half-filled object.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TicketDetail) identityCollection.get(identity);
        }
        TicketDetail ticketDetail$$1;
        // The new object is stored under a reserved key before its fields are read, and under the
        // key from the parcel once it is complete.
        int identity2 = identityCollection.reserve();
        ticketDetail$$1 = new TicketDetail();
        identityCollection.put(identity2, ticketDetail$$1);
        ticketDetail$$1.venue_name = parcel.readString();
        ticketDetail$$1.no_of_seats = parcel.readInt();
        ticketDetail$$1.dress_code = parcel.readString();
        ticketDetail$$1.end_time = parcel.readString();
        ticketDetail$$1.event_address = parcel.readString();
        ticketDetail$$1.ticketType = parcel.readString();
        ticketDetail$$1.serialNo = parcel.readString();
        ticketDetail$$1.start_time = parcel.readString();
        // Reads the marker first; a negative marker means null with no double after it, which
        // keeps the next readString aligned.
        ticketDetail$$1.total = (parcel.readInt() < 0 ? null : parcel.readDouble());
        ticketDetail$$1.ticket_name = parcel.readString();
        ticketDetail$$1.qrCode = parcel.readString();
        ticketDetail$$1.price = (parcel.readInt() < 0 ? null : parcel.readDouble());
        ticketDetail$$1.customer_email = parcel.readString();
        ticketDetail$$1.event_name = parcel.readString();
        ticketDetail$$1.statusTicket = parcel.readString();
        ticketDetail$$1.id = parcel.readLong();
        ticketDetail$$1.customer_name = parcel.readString();
        identityCollection.put(identity, ticketDetail$$1);
        return ticketDetail$$1;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
