package com.alsadex.callmanerA.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.data.order.TokenListParser;
import com.alsadex.callmanerA.util.GeoPoint;
import com.alsadex.callmanerA.util.control.SpinnerField;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for choosing work areas, either around a point on the map or from a list of regions.
 */
public class CDBareaactivity extends FragmentActivity implements LocationListener {
    protected Handler messageHandler;			// handler for asynchronous messages
    public Context context;
    private ProgressDialog progressDialog;
    RadioGroup radioGroup;
    LayoutInflater inflater;
    private ViewGroup childContainer;
    private ViewGroup sidoContainer;
    private ViewGroup guContainer;
    /**
     * Set once the map fragment reports that the map is ready.
     */
    private GoogleMap googleMap;
    public final int SHOW_ARRLIST		=	9991;
    public  final int LODING			=	9992;
    public  final int ADD_MARKER		=	9993;
    public  final int CHANGE_COLOR	 =	9994;
    public  final int SPEECH_ARRLIST	 =	9995;
    public  final int SET_MAPPOS	 	 =	9996;
    public  final int  ADD_WORKER		=	7070;
    public  boolean mapmoveflag		=	false;
    public  boolean firstshow			=	false;
    public int clickX=0;
    public int clickY=0;
    Button gpsButton = null, setButton = null, insertButton = null, searchButton = null, speechButton = null;
    View gpsMapView = null, setAreaView = null;
    TextView areaText = null ;
    String workerText = "";
    String sidoName="";
    String guName="";
    String dongName="";
    String areaKey ="";
    String areaCopy ="";
    String prefix ="";
    String suffix ="";
    String extraText="";
    AppSettings appState = AppSettings.getInstance();
    public OrderTokenParser manertoken	= 	OrderTokenParser.getInstance();
    public CallManerState  CallData = CallManerState.getInstance();
    SpinnerField control;
    protected GeoPoint gPoint	= null;
    protected GeoPoint lastPoint1= null;
    public ListView guarealist = null;
    public int childviewcnt=0;
    protected Geocoder geocoder=null;
    public EditText searchname= null;
    List<AreaResult> searchResults =
            new ArrayList<AreaResult>();
    String[] areaParts;
    List<Marker> workerMarkers =
            new ArrayList<Marker>();

