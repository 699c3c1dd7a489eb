/*
 * Carries a MyTicket across an Android Parcel by writing its public fields one by one and
 * rebuilding them in the same order. Parceler's IdentityCollection makes sure each instance is
 * written in full only once. The nested TicketDetail list goes through TicketDetail$$Parcelable
 * using the same identity map, so a detail that appears more than once comes back as one object.
 * writeToParcel and CREATOR each start a fresh map per top-level call, while the static write and
 * read join a map owned by an outer caller. A Parcel carries no field names, so any field added to
 * MyTicket needs a matching write and read at the same position.
 */
package com.live.streamy.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyTicket$$Parcelable
    implements Parcelable, ParcelWrapper<com.live.streamy.models.MyTicket>
{
    private com.live.streamy.models.MyTicket ticket;

    public MyTicket$$Parcelable(com.live.streamy.models.MyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map per top-level write means key numbering starts over for each parcel.
        write(ticket, parcel, flags, new IdentityCollection());
    }

    public static void write(com.live.streamy.models.MyTicket ticket, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection) {
        // getKey returns -1 for a ticket not yet in this map. Any other value means the ticket was
        // already written, so only its key goes out and the fields are skipped.
        int key = identityCollection.getKey(ticket);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put records the ticket and its new key before the fields are written, so a later
            // reference to this ticket in the same pass is written as just the key.
            parcel.writeInt(identityCollection.put(ticket));

            parcel.writeString(ticket.country);
            parcel.writeString(ticket.zipCode);
            parcel.writeString(ticket.sentRateEmail);
            parcel.writeString(ticket.city);
            parcel.writeString(ticket.youtubeStreamUrl);
            parcel.writeString(ticket.wowzaStreamUrl);
            parcel.writeString(ticket.latitude);
            parcel.writeString(ticket.rating);
            parcel.writeString(ticket.description);
            parcel.writeString(ticket.dressCode);
            parcel.writeString(ticket.createdAt);
            parcel.writeString(ticket.facebookStreamUrl);
            parcel.writeString(ticket.street);

            // A null list is written as size -1 so that read can restore null instead of an empty
            // list. An empty list writes 0 and reads back as an empty list.
            if (ticket.stickets == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(ticket.stickets.size());
                for (com.live.streamy.models.TicketDetail ticketDO : ticket.stickets) {
                    // Each detail uses the shared identity map, so a detail already written
                    // anywhere in this pass is written as its key only.
                    TicketDetail$$Parcelable.write(ticketDO, parcel, flags, identityCollection);
                }
            }

            parcel.writeString(ticket.photoThumbnail);
            parcel.writeString(ticket.startTime);
            parcel.writeString(ticket.currency);
            // id is the only long in the sequence; read must call readLong at this same spot, or
            // every field after it shifts.
            parcel.writeLong(ticket.id);
            parcel.writeString(ticket.state);
            parcel.writeString(ticket.gallery);
            parcel.writeString(ticket.longitude);
            parcel.writeString(ticket.updatedAt);
            parcel.writeString(ticket.saleStartTime);
            parcel.writeString(ticket.address);
            parcel.writeString(ticket.wowzaStreamId);

            parcel.writeString(ticket.timeZone);
            parcel.writeString(ticket.photo);
            parcel.writeString(ticket.saleEndTime);
            parcel.writeString(ticket.venueName);
            parcel.writeString(ticket.venueDd);
            parcel.writeString(ticket.phoneNumber);
            parcel.writeString(ticket.districtId);
            parcel.writeString(ticket.name);
            parcel.writeString(ticket.suburb);
            parcel.writeString(ticket.numberOfRating);
            parcel.writeString(ticket.endTime);
            parcel.writeString(ticket.soldSeats);
            parcel.writeString(ticket.status);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.live.streamy.models.MyTicket getParcel() {
        return ticket;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper from a parcel.
     */
    public static final Parcelable.Creator<MyTicket$$Parcelable> CREATOR = new Parcelable.Creator<MyTicket$$Parcelable>() {

        public MyTicket$$Parcelable createFromParcel(Parcel parcel) {
            return new MyTicket$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MyTicket$$Parcelable[] newArray(int size) {
            return new MyTicket$$Parcelable[size];
        }
    };

    public static com.live.streamy.models.MyTicket read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // A key already in the map means this ticket was built earlier in the pass and is returned
        // as is. A key that is still reserved means the ticket is mid-build, which the code
        // rejects as a loop.
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.live.streamy.models.MyTicket) identityMap.get(key));
        }
        // The next slot is reserved and the new ticket stored in it before any field is read, so
        // the ticket is registered early in the identity map.
        int realKey = identityMap.reserve();
        com.live.streamy.models.MyTicket ticket;
        ticket = new com.live.streamy.models.MyTicket();
        identityMap.put(realKey, ticket);

        ticket.country = parcel.readString();
        ticket.zipCode = parcel.readString();
        ticket.sentRateEmail = parcel.readString();
        ticket.city = parcel.readString();
        ticket.youtubeStreamUrl = parcel.readString();
        ticket.wowzaStreamUrl = parcel.readString();
        ticket.latitude = parcel.readString();
        ticket.rating = parcel.readString();
        ticket.description = parcel.readString();
        ticket.dressCode = parcel.readString();
        ticket.createdAt = parcel.readString();
        ticket.facebookStreamUrl = parcel.readString();
        ticket.street = parcel.readString();

        // A size of -1 gives a null list, and since the loop only runs while i is below the size,
        // it never touches that null list. For example, a size of 2 reads two TicketDetail records
        // in order.
        int loadedSize = parcel.readInt();
        List<com.live.streamy.models.TicketDetail> loadedTickets = loadedSize < 0 ? null : new ArrayList<com.live.streamy.models.TicketDetail>(loadedSize);
        for (int i = 0; i < loadedSize; i++) {
            loadedTickets.add(TicketDetail$$Parcelable.read(parcel, identityMap));
        }

        ticket.stickets = loadedTickets;
        ticket.photoThumbnail = parcel.readString();
        ticket.startTime = parcel.readString();
        ticket.currency = parcel.readString();
        ticket.id = parcel.readLong();
        ticket.state = parcel.readString();
        ticket.gallery = parcel.readString();
        ticket.longitude = parcel.readString();
        ticket.updatedAt = parcel.readString();
        ticket.saleStartTime = parcel.readString();
        ticket.address = parcel.readString();
        ticket.wowzaStreamId = parcel.readString();

        ticket.timeZone = parcel.readString();
        ticket.photo = parcel.readString();
        ticket.saleEndTime = parcel.readString();
        ticket.venueName = parcel.readString();
        ticket.venueDd = parcel.readString();
        ticket.phoneNumber = parcel.readString();
        ticket.districtId = parcel.readString();
        ticket.name = parcel.readString();
        ticket.suburb = parcel.readString();
        ticket.numberOfRating = parcel.readString();
        ticket.endTime = parcel.readString();
        ticket.soldSeats = parcel.readString();
        ticket.status = parcel.readString();

        // The ticket is also stored under the key read from the parcel, so later records carrying
        // that key return this same ticket.
        identityMap.put(key, ticket);
        return ticket;
    }
}
