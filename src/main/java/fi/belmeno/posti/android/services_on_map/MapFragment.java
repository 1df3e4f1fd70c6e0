/*
 * Hosts a Google map view in a fragment, forwarding the fragment's lifecycle to it, and marks
 * service places near a point. When the map is ready it shows the start point, and showAddress
 * moves it to a geocoded address. Each move queries the map service in the background and replaces
 * all markers. setServiceVisible hides or shows markers by place type and keeps that choice for
 * later loads.
 */
package fi.belmeno.posti.android.services_on_map;

import android.app.Fragment;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.model.map.Coordinate;
import fi.belmeno.posti.android.soap.model.map.FindLocationsByCoordinatesRequest;
import fi.belmeno.posti.android.soap.model.map.PostiLocation;
import fi.belmeno.posti.android.task.BackgroundTask;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The map of the service places near the shown point (Helsinki centre at first): they are loaded
 * from the map service, and each kind can be hidden.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback {
    private static final LatLng START = new LatLng(60.1699, 24.9384);

    /**
     * Null until onMapReady, and showPlacesAround does nothing while it is null.
     */
    private GoogleMap map;
    private MapView mapView;
    /**
     * The place types the user has hidden. The set outlives each marker reload, so new markers
     * start with the chosen visibility.
     */
    private final Set<PostiLocation.Type> hidden = EnumSet.noneOf(PostiLocation.Type.class);
    /**
     * Parallel to markerTypes: index i of both lists describes the same marker, which is how
     * setServiceVisible finds a marker's type.
     */
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PostiLocation.Type> markerTypes = new ArrayList<PostiLocation.Type>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(getActivity());
        // MapView must get the creation state and then every lifecycle call of its host, which the
        // overrides below forward. The map itself arrives later through onMapReady.
        view.onCreate(savedInstanceState);
        view.getMapAsync(this);
        mapView = view;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This and onLowMemory can run when mapView is null, after onDestroyView has cleared it.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        showPlacesAround(START);
    }

    /** Shows or hides the places of the kind. */
    public void setServiceVisible(PostiLocation.Type type, boolean visible) {
        if (visible) {
            hidden.remove(type);
        } else {
            hidden.add(type);
        }
        // Reapplies visibility to every current marker; a marker is visible only when its type is
        // not in the hidden set.
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setVisible(!hidden.contains(markerTypes.get(i)));
        }
    }

    /** Moves the map to the address and shows the places around it. */
    public void showAddress(Address address) {
        showPlacesAround(new LatLng(address.getLatitude(), address.getLongitude()));
    }

    private void showPlacesAround(LatLng point) {
        if (map == null) {
            return;
        }
        // The camera moves at once, at zoom level 14, before the places load. So the map shows the
        // new point even if the query fails or returns nothing.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 14f));
        final Coordinate coordinate = new Coordinate();
        coordinate.lat = point.latitude;
        coordinate.lon = point.longitude;
        new BackgroundTask(getActivity(), "find places on map", BackgroundTask.DisplayMode.NONE) {
            @Override
            protected Object doInBackground() {
                return BelmenoApplication.getSoapClient().call(
                        new FindLocationsByCoordinatesRequest(coordinate, 50, 2000, true, true, true)).FindLocationsByCoordinatesResponse;
            }

            @Override
            protected void onSuccess(Object result) {
                // The map and both lists are cleared together so the index pairing stays aligned.
                // A null answer leaves the map with no markers.
                map.clear();
                markers.clear();
                markerTypes.clear();
                if (result == null) {
                    return;
                }
                for (PostiLocation location : ((fi.belmeno.posti.android.soap.model.map.FindLocationsByCoordinatesResponse) result).postiLocations) {
                    Marker marker = map.addMarker(new MarkerOptions().position(location.coordinate.toLatLng())
                            .title(location.type + " " + location.locationId));
                    // With one type hidden, for example, a newly loaded place of that type gets an
                    // invisible marker, and showing that type later makes the marker visible.
                    marker.setVisible(!hidden.contains(location.type));
                    markers.add(marker);
                    markerTypes.add(location.type);
                }
            }
        }.start();
    }
}
