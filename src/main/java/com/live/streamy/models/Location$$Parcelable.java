/*
 * Lets a Location cross an Android Parcel by writing and reading its two doubles, using Parceler's
 * IdentityCollection to track instances. Each instance is written in full only once per pass. A
 * repeat of the same object writes just its integer key, and read hands back the object already
 * built for that key. write and read must keep the order latitude, then longitude.
 */
package com.live.streamy.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Location$$Parcelable
    implements Parcelable, ParcelWrapper<com.live.streamy.models.Location>
{

  private com.live.streamy.models.Location location;

  public Location$$Parcelable(com.live.streamy.models.Location location) {
    this.location = location;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts a fresh identity map, so keys are numbered from scratch.
    write(location, parcel, flags, new IdentityCollection());
  }

  public static void write(com.live.streamy.models.Location location, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key of -1 means this object has not yet been written in this pass.
    int key = identityMap.getKey(location);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // put assigns the object a new key, written ahead of the fields so that read can register
      // the object under it.
      parcel.writeInt(identityMap.put(location));
      parcel.writeDouble(location.latitude);
      parcel.writeDouble(location.longitude);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.live.streamy.models.Location getParcel() {
    return location;
  }

  public static final Parcelable.Creator<Location$$Parcelable> CREATOR = new Parcelable.Creator<Location$$Parcelable>() {

    public Location$$Parcelable createFromParcel(Parcel parcel) {
      return new Location$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Location$$Parcelable[] newArray(int size) {
      return new Location$$Parcelable[size];
    }

  };

  public static com.live.streamy.models.Location read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    // A known key that is still reserved means the object is still being built; the code treats
    // that as a loop and stops.
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.live.streamy.models.Location) identityMap.get(key));
    }
    // The slot is reserved and the new object stored in it before any field is read.
    int realKey = identityMap.reserve();
    com.live.streamy.models.Location location;
    location = new com.live.streamy.models.Location();
    identityMap.put(realKey, location);
    location.latitude = parcel.readDouble();
    location.longitude = parcel.readDouble();
    // The object is also stored under the key read from the parcel, so later records carrying that
    // key return this same object.
    identityMap.put(key, location);
    return location;
  }

}
