package com.live.streamy.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PaymentMethod. Each instance is written as an identity key followed by
 * id and name. A null method is written as key 0, which IdentityCollection keeps for null.
 */
public class PaymentMethod$$Parcelable
    implements Parcelable, ParcelWrapper<com.live.streamy.models.PaymentMethod>
{

  private com.live.streamy.models.PaymentMethod paymentMethod;

  public PaymentMethod$$Parcelable(com.live.streamy.models.PaymentMethod paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(paymentMethod, parcel, flags, new IdentityCollection());
  }

  /**
   * A method already written in the same pass is written as its key only, so orders sharing one
   * PaymentMethod instance get it back shared.
   */
  public static void write(com.live.streamy.models.PaymentMethod paymentMethod, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(paymentMethod);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(paymentMethod));
      // Id first, then name; read() must consume them in this same order.
      parcel.writeInt(paymentMethod.id);
      parcel.writeString(paymentMethod.name);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.live.streamy.models.PaymentMethod getParcel() {
    return paymentMethod;
  }

  public static final Parcelable.Creator<PaymentMethod$$Parcelable> CREATOR = new Parcelable.Creator<PaymentMethod$$Parcelable>() {

    public PaymentMethod$$Parcelable createFromParcel(Parcel parcel) {
      return new PaymentMethod$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public PaymentMethod$$Parcelable[] newArray(int size) {
      return new PaymentMethod$$Parcelable[size];
    }

  };

  /**
   * A known key returns the instance already built (null for key 0). A key that is still only
   * reserved means its object is mid-read, so reading stops with ParcelerRuntimeException.
   */
  public static com.live.streamy.models.PaymentMethod read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.live.streamy.models.PaymentMethod) identityMap.get(key));
    }
    int realKey = identityMap.reserve();
    com.live.streamy.models.PaymentMethod paymentMethod;
    paymentMethod = new com.live.streamy.models.PaymentMethod();
    identityMap.put(realKey, paymentMethod);
    paymentMethod.id = parcel.readInt();
    paymentMethod.name = parcel.readString();
    // Stores the object under the key from the stream, so later repeats of that key resolve to it.
    identityMap.put(key, paymentMethod);
    return paymentMethod;
  }

}