    double myLat=0,myLng=0;
    private Location myLocation = null;
    int zeroCount = 0;
    public Thread gpswait=null;
    public boolean threadflag=true;
    public String oldareatext="";
    Button workerStatusText = null;
    Button searchWorkerButton = null;
    public TextView guareatext = null;
    ArrayList<String> speechResults = null;
    int radiusMeters = 1000;
    String workerId = "";
    String areaParam = "";
    double[] bounds=new double[4] ;
    View subdistView = null;
    private Circle circle = null;
    private Marker centerMarker = null;
    private Marker myMarker = null;
    double selLat=0.0, selLng=0.0;
    String addressQuery = "";
    private ProgressBar progressBar = null;
    String sidoPrefix="";
    String selectedAreas="";
    private ResponseHandler<String> searchResponseHandler = new ResponseHandler<String>() {
        private String responseText;

        @Override
        public String handleResponse(HttpResponse response) {
            StringBuilder rstBuilder = new StringBuilder();
            try {
                InputStreamReader streanreader = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
                BufferedReader reader = new BufferedReader(streanreader);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    rstBuilder.append(line + "\n");
                }
                reader.close();
                searchResults.clear();
                JSONArray collections = new JSONObject(rstBuilder.toString()).getJSONObject("SearchQueryResult")
                        .getJSONArray("Collection");
                searchResults = new ArrayList<AreaResult>(collections.length());
                if (collections != null) {
                    for (int i = 0; i < collections.length(); i++) {
                        JSONArray documents = collections.getJSONObject(i).getJSONObject("DocumentSet")
                                .getJSONArray("Document");
                        for (int j = 0; j < documents.length(); j++) {
                            AreaResult item = new AreaResult();
                            JSONObject field = documents.getJSONObject(j).getJSONObject("Field");
                            String address = field.getString("ADDRESS").replace("", "")
                                    .replace("", "");
                            item.latText = field.getString("LAT");
                            item.lngText = field.getString("LON");
                            item.areaLabel = getStringobj(field);
                            item.addressParts = new String[]{item.areaLabel, address};
                            searchResults.add(item);
                        }
                    }
                } else {
                    return "" + rstBuilder.toString();
                }
            } catch (Exception e) {
                String error = "" + e.toString();
                CallManerState.Errorsend("1", e.toString(), null, false);
                return error;
            }
            return responseText;
        }
    };

    private class ReverseGeocodeTask extends AsyncTask<String, Integer , AreaResult> {
        AreaResult result = new AreaResult();

        @Override
        protected AreaResult doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                this.publishProgress(1);
                if (geocoder == null) {
                    geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
                }
                HttpGet httpRequest = new HttpGet();
                final String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
                        + lastPoint1.getLatitudeE6()/1E6 + "," + lastPoint1.getLongitudeE6()/1E6 +
                        "&language=ko&sensor=false";
                httpRequest.setURI(new URI(url));
                HttpParams httpParameters = httpClient.getParams();
                httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                HttpConnectionParams.setSoTimeout(httpParameters, 10000);
                httpClient.execute(httpRequest, responseHandler);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(AreaResult result) {
            try {
                progressBar.setVisibility(View.INVISIBLE);
                if(messageHandler!=null){
                    Message msg = Message.obtain();
                    msg.what = 1019;
                    msg.obj = result;
                    messageHandler.sendMessage(msg);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        private ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
            private String responseText;

            @Override
            public String handleResponse(HttpResponse response) {
                StringBuilder rstBuilder = new StringBuilder();
                try {
                    InputStreamReader streanreader = new InputStreamReader(response.getEntity().getContent(),"UTF-8");
                    BufferedReader reader = new BufferedReader( streanreader );
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        rstBuilder.append(line + "\n");
                    }
                    reader.close();
                    JSONObject outputObject  = new JSONObject(rstBuilder.toString());
                    String jsonStatus = outputObject.getString("status");
                    JSONArray jsonResultarray  =
                            outputObject.getJSONArray("results");
                    if(jsonResultarray.length()>0){
                        JSONObject json_data = jsonResultarray.getJSONObject(0);
                        JSONArray jsonarray = json_data.getJSONArray("address_components");
                        JSONObject geoObject = json_data.getJSONObject("geometry").getJSONObject("location");
                        int componentCount = jsonarray.length()-1;
                        String addrarr[] = new String[componentCount];
                        List<String> address_components = new ArrayList<>();
                        int isok =0 ;
                        boolean hasProvince = false;
                        for(int i = 0; i<componentCount; i++){
                            JSONObject json_data2 = jsonarray.getJSONObject(i);
                            if("administrative_area_level_1".equals(json_data2.getJSONArray("types").getString(0).toString())){
                                hasProvince = true;
                            }
                            String shortname = json_data2.getString("short_name");
                            if (!shortname.equals("") && !shortname.equals("")) {
                                addrarr[isok]=json_data2.getString("short_name");
                                isok++;
                            }
                        }
                        result = new AreaResult();
                        String areaName = addrarr[isok-1];
                        // index from the end of the component list where optional detail parts start
                        int offset = 4;
                        if(areaName.length()!=4){
                            result.region=areaName.substring(0, 2);
                        }else{
                            result.region=areaName.substring(0, 1) + areaName.substring(2,3);
                        }

                        if(hasProvince){
                            result.city=addrarr[isok-2] + addrarr[isok-3];
                            offset = 5;
                            result.district=addrarr[isok-4];
                        }
                        else{
                            result.city=addrarr[isok-2];
                            result.district=addrarr[isok-3];
                        }
                        result.displayText = result.region +" "+result.city +" "+result.district;
                        if(isok-offset>=0){
                            result.areaLabel=addrarr[isok-offset];
                            offset++;
                            result.displayText = result.displayText +" "+ result.areaLabel;
                        }
                        if(isok-offset>=0){
                            result.areaLabel=addrarr[isok-offset];
                            result.displayText = result.displayText +" "+ result.areaLabel;
                        }

                        result.dlng=geoObject.getDouble("lng");
                        result.dlat=geoObject.getDouble("lat");
                        addressQuery = result.displayText.replace(" ", "|");
                    }
                } catch (Exception e) {
                    return "" + e.toString();
                }
                return responseText;
            }
        };
    }

    // key text repeated over a 1 MB buffer, used to XOR-decode search responses
    private static byte[] keyBytes = null;
    public static void init(String cryptoKey) {
        if( keyBytes == null ) {
            keyBytes = new byte[1024 * 1024];

            byte[] keyTextBytes = cryptoKey.getBytes();
            for (int i = 0; i < keyBytes.length; ++i) {
                keyBytes[i] = keyTextBytes[ i % keyTextBytes.length ];
            }
        }
    }

    public static void xor(byte[] target) {
        int cnt = target.length;
        for (int i = 0; i < cnt; ++i) {
            target[i] ^= keyBytes[i];
        }
    }
    public String getStringobj(JSONObject jobject)
    {
        String str = "";
        try {
            str = jobject.getString("");
            str = str.replace("", "");
            str = str.replace("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return str;
    }
    private void enableMyLocation() {
        googleMap.setMyLocationEnabled(true);
        googleMap.getMyLocation();
    }
    private void requestMapAsync() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragmentmap);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                if ( googleMap == null ) {
                    googleMap = map;
                } else if ( googleMap != null) {
                    enableMyLocation();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (speechResults != null)
                speechResults.clear();

            speechResults = data.
                    getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS);
            showDialog(SPEECH_ARRLIST);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.areaactivitycdb);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        MapsInitializer.initialize(getApplicationContext());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragmentmap);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                initViews();
            }
        });
    }

    public int metersToEquatorPixels(GoogleMap mapinstance ,LatLng gPoint, float meters) {

        Location location1 = new Location("");
        location1.setLatitude(gPoint.latitude);

        location1.setLongitude(gPoint.longitude);
        Location location2 = new Location("");
        location2.setLatitude(gPoint.latitude);
        location2.setLongitude(gPoint.longitude+0.5);
        float distance = location1.distanceTo(location2);
        double pixelsPerMeter = 0.5 / distance;
        double m = meters;
        double m2 = m * pixelsPerMeter;
        Projection projection = mapinstance.getProjection();
        Point center = projection.toScreenLocation(gPoint);
        double gPoint2Latitude = gPoint.latitude;
        double gPoint2Longitude = gPoint.longitude + m2;
        LatLng gPoint2 = new LatLng(gPoint2Latitude, gPoint2Longitude);
        Point edge =  projection.toScreenLocation(gPoint2);
        int mToPixel = Math.abs(edge.x - center.x);
        return mToPixel;
    }

    public View getChildView(LayoutInflater inflater, String textValue, String areaName) {
        View returnedView = inflater.inflate(R.layout.arealayout, null);
        TextView textView = (TextView) returnedView.findViewById(R.id.spinnerTarget);
        textView.setText(textValue);
        textView.setTag(textValue);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                String guname = (String) paramView.getTag();
                sendAreaRequest(7410, guname, "", "");
                sidoPrefix = guname;
                int count = sidoContainer.getChildCount();
                View view = null;
                for (int i = 0; i<count; i++) {
                    view = sidoContainer.getChildAt(i);
                    if (view != null) {
                        View narmaltv = view.findViewById(R.id.spinnerTarget);
                        if (narmaltv != null)
                            narmaltv.setBackgroundResource(R.drawable.actionitemodlarea);
                    }
                }
                paramView.setBackgroundResource(R.color.selectbg);

            }

        });
        return returnedView;
    }
    public View getChildViewgu(LayoutInflater inflater, String textValue, String areaName) {
        View returnedView = inflater.inflate(R.layout.arealayout, null);
        TextView textView = (TextView) returnedView.findViewById(R.id.spinnerTarget);
        textView.setText(textValue);
        textView.setTag(textValue);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                String guname = (String) paramView.getTag();
                guareatext.setText(sidoPrefix + guname);
                int count = guContainer.getChildCount();
                View view = null;
                for (int i = 0; i<count; i++) {
                    view = guContainer.getChildAt(i);
                    if (view != null) {
                        View narmaltv = view.findViewById(R.id.spinnerTarget);
                        if (narmaltv != null)
                            narmaltv.setBackgroundResource(R.drawable.actionitemodlarea);
                    }
                }
                paramView.setBackgroundResource(R.color.selectbg);

            }

        });
        return returnedView;
    }
    public void resetmaker(){
        if(workerMarkers.size()>0){
            for(Marker cmarker : workerMarkers){
                cmarker.remove();
            }
            workerMarkers.clear();
        }
    }
    protected String formatDegreeMinute(double Coordinate){
        boolean negative=false;
        if(Coordinate<0){
            Coordinate =-Coordinate;
            negative=true;
        }

        double all_minutes=Coordinate*60.0;

        int degree=(int)(Coordinate);

        double minutes=all_minutes-degree*60;

        int minute=(int)minutes;

        double seconds=60.0*minutes-minute*60;

        int second=(int)seconds;

        int secondl=(int)(100.0*seconds-second*100);
        if(!negative){
            return String.format("", degree, minute, second, secondl);

        }else{
            return String.format("", degree, minute, second, secondl);
        }
    }
    protected String formatDms(double Coordinate) {
        int degree = (int)(Coordinate);
        double minutes = Coordinate*60.0 - degree * 60;
        int minute = (int)minutes;
        double seconds = 60.0*minutes - minute*60;
        int second = (int)seconds;
        int secondl = (int)(100.0*seconds - second*100);
        return String.format("%02d%02d%02d%02d", degree, minute, second, secondl);
    }
    public void  boundzoom()
    {
        Location location1 = new Location("");
        Location location2 = new Location("");
        if(googleMap != null){
            CameraPosition myCam =
                    googleMap.getCameraPosition();

            location1.setLatitude(myCam.target.latitude);

            location1.setLongitude(myCam.target.longitude);
            location2.setLatitude(myCam.target.latitude);
            location2.setLongitude(myCam.target.longitude+0.5);
            float distance = location1.distanceTo(location2);
            double pixelsPerMeter = 0.5 / distance;
            double m = radiusMeters;
            double m2 = m * pixelsPerMeter;

            LatLng gPoint2 =
                    new LatLng(myCam.target.latitude-m2,myCam.target.longitude-m2);
            LatLng gPoint3 =
                    new LatLng(myCam.target.latitude+m2,myCam.target.longitude+m2);


            LatLng[]  latlongs = new LatLng[] {gPoint2, gPoint3,};

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : latlongs) {
                builder.include(point);
            }

            int padding = 0; // offset from edges of the map in pixels
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);

            googleMap.animateCamera(cu);
        }

    }

    public View childView1(Context context, String itemtxt){
        LayoutInflater linflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout row = (LinearLayout) linflater.inflate(R.layout.action_item_areagu, null);
        TextView guText = (TextView) row.findViewById(R.id.title);
        guText.setText(itemtxt);
        guText.setTextColor(0xFF0000FF);
        Button removuBtn = (Button) row.findViewById(R.id.cancel);
        removuBtn.setTag(row);
        removuBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View cbtn) {
                View vui = (View) cbtn.getTag();
                String title = "";
                if(vui != null){
                    try{
                        TextView tText = (TextView) vui.findViewById(R.id.title);
                        title = (String) tText.getText();
                    }catch ( Exception  e){
                        CallManerState.Errorsend("1", e.toString(),null, false);
                    }
                }
                for(int i= 0;i <appState.CDBareatext.size();i++){
                    if(appState.CDBareatext.get(i).equals(title)){
                        appState.CDBareatext.remove(i);
                        break;
                    }
                }
                childContainer.removeView((View) cbtn.getTag());
                selectedAreas = "";
                if(appState.CDBareatext!=null){
                    for(String ar : appState.CDBareatext){
                        if(selectedAreas != null){
                            if(selectedAreas.equals("")){
                                selectedAreas = (selectedAreas + ar);
                            }else{
                                selectedAreas = (selectedAreas + "," + ar);
                            }
                        }
                    }
                }
                areaText.setText(selectedAreas);
                childviewcnt--;
            }
        });

        return row;
    }

    public View childViewbtn(Context context){
        LayoutInflater linflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout row = (LinearLayout) linflater.inflate(R.layout.action_item_areagubtn, null);
        guareatext = (TextView) row.findViewById(R.id.title);
        guareatext.setTextColor(Color.BLACK);
        Button addBtn = (Button) row.findViewById(R.id.cancel);
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View cbtn) {

                String vui = (String) guareatext.getText();
                addchildgu1(vui);
            }
        });


        return row;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (action == KeyEvent.ACTION_DOWN) {
                    TabHost th = CallData.tabHost;
                    if(th!=null)
                    {
                        th.setCurrentTab(2);
                        CallData.tabHost.setCurrentTab(0);
                    }
                    this.setResult(96000);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    public void setgu(String text){
        if(guareatext != null){
            StringBuffer gStr = new StringBuffer();

            if(text!=null&&!text.equals("")){
                gStr.append(",");
                gStr.append(text);
            }
            guareatext.setText(gStr.toString());
        }
    }
    public String getArea(String city){
        // every known region group maps to the same full region list
        if(
                ("서울경기인천충남강원전").contains(city) ||
                        ("대전충남충북").contains(city)||
                        ("").contains(city) ||
                        ("").contains(city) ||
                        ("").contains(city) ||
                        ("").contains(city) ||
                        ("").contains(city)
        ){
            return "서울경기인천강원대전충남충북대구경북부산울산경남광주전남전북제주";
        }
        return "서울경기인천강원대전충남충북대구경북부산울산경남광주전남전북제주";
    }
    @Override public void finish() {
        if(setAreaView != null){
            if(setAreaView.getVisibility() == View.VISIBLE){
                savearea();
                appState.isGpsButtonOn = false;
            }
        }
        try{
            CallData.tabHost.setCurrentTab(2);
            CallData.tabHost.setCurrentTab(0);

        }catch(Exception e){
            e.printStackTrace();
        }

        super.finish();

    }

    public void gpswaitthreadc() {
        if(gpswait!=null){
            threadflag=false;
            gpswait.interrupt();
            gpswait = null;
        }
        oldareatext =(String)areaText.getText();
        areaText.setText("");
        threadflag=true;
        gpswait = new Thread(new Runnable() {
            public void run() {
                // blink the area text while waiting for a location fix
                while(threadflag){
                    SystemClock.sleep(1000);
                    Message msg = Message.obtain();
                    msg.what = CHANGE_COLOR;
                    msg.obj = "WHITE";
                    messageHandler.sendMessage(msg);
                    SystemClock.sleep(1000);
                    msg = Message.obtain();
                    msg.what = CHANGE_COLOR;
                    msg.obj = "RED";
                    messageHandler.sendMessage(msg);
                }
            }
        });
        gpswait.start();
    }

    public void initMapV2Gps() {
        com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        new Criteria();
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(this).setTitle("위치서비스 동의")
                    .setNeutralButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1L, 1.0f, this);
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1L, 1.0f, this);
            }
            requestMapAsync();
        }
    }

    private void initViews() {
        try{
            gpsMapView = this.findViewById(R.id.gpsmap);
            setAreaView = this.findViewById(R.id.setareaspinner);
            childContainer = (ViewGroup) this.findViewById(R.id.tracks);
            sidoContainer = (ViewGroup) this.findViewById(R.id.tracksido);
            guContainer = (ViewGroup) this.findViewById(R.id.tracksgu);
            areaText = (TextView)this.findViewById(R.id.area);
            areaText.setSelected(true);
            if(!getIntent().getBooleanExtra("flagselect", true))
            {
                gpsMapView.setVisibility( View.INVISIBLE );
                setAreaView.setVisibility( View.VISIBLE );
            }else{
                gpsMapView.setVisibility( View.VISIBLE );
                setAreaView.setVisibility( View.INVISIBLE );
            }
            gpsButton = (Button) this.findViewById(R.id.areagps);
            insertButton = (Button) this.findViewById(R.id.areainsert);
            setButton = (Button) this.findViewById(R.id.areaset);
            workerId = (getIntent().getStringExtra("worker"));
            areaParam = (getIntent().getStringExtra("area"));
            if(appState.isGpsButtonOn){
                gpsButton.setSelected(false);
                setButton.setSelected(false);
            }
            searchname =(EditText) this.findViewById(R.id.searchname);
            searchButton =(Button) this.findViewById(R.id.search_button);
            searchButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mapSrch();
                }
            });
            progressBar = (ProgressBar) this.findViewById(
                    R.id.progressBar1);
            progressBar.setVisibility(View.INVISIBLE);
            speechButton =(Button) this.findViewById(R.id.speech_button);
            speechButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL
                            , RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "");
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,1);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

                    startActivityForResult(intent, 17);
                }
            });
            insertButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try{
                        if(gpsMapView.getVisibility()==View.VISIBLE)
                        {
                            String latstr=formatDms(selLat);
                            String lngstr=formatDms(selLng);

                            CallData.getServicefn().send(7921, ""+ addressQuery +"\u0003"+ latstr +"\u0003"+ lngstr+"\u0003", true, false, messageHandler);


                        }else{
                            String latstr=formatDms(selLat);
                            String lngstr=formatDms(selLng);

                            CallData.getServicefn().send(7921, ""+ selectedAreas +"\u0003", true, false, messageHandler);

                            SharedPreferences cbsp = context.getSharedPreferences("cbarea", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = cbsp.edit();
                            editor.putString("area", selectedAreas);
                            editor.commit();
                        }
                    }catch(Exception e){
                        CallManerState.Errorsend("1", e.toString(),null, false);
                        e.printStackTrace();
                    }
                }
            });

            gpsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    {
                        gpsMapView.setVisibility( View.VISIBLE );
                        setAreaView.setVisibility( View.INVISIBLE );
                        setButton.setSelected(false);
                        workerStatusText.setSelected(false);
                        if(gpsButton.isSelected()){
                            gpsButton.setSelected(false);
                            areaText.setText(oldareatext);
                            if(gpswait!=null){
                                threadflag=false;
                                gpswait.interrupt();
                                gpswait = null;
                                areaText.setTextColor(Color.BLACK);
                            }
                        }else{
                            gpsButton.setSelected(true);
                            initMapV2Gps();
                            if(gpswait!=null){
                                threadflag=false;
                                gpswait.interrupt();
                                gpswait = null;
                            }
                            oldareatext =(String)areaText.getText();
                            areaText.setText("");
                            threadflag=true;
                            gpswait = new Thread(new Runnable() {
                                public void run() {
                                    while(threadflag){
                                        SystemClock.sleep(1000);
                                        Message msg = Message.obtain();
                                        msg.what = CHANGE_COLOR;
                                        msg.obj = "WHITE";
                                        messageHandler.sendMessage(msg);
                                        SystemClock.sleep(1000);
                                        msg = Message.obtain();
                                        msg.what = CHANGE_COLOR;
                                        msg.obj = "RED";
                                        messageHandler.sendMessage(msg);
                                    }
                                }
                            });
                            gpswait.start();
                        }
                    }
                }
            });
            setButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    areaText.setText(selectedAreas);
                    gpsMapView.setVisibility( View.INVISIBLE );
                    setAreaView.setVisibility( View.VISIBLE );
                    gpsButton.setSelected(false);
                    setButton.setSelected(true);
                    workerStatusText.setSelected(false);
                    if(gpswait!=null){
                        threadflag=false;
                        gpswait.interrupt();
                        gpswait = null;
                        areaText.setTextColor(Color.BLACK);
                    }
                }
            });
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker arg0) {
                    return false;
                }
            });
            googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location arg0) {
                }});

            googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {

                @Override
                public boolean onMyLocationButtonClick() {
                    Location mylocationaddr = googleMap.getMyLocation();

                    if (mylocationaddr != null) {
                        lastPoint1 = new GeoPoint(
                                (int)(mylocationaddr.getLatitude()*1E6),
                                (int)(mylocationaddr.getLongitude()*1E6));
                        LatLng lng =
                                new LatLng(mylocationaddr.getLatitude(),mylocationaddr.getLongitude());
                        gPoint = new GeoPoint(
                                (int)(lng.latitude*1E6),
                                (int)(lng.longitude*1E6));
                        addmarkerMapCenter(lng,false);
                        String [] areaParts1 =new String[2];
                        selLat = gPoint.getLatitudeE6()/1E6;
                        selLng = gPoint.getLongitudeE6()/1E6;
                        areaParts1[0] =	formatDegreeMinute(gPoint.getLatitudeE6()/1E6);
                        areaParts1[1] = formatDegreeMinute(gPoint.getLongitudeE6()/1E6);
                        areaParts = areaParts1;
                        new ReverseGeocodeTask().execute("");
                    }
                    return false;
                }
            });


            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition arg0) {
                    firstshow=true;
                }});

            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker arg0) {
                    arg0.isInfoWindowShown();
                }
            });

            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng arg0) {
                    workerStatusText.setSelected(true);
                    if(gpsButton.isSelected()){
                        gpsButton.setSelected(false);
                        areaText.setText(oldareatext);
                        if(gpswait!=null){
                            threadflag=false;
                            gpswait.interrupt();
                            gpswait = null;
                            areaText.setTextColor(Color.BLACK);
                        }
                    }
                    gPoint = new GeoPoint(
                            (int)(arg0.latitude*1E6),
                            (int)(arg0.longitude*1E6));
                    lastPoint1 = new GeoPoint(
                            (int)(arg0.latitude*1E6),
                            (int)(arg0.longitude*1E6));
                    addmarkerMapCenter(arg0,false);
                    String [] areaParts1 =new String[2];
                    selLat = gPoint.getLatitudeE6()/1E6;
                    selLng = gPoint.getLongitudeE6()/1E6;
                    areaParts1[0] =	formatDegreeMinute(gPoint.getLatitudeE6()/1E6);
                    areaParts1[1] = formatDegreeMinute(gPoint.getLongitudeE6()/1E6);
                    areaParts = areaParts1;
                    new ReverseGeocodeTask().execute("");
                }
            });

            try{
                myLat=appState.callmanerinstance.getLatlocation();
                myLng=appState.callmanerinstance.getLnglocation();
                if(myLat>0.0&&myLng>0.0){
                    LatLng loc = new LatLng(	myLat,	myLng );

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc,16));
                    centerMarker =
                            googleMap.addMarker(new MarkerOptions().
                                    position(loc));
                }else{
                    LatLng loc = new LatLng(	37.50168,	127.035765 );

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc,10));

                }
                selLat = myLat;
                selLng = myLng;
                lastPoint1 = new GeoPoint((int)(myLat*1E6), (int)(myLng*1E6));
                new ReverseGeocodeTask().execute("");

                subdistView = this.findViewById(R.id.subdist);
                workerStatusText = (Button) subdistView.findViewById(R.id.title);
                workerStatusText.setText("");
                searchWorkerButton = (Button) subdistView.findViewById(R.id.searchworker);
                radioGroup = (RadioGroup) subdistView.findViewById(R.id.radiogroup);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radiogroup, int id) {
                        if ( id == R.id.toggle ) {
                            radiusMeters = 1000;
                        } else if ( id == R.id.toggle1 ) {
                            radiusMeters = 2000;
                        } else if ( id == R.id.toggle2 ) {
                            radiusMeters = 3000;
                        }
                        addmarkerMapCenter(googleMap.getCameraPosition().target, true);
                    }
                });
                if(workerId == null ||(workerId.equals("0")||workerId.equals(""))){
                    subdistView.setVisibility(View.GONE);
                }
                searchWorkerButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        seartchWorker();
                    }
                });
            }catch(Exception e){
                CallManerState.Errorsend("1", e.toString(),null, false);
                e.printStackTrace();
            }

            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        String [] areaParts1 =null;
                        switch(msg.what)
                        {
                            case 1019:
                            {
                                if(msg.obj instanceof AreaResult){
                                    AreaResult sss = (AreaResult) msg.obj;
                                    areaText.setText( sss.displayText );
                                }
                            }break;
                            case ADD_WORKER:{
                                if(msg.obj instanceof String){
                                    showWorker((String) msg.obj);
                                }
                            }break;
                            case 7410:
                            {
                                String txt = (String) msg.obj;
                                if(txt == null || txt.equals("")){
                                    break;
                                }
                                try{
                                    List<ListItem> guList = TokenListParser.makeTokencb(txt, "\ufffd\ufffd\ufffd\ufffd");
                                    guContainer.removeAllViews();
                                    int size = guList.size();
                                    for(int i = 0; i < size; i++){
                                        guContainer.addView(getChildViewgu(inflater, guList.get(i).getdata(), ""));
                                    }
                                }catch(Exception e){
                                }
                            }break;
                            case 7921:
                            {
                                String jsonStr =(String)msg.obj;
                                areaParts1 = jsonStr.split("\u0003");
                                if (areaParts1[0].equals("1")) {
                                    if(areaParts1.length>1){
                                        Toast.makeText(context, areaParts1[1], Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    if (areaParts1.length>1) {
                                        Toast.makeText(context, areaParts1[1], Toast.LENGTH_LONG).show();
                                    }
                                }
                                setResult(95000);
                                finish();
                            }break;
                            case 9014:
                            {
                                String restextsrch = searchname.getText().toString();
                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(searchname.getWindowToken(), 0);
                                searchAreaRemote(restextsrch);
                                showDialog(SHOW_ARRLIST);
                                if(progressDialog != null){
                                    progressDialog.dismiss();
                                }
                            }break;
                            case 9910:
                            case 93332:
                            {
                                String txt = (String) msg.obj;
                            }break;
                            case SET_MAPPOS:
                            {
                                workerStatusText.setSelected(true);
                                if(gpsButton.isSelected()){
                                    gpsButton.setSelected(false);
                                    areaText.setText(oldareatext);
                                    if(gpswait!=null){
                                        threadflag=false;
                                        gpswait.interrupt();
                                        gpswait = null;
                                        areaText.setTextColor(Color.BLACK);
                                    }
                                }
                                addmarker(gPoint);
                                areaParts1 =new String[2];
                                areaParts1[0] =	formatDegreeMinute(gPoint.getLatitudeE6()/1E6);
                                areaParts1[1] = formatDegreeMinute(gPoint.getLongitudeE6()/1E6);
                                areaParts = areaParts1;
                                lastPoint1 = gPoint;
                                new ReverseGeocodeTask().execute("");

                            }break;
                            case SHOW_ARRLIST:
                            {
                                showDialog(SHOW_ARRLIST);
                            }break;
                            case LODING:
                            {
                                waitdlg("");
                            }break;
                            case ADD_MARKER:{
                                if(myLat == 0 || myLng == 0){

                                }else{
                                    gPoint = new GeoPoint((int) (myLat * 1E6), (int) (myLng * 1E6));
                                    areaParts1 =new String[2];
                                    areaParts1[0] =	formatDegreeMinute(gPoint.getLatitudeE6()/1E6);
                                    areaParts1[1] = formatDegreeMinute(gPoint.getLongitudeE6()/1E6);
                                    areaParts = areaParts1;
                                    selLat = gPoint.getLatitudeE6()/1E6;
                                    selLng = gPoint.getLongitudeE6()/1E6;
                                    lastPoint1 = gPoint;
                                    new ReverseGeocodeTask().execute("");
                                    if(((String) msg.obj).equals("network")){
                                        addmarker(gPoint);
                                        if(gpsButton.isSelected()){
                                            gpswaitthreadc();
                                        }
                                        break;
                                    }
                                    if(((String) msg.obj).equals("gps")){
                                        addmarker(gPoint);
                                        if(gpswait!=null){
                                            threadflag=false;
                                            gpswait.interrupt();
                                            gpswait = null;
                                            areaText.setTextColor(Color.BLACK);
                                        }
                                        break;
                                    }
                                    addmarker(gPoint);
                                }
                            }break;
                            case CHANGE_COLOR:
                            {
                                if(threadflag){
                                    if(msg.obj.equals("RED")){
                                        areaText.setTextColor(Color.RED);
                                    }else if(msg.obj.equals("WHITE")){
                                        areaText.setTextColor(Color.WHITE);
                                    }
                                }
                            }break;
                        }
                    } catch ( Exception e ) {
                        CallManerState.Errorsend("1", e.toString(),null, false);

                    }
                }
            };
            inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            initareaspinner(inflater);
            progressDialog = new ProgressDialog(context);

            if(myLat!=0.0&&myLng!=0.0){
                new LatLng((int)(myLat*1E6), (int)(myLng*1E6));
                Message msg = Message.obtain();
                msg.what = ADD_MARKER;
                msg.obj= "";
                messageHandler.sendMessage(msg);
            }
            if (geocoder == null) {
                geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
            }
            if(areaParam.equals(""))
            {
                this.setAreaView.setVisibility(View.GONE);
                setButton.setVisibility(View.GONE);

            }
            addmarkerMapCenter(googleMap.getCameraPosition().target,false);
        } catch ( Exception e ) {
            CallManerState.Errorsend("1", e.toString(),null, false);

        }
    }
    public void addmarkerMapCenter(LatLng gPoint, boolean waitWorker) {
        if (centerMarker == null){
            MarkerOptions markerOptions =
                    new MarkerOptions();
            markerOptions.title("").
                    snippet("");
            markerOptions.position(gPoint);
            centerMarker =
                    googleMap.addMarker(markerOptions);
        } else {
            centerMarker.setPosition(gPoint);
        }
        if (circle == null) {
            final CircleOptions circleopt = new CircleOptions();
            circleopt.center(gPoint);
            circleopt.strokeColor(0xFFFFA420);
            circleopt.strokeWidth(2);
            circleopt.fillColor((17 << 24)+(0xFFFFA420 & 0x00FFFFFF));
            circleopt.radius(radiusMeters);
            circle = googleMap.addCircle(circleopt);
        }else{
            circle.setCenter(gPoint);
            circle.setRadius(radiusMeters);
        }
        if(waitWorker){
            seartchWorker();
        }else{
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(gPoint));
        }

    }
    public void addmarker(GeoPoint gPoint) {
    }
    public class MarkerInfoWindow implements GoogleMap.InfoWindowAdapter {
        private TextView nameView;


        LayoutInflater inflater=null;

        public MarkerInfoWindow(LayoutInflater inflater ) {

            this.inflater = null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            View balloonView = inflater.inflate(R.layout.balloon_overlay2, null);
            if(marker!=null){

                nameView = (TextView) balloonView.findViewById(R.id.name);
                nameView.setText(marker.getTitle());

            }
            return balloonView;
        }

        @Override
        public View getInfoContents(Marker arg0) {
            return null;
        }



    }

    public class AreaResult {
        String[] addressParts;
        String displayText;
        String latText;
        String lngText;
        String areaLabel;
        public String region = "";
        public String city = "";
        public String district = "";
        public double dlat = 0.0;
        public double dlng = 0.0;
    }

    private class ListLayoutHolder extends BaseAdapter {
        List<AreaResult> areaList = null;
        private final Context context;
        private int selectedPosition = -1;
        public ListLayoutHolder(Context context, List<AreaResult> areaList){
            this.context = context;
            this.areaList = areaList;
        }
        public void clear(){
            if(this.areaList != null){
                this.areaList.clear();
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {

            if (areaList == null)
                return 0;

            return areaList.size();
        }

        @Override
        public Object getItem(int position) {
            if (areaList == null) {
                return null;
            } else {
                return areaList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        public GeoPoint getGPoint(int pos) {
            GeoPoint rval=null;

            if (areaList != null && areaList.size()>pos) {

                AreaResult ai = areaList.get(pos);
                double lat = Double.parseDouble(ai.latText);
                double lng = Double.parseDouble(ai.lngText);
                rval =
                        new GeoPoint((int)(lat * 1E6), (int)(lng * 1E6));
            }
            return rval;
        }
        public String[] getareapos(int pos) {
            String [] areapos = new String[2];
            if (areaList != null && areaList.size()>pos) {

                AreaResult ai = areaList.get(pos);
                areapos[0] = formatDegreeMinute(Double.parseDouble(ai.latText));
                areapos[1] = formatDegreeMinute(Double.parseDouble(ai.lngText));
            }
            return areapos;
        }
        public String getItemNum(){
            String contents = "";
            if(areaList != null && areaList.size()>0){
                Object zz = getItem(selectedPosition);
                if(zz != null){
                    contents =((ListItem)zz).getsubdata();

                }
            }
            return contents;
        }
        public void setdata(List<AreaResult> areaList){
            this.areaList =	areaList;

            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            selectedPosition = position;
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.list_complex, parent,false);
            }

            if(areaList.size()<=0){
                TextView title = (TextView)row.findViewById(R.id.spinnerTarget);
                title.setText("");
            }else{
                AreaResult ai = areaList.get(position);
                if(ai.addressParts.length > 1 ){
                    TextView title = (TextView)row.findViewById(R.id.list_complex_caption);
                    title.setText(ai.addressParts[0]);
                }
                if(ai.addressParts.length  >= 2  ){
                    TextView contents = (TextView)row.findViewById(R.id.list_complex_title);
                    contents.setText(ai.addressParts[1]);
                }
            }

            return row;
        }

    }
    @Override
    public void onLocationChanged(Location location){
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        addmarkerMapCenter(new LatLng(lat, lng),false);

        lastPoint1 = new GeoPoint(
                (int)(location.getLatitude()*1E6),
                (int)(location.getLongitude()*1E6));
        new ReverseGeocodeTask().execute("");

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        threadflag = false;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (!firstshow) {
                boundzoom();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStatusChanged(String location , int r1, Bundle r2){

    }

    @Override
    public void onProviderEnabled(String location){
    }
    @Override
    public void onProviderDisabled(String location){
    }
    public void savearea(){

    }
    public void waitdlg(String str){

        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog.setMessage(str);
        }
        progressDialog.show();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        View view =
                null;
        AlertDialog.Builder builder = null;
        ListView list = null;
        LayoutInflater i= null;
        switch (id) {
            case SHOW_ARRLIST:{
                if(progressDialog != null)
                    progressDialog.dismiss();
                i = LayoutInflater.from(this);
                view = i.inflate(R.layout.dialogarealist, null);
                builder = new AlertDialog.Builder(this);
                list = (ListView)view.findViewById(R.id.arealist);
                final ListLayoutHolder adapter = new ListLayoutHolder(context,searchResults);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        areaParts = adapter.getareapos((int)id);
                        gPoint = adapter.getGPoint((int)id);
                        double latPos =Double.parseDouble(areaParts[0]);
                        double lngPos =Double.parseDouble(areaParts[1]);
                        selLat = gPoint.getLatitudeE6()/1E6;
                        selLng = gPoint.getLongitudeE6()/1E6;
                        LatLng location = new LatLng(
                                selLat,
                                selLng);
                        addmarkerMapCenter(location,false);
                        if(gPoint != null){
                            AreaResult board = (AreaResult) adapter.getItem((int)id);
                            if(board.addressParts.length == 1){
                                areaText.setText(board.addressParts[0]);
                            }else if( board.addressParts.length >= 2){
                                addressQuery="";

                                areaText.setText(board.addressParts[0]+board.addressParts[1] );
                                String addrarr[] = board.addressParts[1].split(" ");

                                if(addrarr.length>=4){
                                    addressQuery=addressQuery+addrarr[0]+"|"+addrarr[1]+addrarr[2]+"|"+addrarr[3];
                                }else{
                                    for(String ctr : addrarr){
                                        addressQuery=addressQuery+ctr+"|";
                                    }
                                }
                                addressQuery=addressQuery+"|"+board.addressParts[0];

                            }

                        }
                        removeDialog(SHOW_ARRLIST);
                    }

                });
                builder.setTitle("");

                builder.setView(view);

                builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        removeDialog(SHOW_ARRLIST);
                    }
                });

                builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        removeDialog(SHOW_ARRLIST);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        removeDialog(SHOW_ARRLIST);
                    }
                });
                return builder.create();
            }

            case SPEECH_ARRLIST:{
                if(progressDialog != null)
                    progressDialog.dismiss();
                i = LayoutInflater.from(this);
                view = i.inflate(R.layout.dialogarealist, null);
                builder = new AlertDialog.Builder(this);
                list = (ListView)view.findViewById(R.id.arealist);
                ArrayAdapter<String> straradapter =
                        new ArrayAdapter<String>(context,
                                R.layout.speechlayout, speechResults);
                list.setAdapter(straradapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        searchname.setText(speechResults.get((int)id));
                        mapSrch();
                        removeDialog(SPEECH_ARRLIST);
                    }

                });
                builder.setTitle("");
                builder.setView(view);
                builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        removeDialog(SPEECH_ARRLIST);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        removeDialog(SPEECH_ARRLIST);
                    }
                });


                return builder.create();

            }
            default:
                return super.onCreateDialog(id);
        }

    }

    public void addchildgu1(String areatxt){
        if(childviewcnt<3)
        {	String guValue =(String)guareatext.getText();
            boolean isnew = true;

            for(int i=0;i<appState.CDBareatext.size();i++){
                if(appState.CDBareatext.get(i).equals(areatxt)){
                    isnew =false;
                    break;
                }
            }
            if(!areatxt.equals("")&&areatxt!=null&&isnew){
                appState.CDBareatext.add(areatxt);
                childContainer.addView(childView1(context,areatxt));
                childviewcnt++;
            }
            selectedAreas = "";
            if(appState.CDBareatext!=null){
                for(String ar : appState.CDBareatext){
                    if(selectedAreas != null){
                        if(selectedAreas.equals("")){
                            selectedAreas = (selectedAreas + ar);
                        }else{
                            selectedAreas = (selectedAreas + "," + ar);
                        }
                    }
                }
            }
            areaText.setText(selectedAreas);
            int count  = guContainer.getChildCount();

            View view = null;
            for(int i = 0 ;i<count;i++){
                view = guContainer.getChildAt(i);
                if(view!=null){
                    View title = view.findViewById(R.id.spinnerTarget);
                    if(title!=null)
                        title.setBackgroundResource(R.drawable.actionitemodlarea);
                }
            }
        }
    }
    public void addchildgu(String restxt){
        if(childviewcnt<3)
        {
            if(!restxt.equals("")&&restxt!=null){
                childContainer.addView(childView1(context,restxt));
                childviewcnt++;
            }
            selectedAreas = "";
            if(appState.CDBareatext!=null){
                for(String ar : appState.CDBareatext){
                    if(selectedAreas != null){
                        if(selectedAreas.equals("")){
                            selectedAreas = (selectedAreas + ar);
                        }else{
                            selectedAreas = (selectedAreas + "," + ar);
                        }
                    }
                }
            }
            areaText.setText(selectedAreas);
        }
    }

    public void loadareagu(){
        try{
            for(int j = 0; j<appState.CDBareatext.size(); j++)
            {
                addchildgu(appState.CDBareatext.get(j));
            }
        }catch(Exception e){
            CallManerState.Errorsend("1", e.toString(),null, false);
        }
    }
    public void initareaspinner(LayoutInflater inflater){
        List<ListItem> colleges = new ArrayList<>();
        colleges.add(new ListItem("서울경기인천충남강원"));
        colleges.add(new ListItem("대전충남충북"));
        colleges.add(new ListItem(""));
        colleges.add(new ListItem(""));
        colleges.add(new ListItem(""));
        colleges.add(new ListItem(""));
        colleges.add(new ListItem(""));
        areaKey= getArea(CallData.getgibon());
        areaCopy= areaKey;
        int sidlength = areaKey.length();
        // region names are two characters each
        for(int k = 0; k<sidlength/2; k++)
        {
            View  rowView= getChildView(inflater,  areaCopy.substring(k*2,k*2+2), "");
            sidoContainer.addView(rowView);
        }
        childContainer.addView(childViewbtn(context));

        String objLog = getSharedPreferences("cbarea", Context.MODE_PRIVATE).
                getString("area", "");
        String strtoken[];
        appState.CDBareatext.clear();
        strtoken = objLog.split("\\,");
        for(int i = 0; i < strtoken.length; i++){
            appState.CDBareatext.add(strtoken[i]);
        }
        loadareagu();
    }

    public void mapSrch() {
        try {
            Message msg = Message.obtain();
            msg.what = LODING;
            msg.obj= "";
            messageHandler.sendMessage(msg);
            new Thread(new Runnable() {
                public void run() {
                    try {


                        String restextsrch = searchname.getText().toString();
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(searchname.getWindowToken(), 0);

                        searchAreaRemote(restextsrch);
                        Message msg = Message.obtain();
                        msg.what = SHOW_ARRLIST;
                        msg.obj= "";
                        messageHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        CallManerState.Errorsend("1", e.toString(),null, false);
                    }
                }
            }).start();

        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(),null, false);
            e.printStackTrace();

        }
    }

    public void mapSrchpos() {
        try {

            new Thread(new Runnable() {
                public void run() {
                    try {
                        Message msg = Message.obtain();
                        msg.what = SET_MAPPOS;
                        msg.obj= "";
                        messageHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CallManerState.Errorsend("1", e.toString(),null, false);
                    }
                }
            }).start();

        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(),null, false);
            e.printStackTrace();

        }
    }
    public void seartchWorker(){
        try {
            LatLngBounds curScreen = googleMap.getProjection()
                    .getVisibleRegion().latLngBounds;

            int mToPixel =  metersToEquatorPixels(googleMap,
                    googleMap.getCameraPosition().target,
                    radiusMeters);
            LatLng gPoint =
                    googleMap.getCameraPosition().target;
            Location location1 = new Location("");
            location1.setLatitude(gPoint.latitude);

            location1.setLongitude(gPoint.longitude);
            Location location2 = new Location("");
            location2.setLatitude(gPoint.latitude);
            location2.setLongitude(gPoint.longitude+0.5);
            float distance = location1.distanceTo(location2);
            double pixelsPerMeter = 0.5 / distance;
            double m = radiusMeters;
            double m2 = m * pixelsPerMeter;

            LatLng gPoint2 =
                    new LatLng(gPoint.latitude-m2,gPoint.longitude-m2);
            LatLng gPoint3 =
                    new LatLng(gPoint.latitude+m2,gPoint.longitude+m2);

            LatLng[]  latlongs = new LatLng[] {gPoint2, gPoint3,};


            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : latlongs) {
                builder.include(point);
            }

            int padding = 0; // offset from edges of the map in pixels
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);

            googleMap.animateCamera(cu);

            bounds[0] = latlongs[0].latitude;
            bounds[1] = latlongs[0].longitude;
            bounds[2] = latlongs[1].latitude;
            bounds[3] = latlongs[1].longitude;
            String [] areaParts1 =new String[4];
            areaParts1[0] =	formatDegreeMinute(latlongs[0].latitude);
            areaParts1[1] = formatDegreeMinute(latlongs[0].longitude);
            areaParts1[2] =	formatDegreeMinute(latlongs[1].latitude);
            areaParts1[3] =	formatDegreeMinute(latlongs[1].longitude);
            CallData.getServicefn().send(ADD_WORKER,
                    ""+areaParts1[0] +"\u0003"+areaParts1[1] +"\u0003"+
                            areaParts1[2] +"\u0003"+areaParts1[3] +"\u0003",
                    true, true, messageHandler);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public void showWorker(String cursor){
        try{
            String recurs [] =cursor.split("\u0003");
            resetmaker();
            if(cursor==null||recurs[0].equals("0"))
            {
                workerStatusText.setText(" 맵 지역 설정  인근기사 없음");
                return;
            }
            if(recurs.length>1){
                int count = 0;
                for(int i =0;i <recurs.length;i++){
                    String onecar[] = recurs[i].split("\\,");
                    if(onecar.length>1){
                        try {
                            float tlatve = Float.parseFloat(onecar[0]);
                            float tlonve = Float.parseFloat(onecar[1]);
                            if(bounds[0] <= tlatve &&
                                    bounds[2] >= tlatve &&
                                    bounds[1] <= tlonve &&
                                    bounds[3] >= tlonve){

                                count++;
                                MarkerOptions markerOptions =
                                        new MarkerOptions();
                                markerOptions.title("").
                                        snippet("");
                                LatLng myPos =new LatLng(tlatve,tlonve);
                                markerOptions.position(myPos);

                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.worker));
                                workerMarkers.add(googleMap.addMarker(markerOptions));
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                workerStatusText.setText(" 맵 지역 설정  인근기사 "+ count +"");
            }
        }catch(Exception e){ e.printStackTrace();}
    }

    private void sendAreaRequest(int command, String sido, String gu, String dong) {
        try {
            areaText.setText(selectedAreas);
            if (guareatext != null) {
                StringBuffer gStr = new StringBuffer();
                if (sido != null && !sido.equals("")) {
                    gStr.append(sido);
                }
                if (gu != null && !gu.equals("")) {
                    gStr.append(",");
                    gStr.append(gu);
                }
                if (dong != null && !dong.equals("")) {
                    gStr.append(",");
                    gStr.append(dong);
                }
                guareatext.setText(gStr.toString());
            }
            CallData.getServicefn().send(command, sido + "\u0003" + gu + "\u0003" + dong + "\u0003", true, true, messageHandler);
        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
            e.printStackTrace();
        }
    }

    private String buildQuery(NameValuePair[] pairs) {
        StringBuilder query = new StringBuilder();
        int i = 0;
        while (i < pairs.length) {
            query.append(URLEncoder.encode(pairs[i].getName()));
            query.append('=');
            query.append(URLEncoder.encode(pairs[i].getValue().replace(" ", "+")));
            i++;
            if (i < pairs.length) {
                query.append('&');
            }
        }
        return query.toString();
    }

    private void searchAreaRemote(String keyword) throws IOException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("", keyword + " "));
        params.add(new BasicNameValuePair("output", "json"));
        params.add(new BasicNameValuePair("", ""));
        params.add(new BasicNameValuePair("", ""));
        params.add(new BasicNameValuePair("radius", ""));
        params.add(new BasicNameValuePair("num", "20"));
        buildQuery(params.toArray(new BasicNameValuePair[params.size()]));
        HttpClient httpClient = new DefaultHttpClient();
        try {
            StringBuilder urlBuilder = new StringBuilder("http://203.0.113.10:8080/app/search_crypto.jsp");
            urlBuilder.append("?query=" + URLEncoder.encode(keyword, "utf8"));
            new URL(urlBuilder.toString());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urlBuilder.toString()).openConnection();
                int contentLength = connection.getContentLength();
                InputStream stream = new BufferedInputStream(connection.getInputStream());
                byte[] chunk = new byte[10240];
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int read;
                while ((read = stream.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                byte[] body = buffer.toByteArray();
                init("");
                xor(body);
                String json = new String(body, "UTF-8");
                connection.disconnect();
                searchResults.clear();
                JSONArray collections = new JSONObject(json).getJSONObject("SearchQueryResult").getJSONArray("Collection");
                searchResults = new ArrayList<AreaResult>(collections.length());
                if (collections != null) {
                    for (int i = 0; i < collections.length(); i++) {
                        JSONArray documents = collections.getJSONObject(i).getJSONObject("DocumentSet")
                                .getJSONArray("Document");
                        for (int j = 0; j < documents.length(); j++) {
                            JSONObject document = documents.getJSONObject(j);
                            String collectionId = document.getString("CollectionId");
                            if (collectionId != null && collectionId.toUpperCase().equals("")) {
                                AreaResult item = new AreaResult();
                                JSONObject field = document.getJSONObject("Field");
                                String address = field.getString("ADDRESS").replace("", "").replace("", "");
                                item.latText = field.getString("LAT");
                                item.lngText = field.getString("LON");
                                String label = getStringobj(field);
                                item.areaLabel = label;
                                item.addressParts = new String[]{label, address};
                                if (!label.equals("")) {
                                    searchResults.add(item);
                                }
                            }
                        }
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

}
