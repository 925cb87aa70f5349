/*
 * Plain stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder), not the real SDK.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
