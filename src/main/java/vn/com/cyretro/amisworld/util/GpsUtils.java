/*
 * Wraps Google Play location services for one Activity: fetching a single device location and
 * prompting the user to turn location on. The constructor builds one high-accuracy LocationRequest
 * that both paths share, wrapping it in a settings request for turnGPSOn and reusing it directly
 * in getLocation. getLocation either asks for location permissions or starts updates. The shared
 * callback hands the fix to the GetLocation listener with the isMylocation flag saved at request
 * time, then stops updates. turnGPSOn reports true when GPS is already on; otherwise it asks Play
 * Services to check the settings and, when needed, shows the system dialog through the Activity.
 */
package vn.com.cyretro.amisworld.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class GpsUtils {
    /**
     * interface get location
     */
    public interface GetLocation {
        /**
         * Receives each delivered location together with the isMylocation flag passed to the
         * getLocation call that started the request.
         */
        void onLocation(Location l1 , boolean isMylocation);
    }

    public interface onGpsListener{
        /**
         * This class only ever calls it with true; a setting that is missing or declined produces
         * no callback at all.
         */
        void gpsStatus(boolean isGPSEnable);
    }

    private static final String TAG = "ContentValues";
    /**
     * Request code for the runtime permission prompt; the Activity's onRequestPermissionsResult
     * receives it.
     */
    public static final int LOCATION_REQUEST = 1000;
    /**
     * Request code for the settings resolution dialog; the outcome reaches the Activity's
     * onActivityResult with this code.
     */
    public static final int GPS_REQUEST = 1001;
    public static final int REQUEST_PERMESSION_LOCATION = 1001;
    /**
     * Set by getLocation just before updates start and read later by the callback, so a second
     * call before the first fix overwrites the flag the first caller receives.
     */
    private boolean isMylocation ;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private LocationManager locationManager;
    private Activity context;
    private GetLocation getLocation;

    public GpsUtils(Activity context, GetLocation getLocation){
        this.context = context;
        this.getLocation = getLocation;
        locationManager =(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        mSettingsClient = LocationServices.getSettingsClient(context);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are nominally every 10000 ms, but fixes are accepted as often as every 2000 ms
        // when other apps request them.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
               .addLocationRequest(locationRequest);
       mLocationSettingsRequest = builder.build();

        builder.setAlwaysShow(true);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if(locationResult == null) return;
                for(Location location : locationResult.getLocations()) {
                    if(location != null) {
                        if(getLocation !=null)
                            getLocation.onLocation(location , isMylocation);
                        // Removing updates after delivery turns the repeating request into a
                        // one-shot fetch, so each later getLocation call must start it again.
                        if(mFusedLocationClient!=null){
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }

                    }
                }
            }
        };
    }
    //region check permission
    public void getLocation(Activity activity , boolean isMylocation) {
        // The prompt appears only when neither fine nor coarse location is granted, so coarse
        // alone is enough to proceed. After prompting, the method does not continue; the caller
        // must call it again once permission is granted.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, LOCATION_REQUEST);
        } else {
            // Without a network nothing is requested and the listener is never called.
            if(MISACommon.checkNetwork(activity)) {
                this.isMylocation = isMylocation ;
               // A null looper delivers the callback on the calling thread's looper, so this call
               // needs a thread that has one, such as the main thread.
               mFusedLocationClient.requestLocationUpdates(locationRequest,
                       locationCallback, null);
            }
           }
    }
    //endregion

    public void turnGPSOn(GpsUtils.onGpsListener onGpsListener) {
        // Only the GPS provider is checked; when it is on, the settings check is skipped entirely.
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(gpsEnable) {
            if (onGpsListener != null){
                onGpsListener.gpsStatus(true);
            }
        } else {
            mSettingsClient
                    .checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener( context, (LocationSettingsResponse response) -> {
                        if (onGpsListener != null){
                            onGpsListener.gpsStatus(true);
                        }
                    })
                    .addOnFailureListener( context, e -> {
                        // Assumes the failure is an ApiException; any other exception type throws
                        // ClassCastException here.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Shows the system dialog for turning location on; the
                                    // listener is not called on this path, and the answer arrives
                                    // through GPS_REQUEST.
                                    rae.startResolutionForResult(context, GPS_REQUEST);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i(TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            // The settings cannot be fixed from a dialog, so the user is told to
                            // use Settings; status codes other than these two are silently
                            // ignored.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e(TAG, errorMessage);
                                Toast.makeText(context , errorMessage , Toast.LENGTH_LONG).show();
                        }

                    });
        }

    }
}
