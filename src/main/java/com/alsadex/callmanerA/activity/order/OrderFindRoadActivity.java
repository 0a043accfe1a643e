/*
 * Shows a map that guides the user between their current position, a start point and a
 * destination, in one of three route modes. Coordinates arrive as intent extras in a compact digit
 * form. convertPos, getgeoPos and getGeoPoint turn them into micro-degree GeoPoints, which are
 * divided by 1E6 into LatLng values. loadRoute waits for the map and then calls showRoute, which
 * places markers, fits the camera, draws a straight red line with a distance label through
 * seartchWorker, registers the rotation sensor and hooks a my-location listener that redraws on
 * each fix. The flags followCamera, rotateMode and mMapIsTouched are shared across these
 * callbacks: the camera first fits both ends, and only after followCamera is cleared can sensor
 * readings turn the map to the heading. The road-type dialog switches mode, clears the map and
 * reloads.
 */
package com.alsadex.callmanerA.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.util.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Receives sensor readings because showRoute registers this activity with the SensorManager, and
 * onPause unregisters it; the LocationListener callbacks only act when something delivers fixes to
 * them.
 */
public class OrderFindRoadActivity extends FragmentActivity implements LocationListener, SensorEventListener {

    /**
     * The same id is passed to showDialog, onCreateDialog and dismissDialog, so all three must
     * agree on it.
     */
    protected static final int ROAD_TYPE_DIALOG_ID = 10030;
    private ProgressDialog progressDialog;
    Context context;

    /**
     * Raw digit strings from the intent; they go through convertPos to gain a decimal point before
     * getgeoPos reads them.
     */
    private String startX;
    private String startY;
    private String endX;
    private String endY;
    /**
     * Parsed as a plain number, truncated to an int and later divided by 1E6, so these carry
     * micro-degree values; an empty myx replaces both with "0.0".
     */
    private String myXCoord = "";
    private String myYCoord = "";
    private String docHac;

    /**
     * Set only when the "x" extra is non-empty, and otherwise stays null.
     */
    private String startXFormatted;
    private String startYFormatted;
    /**
     * showRoute runs its marker, camera and sensor setup while this is 0, which is its value
     * throughout this class.
     */
    private int initCount = 0;
    private int spareCount = 0;
    GeoPoint fromGeoPoint;
    GeoPoint currentGeoPoint;
    GeoPoint toGeoPoint;
    LatLng startLatLng = null;
    LatLng endLatLng = null;
    Drawable iconDrawable;
    View mapView = null;
    Marker workerMarker = null;
    /**
     * The message code that messageHandler accepts; messages with any other what are ignored.
     */
    private static final int ROUTE_MESSAGE_WHAT = 10093;
    private boolean routeInProgress = false;
    protected Handler messageHandler;
    /**
     * Degrees added to the magnetic azimuth so that bearings refer to true north. It stays 0 until
     * onLocationChanged computes it.
     */
    float declination = 0;
    private GoogleMap map;
    private SensorManager sensorManager;
    private Sensor rotationSensor;
    private Button mapChangeButton;
    private Button backButton;
    private Button roadTypeButton;
    Button rotateButton;
    boolean spareFlag = false;
    /**
     * Holds 16 values because getRotationMatrixFromVector accepts either a 9- or a 16-element
     * array.
     */
    private float[] rotationMatrix = new float[16];
    float azimuth = 0;
    /**
     * Holds the absolute value of the last azimuth that passed the 3-degree threshold; 0 means no
     * reading has been applied yet.
     */
    float lastAzimuth = 0.0f;
    /**
     * routePolyline is the straight line drawn by seartchWorker and onPostExecute, and
     * previousPolyline is the one added from handler messages. Each is removed before it is
     * replaced.
     */
    private Polyline routePolyline = null;
    private Polyline previousPolyline = null;

    /**
     * The last end point given to seartchWorker. showRoute uses it in place of a target whose
     * coordinates are both zero or negative.
     */
    LatLng workerLatLng = null;
    LatLng currentLatLng = null;

    /**
     * True between a touch-down and a touch-up anywhere in the activity; rotateCamera leaves the
     * camera alone while it is set.
     */
    public boolean mMapIsTouched = false;

    boolean polylinePending = false;
    private String pendingX;
    private String pendingY;
    /**
     * Set from the "type" extra or the dialog. In 1 the route runs from the start to the current
     * position, in 2 from the destination to the current position, and in 3 from the start to the
     * destination. It is -1 only before onCreate.
     */
    private int routeType = -1;


    /**
     * While true, each location update re-fits the camera to both route ends. In this class only
     * the delayed thread in the my-location listener clears it, and until that happens
     * rotateCamera does nothing.
     */
    boolean followCamera = true;

