/*
 * Plain holder that GoogleClientController reads to build a Geofence and WakeMeUpRepository stores
 * as JSON. Gson uses the field names as keys, so renaming one leaves saved fences reading 0 or
 * null for it.
 */
package pelvarix.com.wakemeup.location;

/**
 * A circle to watch: its key, centre, radius in metres, dwelling time in milliseconds and type
 * (0 watches for arriving, any other for leaving).
 */
public class NamedFence {

    /**
     * Also serves as the geofence request id, so two fences sharing a key replace each other.
     */
    private String fenceKey;
    private double latitude;
    private double longitude;
    private int radius;
    private int dwellingTime;
    /**
     * GoogleClientController compares this only against 0, so every non-zero value means leaving.
     */
    private int fenceType;

    public String getFenceKey() {
        return fenceKey;
    }

    public void setFenceKey(String fenceKey) {
        this.fenceKey = fenceKey;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getDwellingTime() {
        return dwellingTime;
    }

    public void setDwellingTime(int dwellingTime) {
        this.dwellingTime = dwellingTime;
    }

    public int getFenceType() {
        return fenceType;
    }

    public void setFenceType(int fenceType) {
        this.fenceType = fenceType;
    }
}
