/*
 * Plain mutable holder for a saved favourite. WakeMeUpRepository stores it as JSON by reflection,
 * so the field names below are the keys in stored data.
 */
package pelvarix.com.wakemeup.data;

/**
 * A marked or favourite place: its point, the radius in metres, its name and city.
 */
public class WakeUpLocation {

    /**
     * Renaming any field leaves values saved under the old name unread, and they come back as 0 or
     * null.
     */
    private double latitude;
    private double longitude;
    private int radius;
    private String locationName;
    private String city;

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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
