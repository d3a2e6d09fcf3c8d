/*
 * Reverse-geocodes a Location sent in an intent into one Address and reports the outcome to a
 * ResultReceiver from the same intent. IntentService handles each intent on its worker thread: it
 * reads the receiver first, then the location, then asks the Geocoder for at most one match.
 * Success sends code 0 with the joined address text and a GeoPoint. Every failure after a receiver
 * is found sends code 1 with an empty bundle.
 */
package com.lanvalio.alwp.weather;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.bws.ihvx.wer.R;
import com.lanvalio.alwp.weather.bean.GeoPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {

    private static final String IDENTIFIER = "fetch-address";

    private static final String RECEIVER = "com.lanvalio.alwp.weather.RECEIVER";

    private static final String RESULT_DATA_KEY = "com.lanvalio.alwp.weather.RESULT_DATA_KEY";


    private static final String LOCATION_DATA_EXTRA = "com.lanvalio.alwp.weather.LOCATION_DATA_EXTRA";

    private static final int SUCCESS_RESULT = 0;

    private static final int FAILURE_RESULT = 1;

    /**
     * This is reassigned from each handled intent, and deliverResult reads it, so it must be set
     * before any result is sent.
     */
    protected ResultReceiver receiver;


    public FetchAddressIntentService() {
        super(IDENTIFIER);
    }

    @Override
    protected void onHandleIntent(Intent intent) {



        receiver = intent.getParcelableExtra(RECEIVER);

        // Without a receiver no result can be sent, so the intent is dropped after logging.
        if (receiver == null) {
            Log.wtf(IDENTIFIER, "No receiver received. There is nowhere to send the results.");
            return;
        }


        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);


        if (location == null) {
            Log.wtf(IDENTIFIER, getString(R.string.no_location_data_provided));
            deliverResult(FAILURE_RESULT, null);
            return;
        }


        Geocoder geocoder = new Geocoder(this, Locale.getDefault());


        String errorMessage = "";


        // This stays null when getFromLocation throws, and the empty-list check below treats that
        // the same as no match.
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),

                    1);
        } catch (IOException ioException) {

            errorMessage = getString(R.string.service_not_available);
            Log.e(IDENTIFIER, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {

            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e(IDENTIFIER, errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " + location.getLongitude(), illegalArgumentException);
        }


        // The no-address message is logged only when no exception message was logged already; no
        // message is ever sent to the receiver.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                Log.e(IDENTIFIER, errorMessage);
            }
            deliverResult(FAILURE_RESULT, null);
        } else {

            Address address = addresses.get(0);

            Log.i(IDENTIFIER, getString(R.string.address_found) + ":" + address.toString());
            deliverResult(SUCCESS_RESULT, address);
        }
    }

    /**
     * Sends a resultCode, the address text and the address's GeoPoint to the receiver.
     */
    private void deliverResult(int resultCode, Address address) {
        // Requires receiver to be set. On failure the bundle carries neither.
        Bundle bundle = new Bundle();
        if (address != null) {
            StringBuilder text = new StringBuilder();
            // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is skipped;
            // address lines "A" and "B" join as "A B".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(i > 0 ? " " : "").append(address.getAddressLine(i));
            }
            // Falls back to the locality when no address line was appended.
            bundle.putString(RESULT_DATA_KEY, text.length() > 0 ? text.toString() : address.getLocality());
            bundle.putParcelable(AlwpConstants.GEO_POINT_DATA_KEY,
                    new GeoPoint(address.getLatitude(), address.getLongitude()));
        }
        receiver.send(resultCode, bundle);
    }

}
