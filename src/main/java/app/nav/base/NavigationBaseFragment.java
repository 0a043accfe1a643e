/*
 * Abstract fragment base that moves between screens by name, keeps a back history of those names,
 * sends requests through a shared service object, builds numbered prompt dialogs and scales
 * absolute layouts to the device's display. gonewactivity is the hub: it updates the static
 * history list clmap, stores the chosen name in the static currentPage, resolves it to an activity
 * class through activityMap, and starts that activity via startManerActivity. Both statics are
 * shared by every subclass instance, so any fragment's navigation changes what BACK does for all
 * of them. Shared state such as sound objects, screen size and scale lives in the CallData and
 * manerstatic singletons. initAudio must run before playAlert.
 */
package app.nav.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.NoticeDetailActivity;
import com.alsadex.callmanerA.activity.PenaltyStatisticActivity;
import com.alsadex.callmanerA.activity.menu.CashListActivity;
import com.alsadex.callmanerA.activity.menu.MyinfoActivity;
import com.alsadex.callmanerA.activity.menu.NoticeActivity;
import com.alsadex.callmanerA.activity.menu.OrderFinishActivity;
import com.alsadex.callmanerA.activity.menu.OrderFinishStatisticActivity;
import com.alsadex.callmanerA.activity.menu.PenaltyActivity;
import com.alsadex.callmanerA.activity.order.OrderBaechaActivity;
import com.alsadex.callmanerA.activity.order.OrderConfirmActivity;
import com.alsadex.callmanerA.activity.order.OrderTodayActivity;
import com.alsadex.callmanerA.activity.order.OrderTodayDetailActivity;
import com.alsadex.callmanerA.activity.pickup.PickupBaechaActivity;
import com.alsadex.callmanerA.activity.pickup.PickupConfirmActivity;
import com.alsadex.callmanerA.activity.pickup.PickupDetailActivity;
import com.alsadex.callmanerA.activity.pickup.PickupRegistActivity;
import com.alsadex.callmanerA.util.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class NavigationBaseFragment extends  Fragment {
    /**
     * Name of the screen most recently chosen by gonewactivity. BACK reads it to decide whether
     * the history top must be popped or only revisited.
     */
    private static String currentPage = "";
    /**
     * Screen name to activity class lookup, filled once in the static block and read only by
     * getManerActivity.
     */
    private static HashMap<String, Class> activityMap = new HashMap<>();
    // navigation history of screen names
    public static List<String> clmap = new ArrayList<String>();;
    /**
     * Non-null only after createDialog has built dialog 9032, and closeGpsdlg uses it as the sign
     * that there is a GPS prompt to dismiss.
     */
    public AlertDialog.Builder gsDialog   = null;

    /**
     * reflag, rehandler, remode and remsg hold the last request that sendRequest sent. sendRequest
     * resets reflag to false before each send.
     */
    public boolean reflag;
    public Handler rehandler;
    public int remode;
    public String remsg;
    /**
     * Seven region groups searched in index order by matchRegionTokens, so an entry earlier in the
     * array takes precedence when a name appears in two groups.
     */
    protected final String[] regionNames = { "서울경기인천충남강원", "대전충남충북", "강원", "대구경북",  "부산울산경남",  "광주전남전북",  "제주" };
    /**
     * Process-wide state singleton, resolved once when the fragment is constructed.
     */
    public com.alsadex.callmanerA.activity.CallManerState CallData  = com.alsadex.callmanerA.activity.CallManerState.getInstance();
    public boolean checkfinish = false;
    public boolean resenddlgshow = false;
    public com.alsadex.callmanerA.activity.AppSettings manerstatic = com.alsadex.callmanerA.activity.AppSettings.getInstance();
    /**
     * Read from manerstatic at construction, so it holds whatever instance AppSettings had at that
     * moment.
     */
    public CallManerApplication callmaner = manerstatic.callmanerinstance;
    public com.alsadex.callmanerA.data.order.OrderTokenParser manertoken = com.alsadex.callmanerA.data.order.OrderTokenParser.getInstance();

    public Handler CallManerMain = null;

    static {
        // Names missing here, such as "메뉴", "동설정" and "구설정", resolve to the "HOME" class through
        // the fallback in getManerActivity.
        activityMap.put("운행내역", OrderFinishActivity.class);
        activityMap.put("운행통계", OrderFinishStatisticActivity.class);
        activityMap.put("내정보", MyinfoActivity.class);
        activityMap.put("공지사항", NoticeActivity.class);
        activityMap.put("공지상세", NoticeDetailActivity.class);
        activityMap.put("당일내역", OrderTodayActivity.class);
        activityMap.put("벌금통계", PenaltyStatisticActivity.class);
        activityMap.put("사후내역", CashListActivity.class);
        activityMap.put("벌금내역", PenaltyActivity.class);
        activityMap.put("픽업등록", PickupRegistActivity.class);
        activityMap.put("오더배차1", OrderBaechaActivity.class);
        activityMap.put("픽업배차1", PickupConfirmActivity.class);
        activityMap.put("오더배차2", OrderConfirmActivity.class);
        activityMap.put("픽업배차2", PickupDetailActivity.class);
        activityMap.put("픽업상세", PickupBaechaActivity.class);
        activityMap.put("오더상세", OrderTodayDetailActivity.class);
        activityMap.put("HOME", AActivity.class);
    }

    /**
     * Returns the class mapped to cname, or the "HOME" class when the name has no entry. For
     * example, "내정보" gives MyinfoActivity and "메뉴" gives AActivity.
     */
    @SuppressWarnings("rawtypes")
    public Class getManerActivity(String cname)
    {
        Class chandle;
        String aconsole = cname;
        chandle = activityMap.get(aconsole);
        if(chandle== null) chandle = activityMap.get("HOME");
        return chandle;
    }

    //** FRAGMENT 관련 ***************************************************************************/
    public FragmentManager getSupportFragmentManager() {
        // Delegates to the host activity, so it must only be called while the fragment is
        // attached.
        return getActivity().getSupportFragmentManager();
    }
    //** GONEW 관련 ***************************************************************************/
    public void gonewactivity(String activityname) {
        try {
            String aconsole = activityname;
            if (aconsole.equals("BACK")) {
                String lastname = null;
                if(clmap.size()>=1) {
                    // Screens in this set are never pushed (see the push branch below), so backing
                    // out of one only re-reads the history top without removing it. For example,
                    // with history [HOME, 운행내역] and current "오더상세", the target is "운행내역" and the
                    // history is unchanged.
                    if(currentPage.equals("오더배차2")
                            ||currentPage.equals("픽업배차1")
                            ||currentPage.equals("픽업배차2")
                            ||currentPage.equals("메뉴")
                            ||currentPage.equals("동설정")
                            ||currentPage.equals("구설정")
                            ||currentPage.equals("오더상세")
                            ||currentPage.equals("픽업상세")
                            ) {
                        aconsole=clmap.remove(clmap.size()- 1);
                        clmap.add(aconsole);
                    } else {
                        // For an ordinary screen, the top entry is the current screen itself. It
                        // is dropped, and the new top becomes both the target and the recorded old
                        // name while staying in the list. For example, [HOME, 운행내역, 내정보] becomes
                        // [HOME, 운행내역] and navigation goes to "운행내역". An emptied history goes to
                        // "HOME".
                        clmap.remove(clmap.size()- 1);
                        if(clmap.size()>=1) {
                            lastname=clmap.remove(clmap.size()- 1);
                            com.alsadex.callmanerA.activity.CallManerState.getInstance().setoldname(lastname);
                            clmap.add(lastname);
                            aconsole = lastname;
                        } else aconsole = "HOME";
                    }
                } else aconsole = "HOME";
            } else  if (aconsole.equals("BACK_START")) {
                // Does nothing when there is no history. Otherwise it reopens the top entry
                // without removing it, and reaching "HOME" this way wipes the history.
                if( clmap.size()<1) return;
                aconsole = clmap.get(clmap.size()- 1);
                if( aconsole.equals("HOME")) clmap.clear();
                CallData.setoldname(aconsole);
            } else {
                // The oldest entry is dropped before a push once the list is longer than 10, so
                // clmap never holds more than 11 names.
                if(clmap.size()> 10)  clmap.remove(0);
                if (!aconsole.equals("오더배차2")
                        &&!aconsole.equals("픽업배차1")
                        &&!aconsole.equals("픽업배차2")
                        &&!aconsole.equals("메뉴")
                        &&!aconsole.equals("동설정")
                        &&!aconsole.equals("구설정")
                        &&!aconsole.equals("오더상세")
                        &&!aconsole.equals("픽업상세")
                        ) {
                    if(clmap.size()>=1) {
                        // A name equal to the current top is not pushed again, so re-opening the
                        // same screen adds no duplicate back step.
                        if(!clmap.get(clmap.size()- 1).equals(aconsole))  clmap.add(aconsole);
                    } else clmap.add(aconsole);
                }
            }
            @SuppressWarnings("rawtypes")
            Class chandle = getManerActivity(aconsole);
            // currentPage is updated before the launch is attempted, so it changes even if
            // starting the activity fails.
            currentPage = aconsole;
            if(chandle!=null) {
                Intent i=null;
                try {
                    // Calls clearThread on the settings singleton before every launch.
                    manerstatic.clearThread();
                    i = new Intent(AActivity.m_Con, chandle);
                    // With FLAG_ACTIVITY_NO_HISTORY the launched activity is not kept on the
                    // system back stack after the user leaves it. Returning to an earlier screen
                    // goes through BACK and clmap.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startManerActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    com.alsadex.callmanerA.activity.CallManerState.Errorsend("1", e.toString(), null, false);
                }
            } else {
                clmap.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.alsadex.callmanerA.activity.CallManerState.Errorsend("1", e.toString(), null, false);
        }
    }
    public void startManerActivity(Intent ii) {
        // Stores the intent in the shared state before starting it, so other code can see which
        // screen was last launched.
        com.alsadex.callmanerA.activity.CallManerState.getInstance().setshowintent(ii);
        startActivity(ii);
    }

    //** GPS 관련 ***************************************************************************/
    public void closeGpsdlg () {
        if(gsDialog !=null) {
            getParent().dismissDialog(9032);
            gsDialog =null;
        }
    }
    /**
     * Returns true without checking anything when the GPS button setting is off. Otherwise it
     * looks for "gps" in the allowed location providers, and if it is missing it shows dialog 9032
     * on the host and returns false.
     */
    public boolean gpsStatus() {
        if(com.alsadex.callmanerA.activity.AppSettings.getInstance().isGpsButtonOn == false) return true;
        String gps__enabled = Settings.Secure.getString(getParent().getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (gps__enabled.indexOf("gps",0) < 0){
            getParent().showDialog(9032);
            return false;
        }
        return true;
    }

    public BaseActivity getParent() {
        return (BaseActivity)super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the system passes no saved state, the bundle captured in onStop is used instead.
        // instanceSaved is reset so the next onStop captures a fresh copy.
        Bundle savestate = (savedInstanceState == null) ? savedState : savedInstanceState;
        instanceSaved = false;
        return null;
    }

    @Override
    public void onDestroy() {
        // Drops the onStop snapshot. After the fragment is destroyed, an empty fragment back stack
        // also finishes the host activity.
        if (savedState != null) {
            savedState.clear();
            savedState = null;
        }
        super.onDestroy();
        int count =  getSupportFragmentManager().getBackStackEntryCount();
        if(count==0)
            getParent().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the GPS prompt when the fragment pauses, so it does not remain over another
        // screen.
        closeGpsdlg();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private Bundle savedState;
    private boolean instanceSaved;

    @Override
    public void onStop() {
        // keep a copy of the instance state when it has not been saved yet
        if (!instanceSaved) {
            savedState = new Bundle();
            onSaveInstanceState(savedState);
        }
        super.onStop();
    }

    protected boolean isServiceRunning(){
        return CallData.getServicefn().isrunning();
    }
    /**
     * Computes the ratio of a 480 by 800 reference to the display size and stores it in CallData.
     * The display size is measured only when no positive size is cached, and is cached afterwards.
     * For example, 1080 by 1920 gives 480/1080 ≈ 0.444 and 800/1920 ≈ 0.417.
     */
    protected void setScreenScale(){
        int defaulthight,defaultwidth;
        defaultwidth = CallData.getDefaultwidth();
        defaulthight = CallData.getDefaulthight();
        if(defaulthight<=0 || defaultwidth<=0) {
            Display display = ((WindowManager) getParent().getSystemService(BaseActivity.WINDOW_SERVICE)).getDefaultDisplay();
            defaultwidth= display.getWidth();
            defaulthight = display.getHeight();
            CallData.setDefaultwidth(defaultwidth);
            CallData.setDefaulthight(defaulthight);
        }
        View root = getParent().getWindow().getDecorView();
        double widthpx=(double)defaultwidth;
        double heightpx=(double)defaulthight;
        double nexusWidth = 480;
        double nexusHeight = 800;
        double scaleWidth = nexusWidth/widthpx;
        double scaleHeight = nexusHeight/heightpx;
        CallData.setCallmanerScale(scaleWidth,scaleHeight);
    }
    /**
     * Does the same scale calculation as setScreenScale, then walks every direct child of the
     * window's decor view through scaleView so nested absolute layouts are resized.
     */
    protected void scaleLayoutToScreen(){
        int defaulthight,defaultwidth;
        defaultwidth = CallData.getDefaultwidth();
        defaulthight = CallData.getDefaulthight();
        if(defaulthight<=0 || defaultwidth<=0) {
            Display display = ((WindowManager) getParent().getSystemService(BaseActivity.WINDOW_SERVICE)).getDefaultDisplay();
            defaultwidth= display.getWidth();
            defaulthight = display.getHeight();
            CallData.setDefaultwidth(defaultwidth);
            CallData.setDefaulthight(defaulthight);
        }
        ViewGroup root = (ViewGroup) getParent().getWindow().getDecorView();
        double widthpx=(double)defaultwidth;
        double heightpx=(double)defaulthight;
        double nexusWidth = 480;
        double nexusHeight = 800;
        double scaleWidth = nexusWidth/widthpx;
        double scaleHeight = nexusHeight/heightpx;
        CallData.setCallmanerScale(scaleWidth,scaleHeight);
        for (int i = 0; i < root.getChildCount(); i++) {
            scaleView(root.getChildAt(i), scaleWidth, scaleHeight);
        }
    }
    /**
     * Only these three layout types are recursed into. Other views are left untouched.
     */
    protected boolean isLayoutContainer(View v) {
        if(v instanceof AbsoluteLayout) return true;
        if(v instanceof LinearLayout) return true;
        if(v instanceof FrameLayout) return true;
        return false;
    }
    protected void scaleChildren(ViewGroup root, double aWidth ,double aHeight) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            scaleView(v, aWidth, aHeight);
        }
    }
    protected void scaleGroupChildren(ViewGroup root, double aWidth ,double aHeight) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            scaleView(v, aWidth, aHeight);
        }
    }
    /**
     * Containers are recursed into first, then each child's own absolute params are divided by the
     * scale. With a width scale of 0.444, x = 100 becomes 225 and width 200 becomes 450. x and y
     * are scaled only when positive, while width and height are always divided.
     */
    protected void scaleLayoutChildren(ViewGroup root, double aWidth ,double aHeight) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if(isLayoutContainer(v)) scaleView(root.getChildAt(i), aWidth, aHeight);
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)v.getLayoutParams();
            if(params.x>0) params.x =  (int) ((int)params.x/aWidth);
            if(params.y>0) params.y =  (int) ((int)params.y/aHeight);
            params.height = (int) ((int)params.height/aHeight);
            params.width = (int) ((int)params.width/aWidth);
            v.setLayoutParams(params);
        }
    }

    /**
     * An AbsoluteLayout is checked first because it is the only type whose children get their
     * position and size rewritten. LinearLayout and FrameLayout children are only walked so deeper
     * absolute layouts are reached.
     */
    protected void scaleView(View v , double aWidth ,double aHeight) {
        if(v instanceof AbsoluteLayout)
            scaleLayoutChildren((ViewGroup)v, aWidth, aHeight);
        else if(v instanceof LinearLayout)
            scaleChildren((ViewGroup)v, aWidth, aHeight);
        else if(v instanceof FrameLayout)
            scaleGroupChildren((ViewGroup)v, aWidth, aHeight);
    }
    protected void sendRequestByName(Handler responseHandler,String name,int dlflag){
        // Same as sendRequestWithFlag with the name and flag arguments swapped, and it always
        // passes true for nd.
        sendRequestWithFlag(responseHandler,dlflag,name, true);
    }
    protected boolean sendRequest(Handler responseHandler,int flag,String value,boolean nd){
        try {
            // Refuses to send while the resend dialog is flagged as showing, and returns false.
            // Before sending, it records handler, flag and value so the request can be repeated
            // later. A send exception is reported and yields false.
            if(resenddlgshow)  return false;
            rehandler=responseHandler;
            remode=flag;
            remsg=value;
            reflag=false;
            boolean tf =CallData.getServicefn().send(flag, value, true, false, responseHandler);
            return tf;
        } catch (Exception e) {
            e.printStackTrace();
            com.alsadex.callmanerA.activity.CallManerState.Errorsend("1", e.toString(), null, false);
        }
        return false;
    }

    protected boolean sendRequestWithCode(Handler responseHandler,String value,int code){
        return sendRequest(responseHandler,code,value,true);
    }

    /**
     * Sends without recording the request in the re* fields, so it does not change what
     * sendRequest last stored.
     */
    protected boolean sendRequestWithFlag(Handler responseHandler,int flag,String value,boolean nd){
        try {
            return CallData.getServicefn().send(flag, value, true, false, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            com.alsadex.callmanerA.activity.CallManerState.Errorsend("1",e.toString(), null, false);
        }
        return false;
    }
    protected void sendBytes(Handler responseHandler,int flag,byte[] value,boolean nd){
        try {
            CallData.getServicefn().send(flag, value, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            com.alsadex.callmanerA.activity.CallManerState.Errorsend("1",e.toString(), null, false);
        }
    }
    /**
     * Builds the dialog for a numeric id and returns null for ids it does not handle. The
     * builder-based cases return at once. The custom Dialog cases break out after positioning the
     * window and return the shared dialog variable.
     */
    protected Dialog createDialog(int flag){
        Dialog dialog=null;
        View button;
        TextView text;
        LayoutInflater mInflater = LayoutInflater.from(getParent());
        switch (flag) {
            case 9032:
                gsDialog = new AlertDialog.Builder(getParent());
                gsDialog.setTitle("GPS OFF ");
                gsDialog.setMessage("GPS가 연결되지 않았습니다.\n위치 정보를 전송할 수 없습니다.\n GPS를 설정하시겠습니까?");
                // OK opens the system location-source settings through a one-shot PendingIntent. A
                // cancelled intent is reported, and the dialog is cancelled in either case.
                gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di,int id) {
                        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        PendingIntent pendingIntent  = PendingIntent.getActivity(getParent(), 0, gpsOptionsIntent, PendingIntent.FLAG_ONE_SHOT);
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                            com.alsadex.callmanerA.activity.CallManerState.Errorsend("1",e.toString(), null, false);
                        }
                        di.cancel();
                    }
                }).setNegativeButton("넘어가기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        di.cancel();
                    }
                });
                return gsDialog.create();
            case 9033:
                View layout5 = mInflater.inflate(com.alsadex.callmanerA.activity.R.layout.orderfinish, null);
                AlertDialog.Builder fbuilder5 = new AlertDialog.Builder(AActivity.m_Con);
                fbuilder5.setTitle("설정된 도착 지 정보 입니다. ");
                fbuilder5.setView(layout5);
                // Not cancelable, so the dialog closes only through its buttons. Both buttons
                // clear checkfinish, and only the negative one also calls clearThread.
                fbuilder5.setCancelable(false);
                fbuilder5.setPositiveButton("설정", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        checkfinish = false;
                        getParent().dismissDialog(9033);
                    }
                });
                fbuilder5.setNegativeButton("사용", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        checkfinish = false;
                        manerstatic.clearThread();
                        getParent().dismissDialog(9033);
                    }
                });
                return fbuilder5.create();
            case 9031:
                View layout3 = mInflater.inflate(com.alsadex.callmanerA.activity.R.layout.orderfinish, null);
                AlertDialog.Builder fbuilder3 = new AlertDialog.Builder(AActivity.m_Con);
                fbuilder3.setTitle("운행중인 오더를 완료 하십시오? ");
                fbuilder3.setView(layout3);
                fbuilder3.setCancelable(false);
                fbuilder3.setPositiveButton("아니오", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        checkfinish = false;
                        getParent().dismissDialog(9031);
                    }
                });
                fbuilder3.setNegativeButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        checkfinish = false;
                        manerstatic.clearThread();
                        getParent().dismissDialog(9031);
                    }
                });
                return fbuilder3.create();

            case 9015:
                dialog = new Dialog(AActivity.m_Con, com.alsadex.callmanerA.activity.R.style.Dialog);
                View layoutgps = mInflater.inflate(com.alsadex.callmanerA.activity.R.layout.gpsnet, null);
                dialog.setContentView(layoutgps);
                android.view.WindowManager.LayoutParams params1 = dialog.getWindow().getAttributes();

                params1.x = 0;
                params1.y = -20;
                text = (TextView) layoutgps.findViewById(com.alsadex.callmanerA.activity.R.id.title);
                // The wait shown is (gpsnetusetime + 1) × 30 seconds. For example, a gpsnetusetime
                // of 1 reads 60.
                text.setText(""+((manerstatic.gpsnetusetime+1)*30)+"초 동안 GPS 인식불가 상태"+"  네트웍 좌표를 사용 하시겠습니까? ( 주의: 근거리배차 불가, 스마트배차 가능 단, 스마트배차는 먼거리의 오더가 배차될수있음  )");

                button = layoutgps.findViewById(com.alsadex.callmanerA.activity.R.id.popbtn1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button turns network coordinates off, clears the prompt flag
                        // gpsnetdlg and forgets the stored old network location. The other button
                        // only turns gpsnet on.
                        manerstatic.gpsnet=false;
                        manerstatic.gpsnetdlg=false;
                        com.alsadex.callmanerA.activity.order.GpsTracker.getInstance(null).networkLocationOld=null;
                        // removeDialog is used here rather than dismissDialog, so the next show of
                        // 9015 can rebuild the dialog and its time text.
                        getParent().removeDialog(9015);
                    }
                });
                button = layoutgps.findViewById(com.alsadex.callmanerA.activity.R.id.popbtn2);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manerstatic.gpsnet=true;
                        getParent().removeDialog(9015);
                    }
                });
                dialog.getWindow().setAttributes(params1);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;

            case 9001:
                dialog = new Dialog(getParent(), com.alsadex.callmanerA.activity.R.style.Dialog);
                View layout1 = mInflater.inflate(com.alsadex.callmanerA.activity.R.layout.orderresend, null);
                dialog.setContentView(layout1);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

                params.x = 0;
                // Window offset x 0 and y -20. With center gravity set below, the dialog sits
                // slightly above the middle.
                params.y = -20;

                button = layout1.findViewById(com.alsadex.callmanerA.activity.R.id.popbtn1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls this fragment's finish, which does nothing unless a subclass
                        // overrides it.
                        finish();
                    }
                });
                button = layout1.findViewById(com.alsadex.callmanerA.activity.R.id.popbtn2);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getParent().dismissDialog(9001);
                    }
                });

                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
        }
        return dialog;
    }
    /**
     * finish, onBackPressed and dispatchKeyEvent are default hooks for subclasses: finish does
     * nothing, back is reported as not handled and key events as consumed.
     */
    public void finish() {};
    public abstract void manerpush();
    public abstract void manerResume();

    public boolean onBackPressed() { return false;}
    public boolean dispatchKeyEvent(KeyEvent event) { return true; }


    protected void initAudio() {
        // Runs its setup only while no sound manager is stored, so repeated calls keep the first
        // audio manager, sound manager and vibrator in CallData.
        if( this.CallData.getmSoundManager()==null) {
            CallData.setaudioManager((AudioManager) getParent().getSystemService(Context.AUDIO_SERVICE));
            CallData.setmSoundManager(SoundManager.getInstance());
            CallData.getmSoundManager().initSound(getParent().getApplicationContext());
            CallData.setvibrator((Vibrator) getParent().getSystemService(Context.VIBRATOR_SERVICE));
        }
    }
    protected void playAlert(int sound) {
        // In vibrate mode it vibrates for one second. In normal mode it vibrates when the music
        // stream volume is zero and otherwise plays the sound. Either normal-mode path then blocks
        // the calling thread for 500 ms. Other ringer modes do nothing.
        switch (CallData.getaudioManager().getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                CallData.getvibrator().vibrate(1000);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) <= 0)
                    CallData.getvibrator().vibrate(1000);
                else
                    CallData.getmSoundManager().playSound(sound, manerstatic.bgSound);
                SystemClock.sleep(500);
                break;
        }
    }
    protected void setResultData(int data) {
        // Sets RESULT_OK on the host activity with an extras bundle that always carries position 0
        // next to the given data.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("data", data);
        bundle.putInt("position", 0);
        intent.putExtras(bundle);
        getParent().setResult(Activity.RESULT_OK, intent);
    }

    protected void navigateIfAllowed(String screenId) {
        // These two names are ignored and never navigated to. Every other name goes through
        // gonewactivity.
        if (screenId.equals("오더리스트") || screenId.equals("오더")) {
            return;
        }
        gonewactivity(screenId);
    }

    public void showToast(String message) {
        // Only null, empty, a single space and exactly three spaces are suppressed. Any other
        // text, including two spaces, is shown as a long toast.
        if ((message == null) || (message.equals("")) || (message.equals(" ")) || (message.equals("   "))) {
            return;
        }
        Toast.makeText(getParent(), message, Toast.LENGTH_LONG).show();
    }

    protected void navigateTo(String screenId) {
        gonewactivity(screenId);
    }

    protected void closeScreen(String screenId) {
        // The screen id is ignored, and the call only delegates to finish.
        finish();
    }


    /**
     * The input is placed inside a regular expression as ".*" + input + ".*", and the first region
     * group that matches supplies the tokens. For example, "강원" matches index 0 before index 2 is
     * tried, and an empty input also matches index 0. With no match, an empty list is returned.
     */
    protected ArrayList<String> matchRegionTokens(String input) {
        ArrayList<String> tokens = new ArrayList<String> ();
        tokens.clear();
        if (regionNames[0].matches(".*" + input + ".*")) {
            tokens=manertoken.makeTokenSido(regionNames[0], false);

        } else if (regionNames[1].matches(".*" + input + ".*")) {
            tokens=manertoken.makeTokenSido(regionNames[1], false);

        } else if (regionNames[2].matches(".*" + input + ".*")) {
            tokens=manertoken.makeTokenSido(regionNames[2], false);

        } else if (regionNames[3].matches(".*" + input + ".*")) {
            tokens=manertoken.makeTokenSido(regionNames[3], false);
        } else if (regionNames[4].matches(".*" + input + ".*")) {
            tokens=manertoken.makeTokenSido(regionNames[4], false);
        } else if (regionNames[5].matches(".*" + input + ".*")) {
            tokens=manertoken.makeTokenSido(regionNames[5], false);
        } else if (regionNames[6].matches(".*" + input + ".*")) {
            tokens=manertoken.makeTokenSido(regionNames[6], false);
        }
        return tokens;
    }
    public boolean isrooting() {
        Process mProcess = null;
        try
        {
            // Reports true when starting the "su" command raises no exception and false on any
            // exception. The started process is not waited on or read.
            mProcess = Runtime.getRuntime().exec("su");
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }


}
