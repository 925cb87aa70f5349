/*
 * Plain stand-in for AMap's GeocodeResult (com.amap.api.services.geocoder), not the real SDK:
 * a type in the listener's signature; the app reads nothing from it.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
