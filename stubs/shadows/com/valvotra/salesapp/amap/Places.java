package com.valvotra.salesapp.amap;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The place list (stubs/places.json) that stands in for AMap's map data: POI search finds places
 * by keyword, reverse geocoding and the location fix describe a point by the places around it.
 */
final class Places {
    /** Farther than this from every place, a point lies in no known city (its address is empty). */
    private static final double KNOWN_AREA_METERS = 20000;
    /** A point this close to a place is at that place (its building). */
    private static final double AT_PLACE_METERS = 30;

    static final class Place {
        String name;
        String address;
        double latitude;
        double longitude;
        String province;
        String city;
        String cityCode;
        String district;
        String township;
        String street;
    }

    private static List<Place> places;

    private Places() {
    }

    static synchronized List<Place> all() {
        if (places == null) {
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs/places.json"), StandardCharsets.UTF_8)) {
                places = Arrays.asList(new Gson().fromJson(reader, Place[].class));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read stubs/places.json", e);
            }
        }
        return places;
    }

    /** The place nearest to the point, or null when the point lies outside the known area. */
    static Place nearest(double latitude, double longitude) {
        Place best = null;
        for (Place place : all()) {
            if (best == null || meters(place, latitude, longitude) < meters(best, latitude, longitude)) {
                best = place;
            }
        }
        return best == null || meters(best, latitude, longitude) > KNOWN_AREA_METERS ? null : best;
    }

    /** Places whose name holds the keyword, in the city given by its code or name (any city when blank). */
    static List<Place> search(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            boolean inCity = city == null || city.isEmpty() || city.equals(place.cityCode) || city.equals(place.city);
            if (inCity && place.name.contains(keyword)) {
                found.add(place);
            }
        }
        return found;
    }

    /** What reverse geocoding says of a point: its region, the building there, the POIs within the radius (nearest first). */
    static RegeocodeAddress describe(double latitude, double longitude, double radius) {
        RegeocodeAddress address = new RegeocodeAddress();
        Place near = nearest(latitude, longitude);
        address.setProvince(near == null ? "" : near.province);
        address.setCity(near == null ? "" : near.city);
        address.setCityCode(near == null ? "" : near.cityCode);
        address.setDistrict(near == null ? "" : near.district);
        address.setTownship(near == null ? "" : near.township);
        address.setBuilding(near != null && meters(near, latitude, longitude) <= AT_PLACE_METERS ? near.name : "");
        address.setFormatAddress(near == null ? "" : near.province + near.city + near.district + near.township);
        List<Place> around = new ArrayList<>();
        for (Place place : all()) {
            if (meters(place, latitude, longitude) <= radius) {
                around.add(place);
            }
        }
        around.sort((a, b) -> Double.compare(meters(a, latitude, longitude), meters(b, latitude, longitude)));
        List<PoiItem> pois = new ArrayList<>();
        for (Place place : around) {
            pois.add(poi(place, latitude, longitude));
        }
        address.setPois(pois);
        return address;
    }

    static PoiItem poi(Place place, double fromLatitude, double fromLongitude) {
        PoiItem item = new PoiItem(place.name, new LatLonPoint(place.latitude, place.longitude), place.name, place.address);
        item.setProvinceName(place.province);
        item.setCityName(place.city);
        item.setCityCode(place.cityCode);
        item.setAdName(place.district);
        item.setDistance((int) Math.round(meters(place, fromLatitude, fromLongitude)));
        return item;
    }

    static double meters(Place place, double latitude, double longitude) {
        double dLat = Math.toRadians(place.latitude - latitude);
        double dLng = Math.toRadians(place.longitude - longitude) * Math.cos(Math.toRadians(latitude));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
