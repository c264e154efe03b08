/*
 * Mutable latitude/longitude pair that converts to and from Google Maps LatLng and compares by
 * value. Both coordinates are nullable Doubles, and a position counts as set only when both are
 * present.
 */
package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Position
        implements
        Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson reads and writes this as degreeN and the longitude as degreeE, while Kryo identifies
     * them by tags 0 and 1.
     */
    @TaggedFieldSerializer.Tag(0)
    @SerializedName("degreeN")
    private Double latitude;

    @TaggedFieldSerializer.Tag(1)
    @SerializedName("degreeE")
    private Double longitude;

    public Position() {
    }

    public Position(LatLng latLng) {
        latitude = latLng.latitude;
        longitude = latLng.longitude;
    }

    public Position(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public synchronized Double getLatitude() {
        return latitude;
    }

    public synchronized void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public synchronized Double getLongitude() {
        return longitude;
    }

    public synchronized void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public synchronized boolean isSet() {
        return latitude != null && longitude != null;
    }

    /**
     * Both coordinates are unboxed here, so this needs isSet() to be true; a null coordinate
     * throws NullPointerException.
     */
    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    public void reset() {
        latitude = null;
        longitude = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Position position = (Position) o;
        // Each coordinate matches when both are null or both are equal Doubles, e.g. (1.0, null)
        // equals (1.0, null) but not (1.0, 2.0).
        return !(latitude != null ? !latitude.equals(position.latitude) : position.latitude != null) &&
                !(longitude != null ? !longitude.equals(position.longitude) : position.longitude != null);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the factor 31 and uses 0 for a null coordinate, so equal
        // positions give equal hashes.
        int result = latitude != null ? latitude.hashCode() : 0;
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }
}
