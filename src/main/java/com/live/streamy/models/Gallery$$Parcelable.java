/*
 * Moves a Gallery through a Parcel so it can be handed between screens, with read mirroring write
 * field for field. writeToParcel and the CREATOR each open a fresh IdentityCollection and call the
 * static write and read. Those static methods take the collection as a parameter, so a caller
 * parcelling a larger object graph can pass one map and keep shared Galleries shared.
 */
package com.live.streamy.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Gallery. Each instance is written as an identity key followed by id,
 * type, url, url_thumbnail, duration and the local uri.
 */
public class Gallery$$Parcelable
    implements Parcelable, ParcelWrapper<com.live.streamy.models.Gallery>
{

  private com.live.streamy.models.Gallery gallery;

  public Gallery$$Parcelable(com.live.streamy.models.Gallery gallery) {
    this.gallery = gallery;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(gallery, parcel, flags, new IdentityCollection());
  }

  /**
   * A Gallery already written in the same pass is written as its key only, so a shared instance
   * is read back as one object.
   */
  public static void write(com.live.streamy.models.Gallery gallery, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written in this pass; any other value is the key it
    // was written under earlier.
    int key = identityMap.getKey(gallery);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // The new key goes first so read can tell from it whether fields follow.
      parcel.writeInt(identityMap.put(gallery));
      // read() must consume the fields in this same order.
      parcel.writeInt(gallery.id);
      parcel.writeString(gallery.type);
      parcel.writeString(gallery.url);
      parcel.writeString(gallery.url_thumbnail);
      parcel.writeString(gallery.duration);
      parcel.writeParcelable(gallery.uri, flags);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.live.streamy.models.Gallery getParcel() {
    return gallery;
  }

  public static final Parcelable.Creator<Gallery$$Parcelable> CREATOR = new Parcelable.Creator<Gallery$$Parcelable>() {

    public Gallery$$Parcelable createFromParcel(Parcel parcel) {
      return new Gallery$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Gallery$$Parcelable[] newArray(int size) {
      return new Gallery$$Parcelable[size];
    }

  };

  public static com.live.streamy.models.Gallery read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    // A key already in the map means the object was built earlier in this pass; if it is only
    // reserved, that object is still being read, so reading stops.
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.live.streamy.models.Gallery) identityMap.get(key));
    }
    int realKey = identityMap.reserve();
    com.live.streamy.models.Gallery gallery;
    gallery = new com.live.streamy.models.Gallery();
    // The new object is registered before its fields are read, then stored under the parcel's key
    // at the end, so later references with that key get this same instance.
    identityMap.put(realKey, gallery);
    gallery.id = parcel.readInt();
    gallery.type = parcel.readString();
    gallery.url = parcel.readString();
    gallery.url_thumbnail = parcel.readString();
    gallery.duration = parcel.readString();
    // Passing Uri's class loader lets readParcelable build the Uri; a null uri comes back as null.
    gallery.uri = parcel.readParcelable(Uri.class.getClassLoader());
    identityMap.put(key, gallery);
    return gallery;
  }

}
