/*
 * Immutable holder of a coordinate pair, an address and a point-of-interest name, each final and
 * set once by a constructor.
 */
package cn.sydavo.xmgh.project.model.bean;

public final class LocationBean {
    public final String addr;
    public final double latitude;
    public final double longitude;
    public final String poiName;

    public LocationBean(double latitude, double longitude, String addr) {
        // The three-argument form stores an empty string in poiName, not null.
        this(latitude, longitude, addr, "");
    }

    public LocationBean(double latitude, double longitude, String addr, String poiName) {
        this.addr = addr;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiName = poiName;
    }
}
