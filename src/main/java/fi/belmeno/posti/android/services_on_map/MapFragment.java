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

    private GoogleMap map;
    private final Set<PostiLocation.Type> hidden = EnumSet.noneOf(PostiLocation.Type.class);
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PostiLocation.Type> markerTypes = new ArrayList<PostiLocation.Type>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(getActivity());
        view.getMapAsync(this);
        return view;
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
                map.clear();
                markers.clear();
                markerTypes.clear();
                if (result == null) {
                    return;
                }
                for (PostiLocation location : ((fi.belmeno.posti.android.soap.model.map.FindLocationsByCoordinatesResponse) result).postiLocations) {
                    Marker marker = map.addMarker(new MarkerOptions().position(location.coordinate.toLatLng())
                            .title(location.type + " " + location.locationId));
                    marker.setVisible(!hidden.contains(location.type));
                    markers.add(marker);
                    markerTypes.add(location.type);
                }
            }
        }.start();
    }
}
