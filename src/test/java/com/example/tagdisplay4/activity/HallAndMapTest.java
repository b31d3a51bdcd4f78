/*
 * Opens hall 1's detail, checks its name, address and introduction, then follows the address tap
 * into GeoGraphicalMap. There the geocoded point must become the only overlay's marker and the map
 * centre. A second test gives the map an address that fails to geocode and expects an error toast,
 * no overlay and no centre.
 */
package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Hall detail, and the map its address opens: geocoded, marked and centred. */
@RunWith(HostRunner.class)
public class HallAndMapTest {

	@Test
	public void hallDetailThenAddressOnMap() {
		// The hall id travels in the "hall" extra, and the name is polled because it fills in
		// after loading.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Detail_Hall.class).putExtra("hall", "1");
		Detail_Hall hall = Robolectric.buildActivity(Detail_Hall.class, i).setup().get();
		TextView name = (TextView) hall.findViewById(R.id.hall);
		assertTrue(Host.settle(5000, () -> "Riverside Art Hall".contentEquals(name.getText())));
		TextView address = (TextView) hall.findViewById(R.id.address);
		assertEquals("1 Riverside Avenue", address.getText().toString());
		assertEquals("Riverside Art Hall, 1 Riverside Avenue, Shanghai.",
				((TextView) hall.findViewById(R.id.introduction)).getText().toString());

		// Tapping the address must start GeoGraphicalMap. The same intent builds the map, so it
		// carries whatever extras the hall put in.
		address.performClick();
		Intent asked = shadowOf(hall).getNextStartedActivity();
		assertEquals(GeoGraphicalMap.class.getName(), asked.getComponent().getClassName());
		GeoGraphicalMap map = Robolectric.buildActivity(GeoGraphicalMap.class, asked).setup().get();
		// Geocoding is not immediate, so the test waits for exactly one overlay.
		assertTrue(Host.settle(2000, () -> map.mapView.getOverlays().size() == 1));
		// The first item of that overlay holds the marker. The centre must equal it, not just lie
		// near it.
		GeoPoint marker = ((ItemizedOverlay) map.mapView.getOverlays().get(0)).getAllItem().get(0).getPoint();
		assertEquals(new GeoPoint(31230400, 121473700), marker);
		assertEquals(marker, map.mapView.getController().getCenter());
	}

	@Test
	public void unknownAddressShowsErrorAndNoMarker() {
		// The map is started directly with the "city" and "addr" extras, using an address the
		// geocoder cannot resolve.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GeoGraphicalMap.class)
				.putExtra("city", "Shanghai").putExtra("addr", "404 Nowhere Road");
		GeoGraphicalMap map = Robolectric.buildActivity(GeoGraphicalMap.class, i).setup().get();
		// A toast is awaited first, because the failure is reported only after the lookup.
		assertTrue(Host.settle(2000, () -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("错误号：100", ShadowToast.getTextOfLatestToast());
		// A failed lookup leaves the map with no overlay and no centre.
		assertEquals(0, map.mapView.getOverlays().size());
		assertNull(map.mapView.getController().getCenter());
	}
}