    /**
     * The last bounds update built for the route ends; the one-shot layout listener in showRoute
     * animates to it again once the map view has its size.
     */
    CameraUpdate cameraBounds = null;

    /**
     * Toggled by the rotate button; onSensorChanged returns at once while it is false.
     */
    boolean rotateMode = false;


    /**
     * Counts sensor readings that were dropped for changing the azimuth by 3 degrees or less.
     */
    int sensorTicks = 0;
    /**
     * Uses the spherical law of cosines on a 6371 km sphere, so the raw value is in meters. Below
     * 1000 m after rounding it returns whole meters, otherwise kilometers with one decimal.
     */
    public String calcDistance(double lat1, double lon1, double lat2, double lon2) {

        double radius = 6371; // 지구 반지름(km)
        double toRadian = Math.PI / 180;

        double radLat1 = lat1 * toRadian;
        double radLat2 = lat2 * toRadian;

        // spherical law of cosines, result in meters
        double distance = Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos((lon1 - lon2) * toRadian)) * (radius * 1000);

        String result;
        // Integer division of the rounded meters by 1000 picks the unit: 850.4 m gives 850/1000 =
        // 0, so the result is "850 m", while 999.6 m rounds to 1000 and goes to the km branch as
        // "1.0 km".
        if (Math.round(Math.round(distance) / 1000) <= 0) {
            result = Math.round(distance) + " m";
        } else {
            // Rounds to tenths of a kilometer: 12345.6 m gives round(123.456) = 123, then 123/10 =
            // 12.3, so the result is "12.3 km".
            double tenths = Math.round(distance / 1000 * 10);
            result = (float) (tenths / 10) + " km";
        }

