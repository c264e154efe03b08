package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Place;

import java.util.List;

/**
 * The places of the current user, device places included.
 */
public class PlacesResponse {

    private List<Place> places;

    public List<Place> getPlaces() {
        return places;
    }
}
