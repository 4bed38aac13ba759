package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.LocationServices;

import java.util.Locale;

/**
 * Picks the device's current location to send in a chat: it shows the last known position and
 * returns it as the "latitude" and "longitude" extras when the user confirms. The caller has already
 * been granted the location permission.
 */
public class StringeeLocationActivity extends AppCompatActivity {

    private Location location;
    private TextView tvLocation;
    private Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        tvLocation = new TextView(this);
        tvLocation.setGravity(Gravity.CENTER);
        tvLocation.setText("Đang lấy vị trí...");
        btnSend = new Button(this);
        btnSend.setText("Gửi vị trí");
        btnSend.setEnabled(false);
        btnSend.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("latitude", location.getLatitude());
            data.putExtra("longitude", location.getLongitude());
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(tvLocation);
        root.addView(btnSend);
        setContentView(root);
        loadLocation();
    }

    @SuppressLint("MissingPermission")
    private void loadLocation() {
        try {
            // The system providers' last fix shows at once; the fused provider (Google Play
            // services) replaces it if it answers with one.
            showLocation(lastKnownLocation());
            LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                    .addOnSuccessListener(this, found -> showLocation(found != null ? found : location));
        } catch (SecurityException e) {
            showLocation(null);
        }
    }

    /** The newest position the system location providers remember, or null. */
    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        }
        return best;
    }

    private void showLocation(Location found) {
        location = found;
        if (found == null) {
            tvLocation.setText("Không xác định được vị trí hiện tại");
            btnSend.setEnabled(false);
        } else {
            tvLocation.setText(String.format(Locale.US, "%.6f, %.6f", found.getLatitude(), found.getLongitude()));
            btnSend.setEnabled(true);
        }
    }
}
