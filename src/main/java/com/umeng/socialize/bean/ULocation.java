/*
 * Holds a latitude/longitude pair and can be passed through a Parcel. It can be built from an
 * Android Location or from the "(longitude,latitude)" text that toString produces. Each build
 * method returns null instead of throwing when its input cannot be used.
 */
package com.umeng.socialize.bean;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class ULocation
  implements Parcelable
{
  private double latitude;
  private double longitude;
  /**
   * The Parcelable contract requires this static field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<ULocation> CREATOR = new l();

  public ULocation(double latitude, double longitude)
  {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * Reads latitude and then longitude, the same order writeToParcel writes them, so the two
   * methods must change together.
   */
  ULocation(Parcel in) {
    this.latitude = in.readDouble();
    this.longitude = in.readDouble();
  }

  public static ULocation build(Location location) {
    ULocation loc = null;
    try {
      // A coordinate of exactly 0.0 on either axis yields null. A null location also yields null,
      // through the caught exception.
      if ((location.getLatitude() == 0.0D) || (location.getLongitude() == 0.0D)) {
        return loc;
      }loc = new ULocation(location.getLatitude(), location.getLongitude());
    }
    catch (Exception e)
    {
    }
    return loc;
  }

  public static ULocation build(String locationString)
  {
    ULocation loc = null;
    try {
      // Drops the first and last characters (the parentheses), then reads longitude first, as
      // toString writes it: "(116.4,39.9)" gives longitude 116.4 and latitude 39.9. Null,
      // too-short or non-numeric text is caught and returns null.
      locationString = locationString.substring(1, locationString.length() - 1);
      String[] position = locationString.split(",");
      loc = new ULocation(Double.parseDouble(position[1]), Double.parseDouble(position[0]));
    }
    catch (Exception e) {
    }
    return loc;
  }

  /**
   * 0 means the parcel holds no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  public double getLatitude() {
    return this.latitude;
  }

  public double getLongitude() {
    return this.longitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public String toString() {
    return "(" + this.longitude + "," + this.latitude + ")";
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(this.latitude);
    dest.writeDouble(this.longitude);
  }
}
