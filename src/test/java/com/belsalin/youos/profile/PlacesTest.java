/*
 * Tests the places screens: the list reached from the drawer, choosing the current place from a
 * row's icon, deleting a row, and adding or renaming a place on PlaceActivity's map. Server state
 * is written and read through me(), so it uses the app's own session. The current place is checked
 * on the Session from component(). myPlaces keeps only the server's places that carry no device
 * id, which is how the personal places are told apart from the device place.
 */
package com.belsalin.youos.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.places.PlaceActivity;
import com.belsalin.youos.ui.mine.places.PlaceListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** My places, the current one chosen or one deleted; a place added on the map and renamed. */
public class PlacesTest extends MineTestCase {

    /** The device place and a personal one; each can be made the current place, the personal one deleted. */
    @Test
    public void myPlacesChooseTheCurrentOneAndDeleteOne() throws Exception {
        MainActivity main = startAsGuest(1);
        // The place is written straight to the server before the list opens. With deviceSpecific
        // false it is stored as a personal place, so myPlaces can see it.
        me().send("POST", "/v1.0/location", "\"name\":\"Home\",\"deviceSpecific\":false,\"position\":{\"degreeN\":50.1,\"degreeE\":8.3}");
        Session session = component().session();
        PlaceListActivity places = openFromDrawer(main, R.id.places_item, PlaceListActivity.class);
        // Both rows must be present before any click: the personal "Home" and the device place
        // "Current location".
        idleUntil("my places", () -> withText(root(places), "Home") != null && withText(root(places), "Current location") != null);

        // withText returns the clickable row around the name, so the icon is looked up inside that
        // row. The assertion follows at once, so choosing a place must update the Session
        // synchronously.
        withText(root(places), "Home").findViewById(R.id.icon).performClick();
        assertEquals("Home", session.getCurrentPlaceName());
        withText(root(places), "Current location").findViewById(R.id.icon).performClick();
        // Choosing the device place makes the current place id equal the device place id.
        assertEquals(session.getDevicePlaceId(), session.getCurrentPlaceId());
        assertEquals("Current location", session.getCurrentPlaceName());

        withText(root(places), "Home").findViewById(R.id.delete).performClick();
        idleUntil("Home deleted", () -> withText(root(places), "Home") == null);
        // A textual check over the whole JSON array of personal places, so any field still
        // mentioning "Home" fails it.
        assertFalse(myPlaces().toString().contains("Home"));
    }

    /** A place picked on the map gets a name (OK stays off without one) and becomes current; then it is renamed. */
    @Test
    public void placeIsAddedOnTheMapAndRenamed() throws Exception {
        MainActivity main = startAsGuest(1);
        PlaceListActivity places = openFromDrawer(main, R.id.places_item, PlaceListActivity.class);
        places.findViewById(R.id.floatingActionButton).performClick();
        PlaceActivity add = launch(nextStarted(places), PlaceActivity.class);
        View mapView = add.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.getWidth() / 2f + 200, mapView.getHeight() / 2f, 0));
        // The confirm button stays disabled while the name field is empty.
        assertFalse(add.findViewById(R.id.confirm).isEnabled());
        ((EditText) add.findViewById(R.id.locationName)).setText("Gym");
        add.findViewById(R.id.confirm).performClick();
        idleUntil("the added place", add::isFinishing);
        // Relies on the new place being the first personal place the server returns.
        JsonObject gym = myPlaces().get(0).getAsJsonObject();
        assertTrue(gym.getAsJsonObject("position").get("degreeE").getAsDouble() > 8.2421);
        // A newly added place becomes the current place of the session.
        assertEquals(gym.get("id").getAsString(), component().session().getCurrentPlaceId());

        PlaceListActivity list = openFromDrawer(main, R.id.places_item, PlaceListActivity.class);
        tap(root(list), "Gym");
        PlaceActivity edit = launch(nextStarted(list), PlaceActivity.class);
        EditText name = edit.findViewById(R.id.locationName);
        // The edit screen opens with the stored name already filled in.
        assertEquals("Gym", name.getText().toString());
        name.setText("Fitness studio");
        edit.findViewById(R.id.confirm).performClick();
        idleUntil("the renamed place", edit::isFinishing);
        // A fresh list is opened so that the renamed row is loaded from the server.
        PlaceListActivity renamed = openFromDrawer(main, R.id.places_item, PlaceListActivity.class);
        idleUntil("the new name", () -> withText(root(renamed), "Fitness studio") != null);
    }

    /** My personal places on the server (device places left out). */
    private JsonArray myPlaces() throws Exception {
        JsonArray personal = new JsonArray();
        for (JsonElement place : me().get("/v1.0/location", "").getAsJsonArray("places")) {
            // Gson's get returns null for a missing key and JsonNull for an explicit null, so both
            // count as "no device".
            if (place.getAsJsonObject().get("deviceId") == null || place.getAsJsonObject().get("deviceId").isJsonNull()) {
                personal.add(place);
            }
        }
        return personal;
    }
}