        return result;
    }
    /**
     * Inserts a decimal point before the fourth character and drops a leading '0'. For example,
     * "1270292721" becomes "127.0292721" and "0371234567" becomes "37.1234567". Strings of three
     * characters or fewer get no point.
     */
    public String convertPos(String data) {

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length(); i++) {
            if (i >= 0 && i < 3) {
                // Only index 0 is checked, so just one leading zero is removed; a zero in position
                // 1 or 2 is kept.
                if (i == 0 && data.charAt(i) == "0".charAt(0)) {
                } else {
                    sb.append(data.charAt(i));
                }
            } else if (i == 3) {
                sb.append(".");
                sb.append(data.charAt(i));
            } else {
                sb.append(data.charAt(i));
            }
        }

        return sb.toString();
    }

    /**
     * Records touch state before the normal dispatch and then always passes the event on, so the
     * map still receives every gesture. A cancelled gesture does not reset the flag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMapIsTouched = true;
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                mMapIsTouched = false;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();

    }
    /**
     * Converts both strings with getgeoPos and truncates the micro-degree doubles to ints. The
     * first argument is the one later read back through getLatitudeE6.
     */
    public GeoPoint getGeoPoint(String XData, String YData) {

        Double dx = getgeoPos(XData);
        Double dy = getgeoPos(YData);

        return new GeoPoint(dx.intValue(), dy.intValue());

    }

    /**
     * Reads "D.MMSSss…" text: the whole part is degrees, the first two fractional digits are
     * minutes, and the remaining digits are seconds in hundredths. The result is returned in
     * micro-degrees.
     */
    public Double getgeoPos(String tPos) {

        String tData = tPos;
        String sData[];

        // With no '.', sData has one element, so minutes and seconds both stay "0" and only the
        // whole degrees count.
        sData = tData.split("\\.");

        int iData = sData.length;

        String posNum = "0";
        String posNumReal = "";

        String subPosNum = "0";
        String subPosNumReal = "";
        if (iData > 1) {

            // A single fractional digit is shorter than 2 and is ignored, leaving minutes at 0.
            if (sData[1].length() >= 2) {
                posNum = sData[1].substring(0, 2);
            }

            // Everything after the two minute digits is taken, however long, so extra digits
            // increase the seconds value rather than add precision.
            if (sData[1].length() >= 3) {
                subPosNum = sData[1].substring(2, sData[1].length());
            }

        }

        posNumReal = posNum;
        subPosNumReal = subPosNum;

        double real_posnum = 0;
        double real_subposnum = 0;
        double geopos = 0;

        // Both strings are numeric by construction from the split, but a non-numeric whole part in
        // sData[0] would throw NumberFormatException below.
        real_posnum = Double.parseDouble(posNumReal);
        real_subposnum = Double.parseDouble(subPosNumReal);

        /**
         127.0292721(ex)
         */

        geopos = (Double.parseDouble(sData[0])) + (((real_posnum) + (real_subposnum / 100) / 60) / 60);

        // Worked example for "127.0292721": minutes 02 and rest 92721 give 927.21 seconds. Then
        // 927.21/60 = 15.4535, (2 + 15.4535)/60 = 0.2908917, and degrees 127.2908917 become
        // 127290891.7 here.
        geopos = geopos * 1000000;

        return geopos;
    }
    /**
     * Treats the given point as the current position. It redraws the line from startLatLng unless
     * in mode 3, places or moves the worker marker, and then fits the camera over the route ends
     * while followCamera is set.
     */
    public void locationshow(LatLng coordinate) {

        double lat = (double) coordinate.latitude;
        double lng = (double) coordinate.longitude;

        currentLatLng = new LatLng(lat, lng);

        // In mode 3 the line runs between two fixed points, so a position update does not redraw
        // it.
        if (routeType != 3) {
            seartchWorker(startLatLng, new LatLng(lat, lng));
        }

        // Reuses one worker marker and only moves it on later calls; the dialog removes it and
        // resets the field to null when the mode changes.
        if (workerMarker == null) {
            final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.worker);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(icon);
            markerOptions.position(currentLatLng);
            workerMarker = map.addMarker(markerOptions);
        } else {
            workerMarker.setPosition(currentLatLng);
        }
        if (followCamera) {
            // Only coordinates with both parts above zero count as a real position; anything else,
            // including 0,0, takes the else branch that centres on the start.
            if (currentLatLng.latitude > 0 && currentLatLng.longitude > 0) {
                LatLng centerPoint;
                MarkerOptions options = new MarkerOptions();
                options.title("");
                options.snippet("");

                // In mode 3 the view centres on the destination parsed from endX and endY, marked
                // with the end icon, rather than on the given point.
                if (routeType == 3) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.endml));
                    GeoPoint geoPoint = getGeoPoint(convertPos(endX), convertPos(endY));
                    double dx1 = geoPoint.getLatitudeE6();
                    double dy1 = geoPoint.getLongitudeE6();

                    centerPoint = new LatLng((double) (dx1 / 1E6), (double) (dy1 / 1E6));

                } else {
                    centerPoint = currentLatLng;
                }

                options.position(centerPoint);

                map.addMarker(options);

                // startLatLng must already be set by showRoute, because it is one of the two
                // corners of the bounds.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(startLatLng);
                builder.include(centerPoint);
                LatLngBounds bounds = builder.build();

                if (followCamera) {

                    seartchWorker(startLatLng, centerPoint);

                    try {
                        // Uses 100 px padding. newLatLngBounds throws if the map view has not been
                        // laid out yet, which the catch absorbs; the layout listener in showRoute
                        // later replays cameraBounds.
                        cameraBounds = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                        map.animateCamera(cameraBounds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3000);
                        }
                    };


                    Thread t = new Thread(r);
                    t.start();

                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, map.getCameraPosition().zoom));
                }
            } else {
                //현재위치가 0,0일경우에 대한 처리
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, map.getCameraPosition().zoom));
            }
        } else {
            // Without follow mode, only the camera centre tracks the position, and the current
            // zoom is kept.
            if (routeType != 3) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, map.getCameraPosition().zoom));
            } else {

            }
        }
    }

    /**
     * Reads the route extras, converts the user position, starts the first route load for the
     * chosen mode and installs the handler that adds polylines. The screen is kept on for as long
     * as this window shows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmorderfindroad);
        MapsInitializer.initialize(getApplicationContext());

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;
        Intent intent = getIntent();

        startX = intent.getStringExtra("x");
        startY = intent.getStringExtra("y");
        endX = intent.getStringExtra("ex");
        endY = intent.getStringExtra("ey");
        // A missing "type" extra defaults to mode 3, start to destination.
        routeType = intent.getIntExtra("type", 3);
        myXCoord = intent.getStringExtra("myx");
        myYCoord = intent.getStringExtra("myy");
        docHac = intent.getStringExtra("dochac");

        mapChangeButton = (Button) findViewById(R.id.mapChange);
        backButton = (Button) findViewById(R.id.back);
        roadTypeButton = findViewById(R.id.roadtype);
        rotateButton = findViewById(R.id.grotate);

        // Only flips rotateMode and the label; the sensor listener itself stays registered either
        // way.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!rotateMode) {
                    rotateMode = true;
                    rotateButton.setText("지도 회전");
                } else {
                    rotateMode = false;
                    rotateButton.setText("지도 고정");
                }
            }
        });

        roadTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(ROAD_TYPE_DIALOG_ID);

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // An empty myx makes both coordinates zero, which later code treats as "no current
        // position".
        if (myXCoord.equals("")) {
            myXCoord = "0.0";
            myYCoord = "0.0";
        }

        // Without an "x" extra, startXFormatted stays null, and modes 1 and 3 pass it on to
        // getGeoPoint.
        if (!startX.equals("")) {
            startXFormatted = convertPos(startX);
            startYFormatted = convertPos(startY);
        }


        // myx and myy are parsed as plain numbers, not through convertPos, so they must already be
        // micro-degree values. For example, "37500000" becomes a latitude of 37.5.
        Double dx = Double.parseDouble(myXCoord);
        Double dy = Double.parseDouble(myYCoord);

        int nx = dx.intValue();
        int ny = dy.intValue();

        currentGeoPoint = new GeoPoint(nx, ny);

        double dx1 = currentGeoPoint.getLatitudeE6();
        double dy1 = currentGeoPoint.getLongitudeE6();

        currentLatLng = new LatLng((double) (dx1 / 1E6), (double) (dy1 / 1E6));

        followCamera = true;

        // Each branch hands the map-ready work to loadRoute, so showRoute runs later on the main
        // thread, once the map exists.
        if (routeType == 1) {

            GeoPoint fromGeoPointLoad = getGeoPoint(startXFormatted, startYFormatted);

            loadRoute(fromGeoPointLoad, currentGeoPoint, routeType);
            roadTypeButton.setText(" 현위치->출발지 ");

        } else if (routeType == 2) {

            // In mode 2 the destination is passed as the "from" point, so showRoute stores it in
            // startLatLng and marks it with the end icon.
            GeoPoint toGeoPointLocal = getGeoPoint(convertPos(endX), convertPos(endY));

            loadRoute(toGeoPointLocal, currentGeoPoint, routeType);
            roadTypeButton.setText(" 현위치->도착지 ");

        } else if (routeType == 3) {

            // Mode 3 draws from the start point to the destination, both taken from the intent.
            GeoPoint startGeoPointLoad = getGeoPoint(startXFormatted, startYFormatted);

            GeoPoint fromGeoPointLoad = getGeoPoint(startXFormatted, startYFormatted);
            GeoPoint toGeoPointLoad = getGeoPoint(convertPos(endX), convertPos(endY));

            loadRoute(fromGeoPointLoad, toGeoPointLoad, routeType);
            roadTypeButton.setText(" 출발지->도착지 ");

        }

        mapChangeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        // Created on the main thread, so handleMessage runs there and may touch the map. Only
        // ROUTE_MESSAGE_WHAT messages carrying PolylineOptions change anything.
        messageHandler = new Handler() {

            public void handleMessage(Message msg) {
                try {

                    int messageID = msg.what;
                    if (messageID == ROUTE_MESSAGE_WHAT) {

                        try {
                            // Any other payload is ignored, and the pending flag stays as it was.
                            if (msg.obj instanceof PolylineOptions) {

                                polylinePending = false;
                                // Add Polyline
                                if (previousPolyline != null) {
                                    // Keeps a single handler-drawn line on the map by removing the
                                    // previous one before adding the new one.
                                    previousPolyline.remove();
                                }

                                previousPolyline = map.addPolyline((PolylineOptions) msg.obj);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {

                }

            }
        };


    }

    /**
     * The framework calls this once for ROAD_TYPE_DIALOG_ID and reuses the dialog afterwards, so
     * the button listeners are set only once.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        LayoutInflater factory = LayoutInflater.from(this);

        switch (id) {

            case ROAD_TYPE_DIALOG_ID:
                AlertDialog.Builder textAlert;
                {
                    textAlert = new AlertDialog.Builder(OrderFindRoadActivity.this);
                    View textEntryView = factory.inflate( R.layout.alert_dialog_text_road, null);

                    Button clientButtonDC = (Button) textEntryView.findViewById(R.id.clientButtonDC);
                    Button callcenterButtonDC = (Button) textEntryView.findViewById(R.id.callcenterButtonDC);
                    Button toButtonDC = (Button) textEntryView.findViewById(R.id.toButtonDC);

                    // Handles the three mode buttons: it sets routeType and the label, wipes every
                    // overlay, and reloads the route as onCreate does.
                    View.OnClickListener mClickListener = new View.OnClickListener() {
                        public void onClick(View v) {

                            switch (v.getId()) {

                                case R.id.clientButtonDC:
                                    roadTypeButton.setText(" 현위치->출발지 ");
                                    routeType = 1;
                                    break;
                                case R.id.callcenterButtonDC:
                                    roadTypeButton.setText(" 현위치->도착지 ");
                                    routeType = 2;
                                    break;
                                case R.id.toButtonDC:
                                    roadTypeButton.setText(" 출발지->도착지 ");
                                    routeType = 3;
                                    break;
                            }

                            // The fields are reset to null as well as removed, so later code
                            // creates new objects instead of touching removed ones.
                            if (routePolyline != null) {
                                routePolyline.remove();
                                routePolyline = null;
                            }

                            if (previousPolyline != null) {
                                previousPolyline.remove();
                                previousPolyline = null;
                            }

                            if(workerMarker != null){
                                workerMarker.remove();
                                workerMarker = null;
                            }

                            // map.clear() also removes the start and end markers, which showRoute
                            // adds again through loadRoute.
                            map.clear();

                            // Turns follow mode back on so that the new route is framed again.
                            followCamera = true;

                                if (routeType == 1) {
                                    GeoPoint fromGeoPointLoad = getGeoPoint(startXFormatted, startYFormatted);

                                    loadRoute(fromGeoPointLoad, currentGeoPoint, routeType);
                                    roadTypeButton.setText(" 현위치->출발지 ");

                                    double dx1 = fromGeoPointLoad.getLatitudeE6();
                                    double dy1 = fromGeoPointLoad.getLongitudeE6();

                                    LatLng fromPosition = new LatLng((double) (dx1 / 1E6), (double) (dy1 / 1E6));

                                } else if (routeType == 2) {

                                    // Modes 2 and 3 need both end coordinates; if either is null
                                    // or empty, a toast is shown and the dialog stays open.
                                    if (endX != null && endY != null) {

                                    } else {
                                        Toast.makeText(context, "좌표 정보가 없습니다.", Toast.LENGTH_LONG).show();
                                        // By this point routeType and the label have already
                                        // changed and the map is already cleared.
                                        return;
                                    }
                                    if (((endX != null && endX.equals(""))) || (endY != null && endY.equals(""))) {
                                        Toast.makeText(context, "좌표 정보가 없습니다.", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    GeoPoint toGeoPointLocal = getGeoPoint(convertPos(endX), convertPos(endY));

                                    loadRoute(toGeoPointLocal, currentGeoPoint, routeType);
                                    roadTypeButton.setText(" 현위치->도착지 ");

                                    double dx2 = toGeoPointLocal.getLatitudeE6();
                                    double dy2 = toGeoPointLocal.getLongitudeE6();

                                    LatLng fromPosition = new LatLng((double) (dx2 / 1E6), (double) (dy2 / 1E6));

                                } else if (routeType == 3) {

                                    if (endX != null && endY != null) {

                                    } else {
                                        Toast.makeText(context, "좌표 정보가 없습니다.", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if (((endX != null && endX.equals("")) || (endY != null && endY.equals("")))) {
                                        Toast.makeText(context, "좌표 정보가 없습니다.", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    GeoPoint fromGeoPointLoad = getGeoPoint(startXFormatted,startYFormatted);

                                    GeoPoint fromGeoPointLoad1 = getGeoPoint(startXFormatted,startYFormatted);
                                    GeoPoint toGeoPointLoad = getGeoPoint(convertPos(endX),convertPos(endY));

                                    loadRoute(fromGeoPointLoad1, toGeoPointLoad, routeType);

                                    double dx1 = fromGeoPointLoad.getLatitudeE6();
                                    double dy1 = fromGeoPointLoad.getLongitudeE6();

                                    LatLng fromPosition = new LatLng((double) (dx1 / 1E6), (double) (dy1 / 1E6));

                                    roadTypeButton.setText(" 출발지->도착지 ");

                                }


                                // Reached only after a route load was started; a failed check
                                // returns before this line.
                                dismissDialog(ROAD_TYPE_DIALOG_ID);

                            }

                    };

                    clientButtonDC.setOnClickListener(mClickListener);
                    callcenterButtonDC.setOnClickListener(mClickListener);
                    toButtonDC.setOnClickListener(mClickListener);

                    textAlert.setTitle("구글 길안내");
                    textAlert.setView(textEntryView);
                    // Cancelling just closes the dialog and leaves the current mode and map
                    // unchanged.
                    textAlert.setNegativeButton("닫 기 ", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    return textAlert.create();
                }

        }
        return super.onCreateDialog(id);

    }

    /**
     * Computes the magnetic declination at the fix for onSensorChanged and keeps the worker marker
     * at the fix.
     */
    @Override
    public void onLocationChanged(Location location) {

        double lat = location.getLatitude();
        double lng = location.getLongitude();

        GeomagneticField field = new GeomagneticField(

                (float) location.getLatitude(),

                (float) location.getLongitude(),

                (float) location.getAltitude(),

                System.currentTimeMillis()

        );

        // GeomagneticField uses the fix position, its altitude and the current time; the
        // declination is in degrees, with east positive.
        declination = field.getDeclination();

        currentLatLng = new LatLng(lat, lng);

        if (workerMarker == null) {
            final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.worker);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(icon);
            markerOptions.position(currentLatLng);
            workerMarker = map.addMarker(markerOptions);
        } else {
            workerMarker.setPosition(workerLatLng);
        }


    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Unregisters only if showRoute obtained a rotation sensor, so pausing before the map loads is
     * harmless.
     */
    @Override
    protected void onPause() {
        if (sensorManager != null && rotationSensor != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Turns rotation-vector readings into a heading and rotates the camera to it, but only in
     * rotate mode and only in modes 1 and 2.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!rotateMode) {
            return;
        }
        try {
            if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {

                return;
            }
            // Read the sensor data
            SensorManager.getRotationMatrixFromVector(rotationMatrix,
                    event.values);

            // getOrientation fills only the first three entries with azimuth, pitch and roll in
            // radians, so the array's extra length is not used.
            float[] orientation = new float[rotationMatrix.length];

            SensorManager.getOrientation(rotationMatrix, orientation);

            // Converts the azimuth from radians (−π to π) to degrees and adds the declination,
            // which gives a heading from true north.
            float azimuthLocal = (float) (Math.toDegrees(orientation[0])
                    + declination);

            azimuth = azimuthLocal;

            // Signs are dropped, so -42 and 42 count as the same heading. For example, with
            // lastAzimuth 40, a reading of -42.5 differs by 2.5 and is counted in sensorTicks,
            // while 45 differs by 5 and rotates the camera.
            if (Math.abs(lastAzimuth - Math.abs(azimuthLocal)) > 3 || lastAzimuth == 0.0f) {
                // In mode 3 the threshold still advances lastAzimuth, but the camera is not
                // turned.
                if(routeType != 3) {
                    rotateCamera(azimuth);
                }else{

                }
                lastAzimuth = Math.abs(azimuth);
            } else {
                sensorTicks++;
            }

        } catch (Exception e) {

        }
    }

    /**
     * Draws the straight red line from startPoint to endPoint and stores endPoint in workerLatLng
     * and endLatLng. It labels the worker marker with the calcDistance text. Any exception is
     * caught and printed.
     */
    public void seartchWorker(LatLng startPoint, LatLng endPoint) {

        try {

            Location workerLocation;
            Location topLocation;
            double drivingDistance = 0;
            workerLocation = new Location("");
            topLocation = new Location("");

            workerLocation.setLatitude(endPoint.latitude);
            workerLocation.setLongitude(endPoint.longitude);

            double topCurrentDistance = 0.5;
            double topUpDistance = topCurrentDistance;
            topLocation.setLatitude(endPoint.latitude);
            topLocation.setLongitude(endPoint.longitude + topUpDistance);
            drivingDistance = (int) workerLocation.distanceTo(topLocation);

            LatLng points[] = {new LatLng(endPoint.latitude, endPoint.longitude), new LatLng(startPoint.latitude, startPoint.longitude)};

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(points[0]);
            builder.include(points[1]);
            LatLngBounds bounds = builder.build();


            // Removing the old line first keeps only one straight route line on the map.
            if (routePolyline != null) {
                routePolyline.remove();
            }

            // The line is a 3-px red segment with just the two end points, not a road path.
            PolylineOptions options = new PolylineOptions();

            options.color(Color.RED);
            options.width(3.0f);
            options.add(startPoint);
            options.add(endPoint);
            int distance = (int) drivingDistance;

            workerLatLng = new LatLng(endPoint.latitude, endPoint.longitude);

            routePolyline = map.addPolyline(options);

            String distanceStr = calcDistance(startPoint.latitude, startPoint.longitude, endPoint.latitude, endPoint.longitude);

            if (workerMarker == null) {
                final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.worker);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.title(distanceStr);

                markerOptions.icon(icon);

                // A marker is created here only for a current position with both parts above zero;
                // otherwise currentLatLng is reset to null, which rotateCamera treats as "no
                // position".
                if (currentLatLng != null && currentLatLng.latitude > 0 && currentLatLng.longitude > 0) {
                    markerOptions.position(currentLatLng);
                    workerMarker = map.addMarker(markerOptions);
                } else {
                    currentLatLng = null;
                }

            } else {
                workerMarker.setTitle(distanceStr);
            }

            // The distance label is shown in the live-position modes and hidden in mode 3.
            if(routeType == 3) {
                workerMarker.hideInfoWindow();
            } else {
                workerMarker.showInfoWindow();
            }

            endLatLng = endPoint;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the map is already assigned, which is the case when showRoute calls this after
     * loadRoute, the callback turns on the my-location layer; otherwise it only stores the map.
     */
    private void setupMap() {

        SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentmap);

        mapFrag.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                if (map == null) {

                    map = googleMap;

                } else if (map != null) {
                    enableMyLocation();


                }
            }
        });
    }

    /**
     * Downloads a route response in the background and replaces the route line from onPostExecute
     * on the main thread.
     */
    private class RouteFetchTask extends AsyncTask<String, Integer, String> {
        /**
         * Joins all lines with no separator, so line breaks in the stream are lost.
         */
        private String readStream(InputStream is) throws IOException {
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null)
                sb.append(line);
            return sb.toString();
        }

        @Override
        protected String doInBackground(String... strings) {
            StringBuilder buf = new StringBuilder();

            try {
                // Opens strings[0] with default connection settings and joins every line of the
                // response with no separator; an IOException is swallowed.
                URL url = new URL(strings[0]);
                URLConnection c = url.openConnection();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(c.getInputStream()));
                String line = "";
                String edline = "";
                while ((line = in.readLine()) != null) {
                    edline += line;
                }
                in.close();

                String linestr = edline;
                // Keeps the segment after the first "points:" marker up to its first comma, then
                // drops quotes and turns each doubled backslash into a single one.
                linestr = linestr.split("points:")[1];
                String[] strArray = linestr.split(",");
                String gmapstr = strArray[0];
                gmapstr = gmapstr.replace("\"", "");
                gmapstr = gmapstr.replace("\\\\", "\\");

            } catch (IOException e) {
            }
            return buf.toString();
        }


        @Override
        protected void onProgressUpdate(Integer... values) {

            try {
                progressDialog.setMessage("진행 중...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Closes the progress dialog first, so it goes away even when the parse below fails.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                progressDialog.setCancelable(true);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The parse is only a check: if the result is not a JSON object, a JSONException
                // skips the redraw, and routeInProgress stays as it was.
                new JSONObject(result);

                if (routePolyline != null) {
                    routePolyline.remove();

                }

                PolylineOptions options = new PolylineOptions();
                options.color(Color.RED);
                options.width(3.0f);

                options.add(startLatLng);

                routePolyline = map.addPolyline(options);

                routeInProgress = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Places the start marker, frames the camera and registers the sensor, then installs the
     * my-location and layout listeners and calls setupMap. The map must already be assigned, which
     * loadRoute ensures.
     */
    private void showRoute(GeoPoint fromGeoPoint, GeoPoint toGeoPoint, int routeType) {

        FragmentManager fm = getSupportFragmentManager();
        Fragment fr = fm.findFragmentById(R.id.fragmentmap);
        mapView = ((SupportMapFragment) fr).getView();


        // Because initCount stays 0, each call re-adds the start marker and registers the sensor
        // listener again.
        if (initCount == 0) {

            final BitmapDescriptor icon;
            // Mode 1 and mode 3 mark the "from" point as a start; mode 2 uses the end icon,
            // because there the "from" point is the destination.
            if (routeType == 1 || routeType == 3) {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.startmk);
            } else if (routeType == 2) {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.endml);
            } else {
                icon = null;
            }

            MarkerOptions startMarker = new MarkerOptions();
            startMarker.icon(icon);

            double dx = fromGeoPoint.getLatitudeE6();
            double dy = fromGeoPoint.getLongitudeE6();

            startLatLng = new LatLng((double) (dx / 1E6), (double) (dy / 1E6));

            startMarker.position(startLatLng);

            // A target with both parts zero or below, such as the 0,0 produced from an empty myx,
            // is replaced by the last worker position when one is known.
            if (toGeoPoint.getLatitudeE6() <= 0 && toGeoPoint.getLongitudeE6() <= 0) {
                if (workerLatLng != null) {
                    double tempx = workerLatLng.latitude * 1E6;
                    double tempy = workerLatLng.longitude * 1E6;
                    int n_x = (int) tempx;
                    int n_y = (int) tempy;
                    toGeoPoint = new GeoPoint(n_x, n_y);
                }
            }

            // A usable target goes through locationshow, which draws the line and fits both ends;
            // otherwise the camera only moves to the start.
            if (toGeoPoint.getLatitudeE6() > 0 && toGeoPoint.getLongitudeE6() > 0) {
                double dx1 = toGeoPoint.getLatitudeE6();
                double dy1 = toGeoPoint.getLongitudeE6();

                LatLng centerPoint = new LatLng((double) (dx1 / 1E6), (double) (dy1 / 1E6));

                locationshow(centerPoint);

            } else {

                map.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, map.getCameraPosition().zoom));
            }

            // moveCamera runs after the animations started above and sets zoom 16 on the start
            // point straight away.
            map.addMarker(startMarker).showInfoWindow();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 16.0f));

            // SENSOR_DELAY_GAME delivers frequent readings; onSensorChanged filters them by rotate
            // mode and the 3-degree threshold.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

            if (rotationSensor != null) {
                sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
            }

        }

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {

            }
        });



        // Runs for each my-location fix once enableMyLocation has turned the layer on. It repeats
        // the work of locationshow for the live position.
        map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            public void onMyLocationChange(Location location) {

                double currentLat = location.getLatitude();
                double currentLng = location.getLongitude();

                currentLatLng = new LatLng(currentLat, currentLng);


                // routeType here means the activity field, not the showRoute parameter of the same
                // name.
                if (OrderFindRoadActivity.this.routeType != 3) {
                    seartchWorker(startLatLng, new LatLng(currentLat, currentLng));
                }
                if (workerMarker == null) {
                    final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.worker);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.icon(icon);
                    markerOptions.position(currentLatLng);
                    workerMarker = map.addMarker(markerOptions);
                } else {
                    workerMarker.setPosition(currentLatLng);
                }
                // While follow mode is on, each fix re-fits the camera over the start and either
                // the fix or, in mode 3, the destination.
                if (followCamera) {
                    if (currentLatLng.latitude > 0 && currentLatLng.longitude > 0) {
                        LatLng centerPoint;
                        MarkerOptions options = new MarkerOptions();
                        options.title("");
                        options.snippet("");

                        if (OrderFindRoadActivity.this.routeType == 3) {
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.endml));
                            GeoPoint geoPoint = getGeoPoint(convertPos(endX), convertPos(endY));
                            double dx1 = geoPoint.getLatitudeE6();
                            double dy1 = geoPoint.getLongitudeE6();

                            centerPoint = new LatLng((double) (dx1 / 1E6), (double) (dy1 / 1E6));

                        } else {
                            centerPoint = currentLatLng;
                        }

                        options.position(centerPoint);

                        map.addMarker(options);

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(startLatLng);
                        builder.include(centerPoint);
                        LatLngBounds bounds = builder.build();

                        if (followCamera) {

                            seartchWorker(startLatLng, centerPoint);

                            try {
                                cameraBounds = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                                map.animateCamera(cameraBounds);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // After 3 seconds on a background thread this clears followCamera.
                            // Later fixes then stop re-fitting, and rotateCamera may start turning
                            // the map.
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    SystemClock.sleep(3000);
                                    followCamera = false;
                                }
                            };


                            Thread t = new Thread(r);
                            t.start();

                        } else {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, map.getCameraPosition().zoom));
                        }
                    } else {
                        //현재위치가 0,0일경우에 대한 처리
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, map.getCameraPosition().zoom));
                    }
                }


            }
        });

        // Waits for the map view's next layout pass, because bounds-based camera updates need the
        // view's size.
        ViewTreeObserver vto = mapView.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the listener run only once per showRoute call.
                mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                try {
                    map.animateCamera(cameraBounds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs last, so the map field is already set and the callback takes the branch that
        // enables my-location.
        setupMap();
    }

    /**
     * Turns follow mode on and defers showRoute until the map fragment supplies its GoogleMap, so
     * callers never use the map directly. The fragment must be a SupportMapFragment with id
     * fragmentmap.
     */
    private void loadRoute(GeoPoint fromPoint, GeoPoint toPoint, int routeType) {
        followCamera = true;
        FragmentManager fm = getSupportFragmentManager();
        Fragment fr = fm.findFragmentById(R.id.fragmentmap);
        ((SupportMapFragment) fr).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Map is ready
                map = googleMap;

                showRoute(fromPoint, toPoint, routeType);

            }
        });

    }

    /**
     * Builds a directions query with the from and to text appended as given. The output=dragdir
     * parameter asks for the compact response format.
     */
    private String buildDirectionsUrl(String fromPoint, String toPoint) {
        StringBuffer urlString = new StringBuffer();
        urlString.append("http://maps.google.com/maps?");
        urlString.append("f=d&hl=en");
        urlString.append("&saddr=");//from
        urlString.append(fromPoint);
        urlString.append("&daddr=");//to
        urlString.append(toPoint);
        urlString.append("&ie=UTF8&0&om=0&output=dragdir");
        return urlString.toString();
    }

    /**
     * Moves the camera at once to the current position, with the given bearing and the current
     * zoom kept. It is skipped when there is no position.
     */
    private void rotateCamera(float rotation) {

        if (currentLatLng == null) {
            return;
        }

        // Waits while a finger is on the screen, and while follow mode still owns the camera.
        if (!mMapIsTouched && !followCamera) {

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(currentLatLng).bearing(rotation).zoom(map.getCameraPosition().zoom).build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        }
    }

    /**
     * Enables the my-location layer only when fine or coarse location permission is granted; with
     * neither it returns without asking.
     */
    private void enableMyLocation() {

        if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat
                .checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The my-location layer is what feeds the OnMyLocationChangeListener installed in
        // showRoute.
        map.setMyLocationEnabled(true);
        map.getMyLocation();

        map.getUiSettings().setCompassEnabled(true);
    }

}
