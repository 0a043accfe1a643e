/*
 * Base for the app's list screens: it sends requests through the service held in the shared
 * CallManerState, moves between screens by name, rescales layouts from a 480x800 reference to the
 * real display, plays call alerts and builds the numbered managed dialogs. Navigation state
 * (currentActivityName and clmap) is static, so every subclass instance shares one back history.
 * gonewactivity updates that history, resolves the name through getManerActivity and starts the
 * target through startManerActivity, which records the intent in CallManerState; finish clears it
 * again. Lifecycle callbacks write trace logs tagged by screen type, and onPause closes the GPS
 * dialog.
 */
package com.alsadex.callmanerA.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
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

import com.alsadex.callmanerA.activity.menu.CashListActivity;
import com.alsadex.callmanerA.activity.menu.MyinfoActivity;
import com.alsadex.callmanerA.activity.menu.NoticeActivity;
import com.alsadex.callmanerA.activity.menu.OrderFinishActivity;
import com.alsadex.callmanerA.activity.menu.OrderFinishStatisticActivity;
import com.alsadex.callmanerA.activity.menu.PenaltyActivity;
import com.alsadex.callmanerA.activity.order.GpsTracker;
import com.alsadex.callmanerA.activity.order.OrderBaechaActivity;
import com.alsadex.callmanerA.activity.order.OrderConfirmActivity;
import com.alsadex.callmanerA.activity.order.OrderDetailActivity;
import com.alsadex.callmanerA.activity.order.OrderList;
import com.alsadex.callmanerA.activity.order.OrderTodayActivity;
import com.alsadex.callmanerA.activity.order.OrderTodayDetailActivity;
import com.alsadex.callmanerA.activity.pickup.PickupBaechaActivity;
import com.alsadex.callmanerA.activity.pickup.PickupConfirmActivity;
import com.alsadex.callmanerA.activity.pickup.PickupDetailActivity;
import com.alsadex.callmanerA.activity.pickup.PickupRegistActivity;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.util.SoundManager;

import app.ftp.codes.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ManerBaseActivity extends ListActivity {

    // 마지막으로 이동한 화면 이름
    private static String currentActivityName = "";

    // 화면 이름과 액티비티 클래스 매핑
    private static HashMap<String, Class> activityClassMap = new HashMap<String, Class>();
    /**
     * Static back history of screen names, shared by all screens: gonewactivity pushes names that
     * are not excluded, skips a name equal to the current top, drops the oldest entry once the
     * size exceeds 10, and pops on BACK.
     */
    public static List<String> clmap = new ArrayList<String>();

    /**
     * Assigned only when onCreateDialog builds dialog 9032, so non-null means that managed dialog
     * exists; closeGpsdlg uses it as the flag for dismissing.
     */
    public AlertDialog.Builder gsDialog = null;

    /**
     * Shared singleton that holds the service, audio manager, sound manager, vibrator, cached
     * screen size and scale used throughout this class.
     */
    public CallManerState CallData = CallManerState.getInstance();
    //자주용 토큰
    public OrderTokenParser manertoken = OrderTokenParser.getInstance();
    public Handler CallManerMain = null;

    //자주용 receiver
    public BroadcastReceiver manerRecever = null;

    /**
     * reflag, rehandler, remode and remsg record the last request passed through sendRequest
     * (handler, event id, message), with reflag reset to false on each send.
     */
    public boolean reflag;
    public Handler rehandler;
    public int remode;
    public String remsg;


    /**
     * Agent가 근무하는 지역명
     */
    protected final String[] regionNames = {"서울경기인천충남강원", "대전충남충북", "강원", "대구경북",
            "부산울산경남", "광주전남전북", "제주"};


    /**
     * 종료여부
     */
    public boolean checkfinish = false;
    /**
     * While true, sendRequest refuses to send and returns false; sendRequestForced and
     * sendSimpleRequest ignore it.
     */
    public boolean resenddlgshow = false;

    /**
     * 앱 설정 값
     */
    protected AppSettings settings = AppSettings.getInstance();


    static {
        // 동기반
        activityClassMap.put("동기반", OrderList.class);
        // 운행내역
        activityClassMap.put("운행내역", OrderFinishActivity.class);
        // 운행통계
        activityClassMap.put("운행통계", OrderFinishStatisticActivity.class);
        // 내정보
        activityClassMap.put("내정보", MyinfoActivity.class);
        // 공지사항
        activityClassMap.put("공지사항", NoticeActivity.class);
        // 공지상세
        activityClassMap.put("공지상세", NoticeDetailActivity.class);
        // 당일내역
        activityClassMap.put("당일내역", OrderTodayActivity.class);
        // 벌금통계
        activityClassMap.put("벌금통계", PenaltyStatisticActivity.class);
        // 사후내역
        activityClassMap.put("사후내역", CashListActivity.class);
        // 벌금내역
        activityClassMap.put("벌금내역", PenaltyActivity.class);
        // 픽업등록
        activityClassMap.put("픽업등록", PickupRegistActivity.class);
        // 오더배차1
        activityClassMap.put("오더배차1", OrderBaechaActivity.class);
        // 픽업배차1
        activityClassMap.put("픽업배차1", PickupConfirmActivity.class);
        // 오더배차2
        activityClassMap.put("오더배차2", OrderConfirmActivity.class);
        // 픽업배차2
        activityClassMap.put("픽업배차2", PickupDetailActivity.class);
        // 픽업상세
        activityClassMap.put("픽업상세", PickupBaechaActivity.class);
        // 오더상세
        activityClassMap.put("오더상세", OrderTodayDetailActivity.class);
        // 홈
        activityClassMap.put("HOME", AActivity.class);
    }


    /**
     * 서비스를 통해 바이트 배열을 전송한다. 실패 시 오류를 보고한다.
     */
    protected void sendBytes(Handler h, int eventId, byte[] bytes, boolean msgIn) {
        // Any exception from the service call, including a missing service, is reported through
        // Errorsend and not rethrown, so callers get no failure signal.
        try {
            CallData.getServicefn().send(eventId, bytes, h);
        } catch (Exception re) {
            re.printStackTrace();
            CallManerState.Errorsend("1", re.toString(), null, false);
        }

    }

    /**
     * 오더 재전송창이 떠 있지 않으면 서버에 요청을 보내고, 재전송을 위해 요청 내용을 저장한다.
     * <p/>
     * return {@link true} 성공 {@link false} 실패
     */
    protected boolean sendRequest(Handler h, int eventId, String msg, boolean msgIn) {
        try {
            // Checked before the request is recorded, so a blocked request leaves the previous
            // rehandler/remode/remsg in place.
            if (resenddlgshow) {//오더 재전송창이 떳을때는 전송막음..
                return false;
            }


            // The request is logged and stored before sending, so it is recorded even when the
            // send itself fails or throws.
            this.trace("SS", eventId + "_" + msg);
            rehandler = h;
            remode = eventId;
            remsg = msg;
            reflag = false;

            // Passes the service's own result back; the two flags are always true and false on
            // this path.
            return CallData.getServicefn().send(eventId, msg, true, false, h);
        } catch (Exception re) {
            re.printStackTrace();
            CallManerState.Errorsend("1", re.toString(), null, false);
        }
        // Reached only when the send threw an exception.
        return false;
    }


    /**
     * 재전송창 여부와 관계없이 서버에 요청을 보낸다. 결과는 확인하지 않는다.
     */
    protected void sendSimpleRequest(Handler h, String msg, int code) {
        // Note the argument order: (h, msg, code) is passed on as (h, code, msg), and the boolean
        // result is dropped.
        sendRequestForced(h, code, msg, true);
    }

    /**
     * {@link #sendRequest(Handler, int, String, boolean)}로 요청을 보내고 결과를 return한다.
     */
    protected boolean sendRequestChecked(Handler h, String msg, int code) {
        // Same reordering as sendSimpleRequest, but goes through sendRequest, so it returns false
        // while the resend dialog is shown.
        return sendRequest(h, code, msg, true);
    }

    /**
     * 재전송창 여부와 관계없이 서버에 요청을 보낸다.
     * <p/>
     * return {@link true} 성공 {@link false} 실패
     */
    protected boolean sendRequestForced(Handler h, int eventId, String msg, boolean msgIn) {
        try {
            return CallData.getServicefn().send(eventId, msg, true, false, h);

        } catch (Exception re) {
            re.printStackTrace();
            CallManerState.Errorsend("1", re.toString(), null, false);
        }
        return false;
    }


    /**
     * 간단한 Toast 메시지를 띄운다.
     */
    protected void showToast(String msg) {
        // Null or empty messages are skipped; the toast uses the application context and
        // LENGTH_LONG.
        if (msg != null && !msg.equals(""))
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG)
                    .show();
    }

    /**
     * LinearLayout의 하위 View 객체를 확대 또는 축소한다.
     *
     * @param aS LinearLayout
     */
    protected void scaleLinearChildren(ViewGroup aS, double x, double y) {
        // Children's own layout params are not changed here; each child goes to scaleView, which
        // only recurses into AbsoluteLayout, LinearLayout and FrameLayout children, and actual
        // resizing happens only inside AbsoluteLayouts.
        int count = aS.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = aS.getChildAt(i);
            scaleView(child, x, y);
        }
    }


    /**
     * GPS 설정 다이얼로그를 닫는다.
     */
    public void closeGpsdlg() {
        // dismissDialog throws if no dialog with that id was shown, so the field guards the call;
        // resetting it marks the dialog as closed.
        if (gsDialog != null) {
            dismissDialog(9032);
            gsDialog = null;
        }
    }

    /**
     * 서비스가 실행중인지 return한다.
     */
    protected boolean isServiceRunning() {
        // Delegates to the service; throws if CallData holds no service.
        return CallData.getServicefn().isrunning();
    }

    /**
     * Key 입력을 처리한다. 키를 누를 때만 처리하고 항상 소비한다.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only ACTION_DOWN events are acted on, and true is returned for every event, so key-up
        // events never reach the framework.
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back goes through finishActivity, which calls the overridden finish, so the
                    // "AF" trace and showintent clearing run.
                    finishActivity("BACK");
                    break;
                case KeyEvent.KEYCODE_HOME:
                    Intent broadCastIntent = new Intent("android.action.BUTTON_CLICK");
                    // The first three characters of the release string are read as a number, e.g.
                    // "2.2.1" gives 2.2, which passes and launches the home screen; "4.4.2" gives
                    // 4.4, which skips it.
                    if (Float.parseFloat(Build.VERSION.RELEASE.substring(0, 3)) <= 2.2F) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // addFlags adds CLEAR_TOP and SINGLE_TOP on top of the NEW_TASK flag
                        // already set.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        this.startManerActivity(i);
                    }
                    // The broadcast is sent on every version, whether or not the home intent was
                    // started above.
                    sendBroadcast(broadCastIntent);
                    CallData.setflagjadongbak(false);
                    break;

                default:
                    // Unhandled key-down events still reach the default handling, but the return
                    // value from super is ignored.
                    super.dispatchKeyEvent(event);
                    break;
            }
        }
        return true;
    }

    /**
     * 종료 로그를 남기고 표시 중인 인텐트를 지운다.
     */
    @Override
    public void finish() {

        // Unlike finisha, this also logs "AF" and clears the intent stored by startManerActivity.
        super.finish();
        this.trace("AF", "");
        CallManerState.getInstance().setshowintent(null);
    }


    /**
     * Finishes without the trace and without clearing the stored show intent.
     */
    public void finisha() {

        super.finish();

    }

    /**
     * 화면 이름에 해당하는 액티비티 클래스를 return한다. 없으면 HOME 클래스를 return한다.
     */
    public Class getManerActivity(String currModel) {
        // Names missing from the map fall back to HOME, which the static block always registers,
        // so the result is AActivity; e.g. "메뉴", "동설정" and "구설정" are not keys and resolve to
        // AActivity.
        Class<?> clazz = activityClassMap.get(currModel);
        if (clazz == null)
            clazz = activityClassMap.get("HOME");
        return clazz;
    }


    /**
     * 화면 이름(또는 BACK, BACK_START)에 따라 이동 기록(clmap)을 갱신하고 해당 액티비티를 시작한다.
     */
    public void gonewactivity(String model) {
        try {
            // A null model throws here and is reported by the outer catch without navigating.
            if (model.equals("BACK")) {//자주 backkey


                if (clmap.size() >= 1) {
                    // Screens in this list are never pushed, so the top of clmap is the screen
                    // beneath them; the remove and re-add leave clmap unchanged. E.g. clmap [동기반,
                    // 운행내역] with current 오더상세 returns to 운행내역.
                    if (currentActivityName.equals("오더배차2") ||
                            currentActivityName.equals("픽업배차1") ||
                            currentActivityName.equals("픽업배차2") ||
                            currentActivityName.equals("메뉴") ||
                            currentActivityName.equals("동설정") ||
                            currentActivityName.equals("구설정") ||
                            (currentActivityName.equals("오더상세")) ||
                            (currentActivityName.equals("픽업상세"))
                            ) {
                        model = clmap.remove(clmap.size() - 1);
                        clmap.add(model);
                    } else {
                        // Otherwise the top is the current screen: pop it and return to the one
                        // below, keeping that one as the top. E.g. [동기반, 운행내역] with current 운행내역
                        // gives model 동기반 and clmap [동기반]; with a single entry the history empties
                        // and the target is HOME.
                        model = clmap.remove(clmap.size() - 1);
                        if (clmap.size() >= 1) {
                            model = clmap.remove(clmap.size() - 1);
                            CallManerState.getInstance().setoldname(model);
                            clmap.add(model);
                        } else {
                            model = "HOME";
                        }

                    }

                } else {
                    // An empty history always leads to HOME.
                    model = "HOME";
                }

            } else if (model.equals("BACK_START")) {//자주 backkey

                // BACK_START reopens the top entry without popping it; with an empty history
                // nothing is started.
                if (clmap.size() < 1) {
                    return;
                }
                model = clmap.get(clmap.size() - 1);
                if (true == model.equals("HOME")) {
                    clmap.clear();
                }
                this.CallData.setoldname(model);
            } else {
                // 기록은 최대 10개 정도로 유지
                if (clmap.size() > 10) {
                    // The check runs before the add, so the list peaks at 11 entries: a size of 11
                    // drops to 10 here and returns to 11 after the add.
                    clmap.remove(0);
                }

                // 배차/상세/설정 화면은 기록하지 않음
                if (!(model.equals("오더배차2") ||
                        model.equals("픽업배차1") ||
                        model.equals("픽업배차2") ||
                        model.equals("메뉴") ||
                        model.equals("동설정") ||
                        model.equals("구설정") ||
                        (model.equals("오더상세")) ||
                        (model.equals("픽업상세")))
                        ) {
                    // Only a repeat of the current top is skipped; e.g. [동기반] plus 동기반 stays
                    // [동기반], while [동기반, 운행내역] plus 동기반 becomes [동기반, 운행내역, 동기반].
                    if (clmap.size() >= 1) {
                        if (!clmap.get(clmap.size() - 1).equals(model)) {
                            clmap.add(model);
                        }
                    } else {
                        clmap.add(model);
                    }

                }
            }

            // 다음 행선지 Class
            Class<?> clazz = getManerActivity(model);
            // Set to the requested name, not the resolved class, so after navigating to "메뉴" the
            // BACK logic still sees "메뉴" although AActivity was started.
            currentActivityName = model;
            if (clazz != null) {
                // settings.clearThread runs before every start made here, as it also does in the
                // 9031 and 9033 dialog buttons.
                try {
                    // 다음 행선지의 Activity 클래스가 로드 성공 시 실행
                    settings.clearThread();
                    // Built from the static AActivity.m_Con context, not from this activity.
                    Intent intent = new Intent(AActivity.m_Con,
                            clazz);
                    // 오더상세 uses SINGLE_TOP so an instance already on top gets onNewIntent instead
                    // of a new copy; every other screen uses NO_HISTORY, so it leaves the task
                    // stack once left and clmap is the only back history.
                    if (currentActivityName.equals("오더상세")) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }
                    // Goes through startManerActivity so CallManerState records the intent being
                    // shown.
                    this.startManerActivity(intent);


                } catch (Exception re) {
                    re.printStackTrace();
                    CallManerState.Errorsend("1", re.toString(), null, false);
                }

            } else {
                clmap.clear();
            }

        } catch (Exception re) {
            re.printStackTrace();
            CallManerState.Errorsend("1", re.toString(), null, false);
        }
    }


    /**
     * GPS 버튼이 켜져 있는데 GPS가 꺼져 있으면 설정 다이얼로그를 띄우고 false를 return한다.
     */
    public boolean gpsStatus() {
        String provider = "";

        // The GPS check runs only when the GPS button setting is on; otherwise true is returned.
        if (AppSettings.getInstance().isGpsButtonOn) {
            // This setting is a comma-separated list of enabled providers such as "network,gps";
            // GPS counts as on when it contains "gps".
            provider = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (provider.indexOf("gps", 0) < 0) { // GPS OFF 일 때
                //GPS 설정화면으로 이동
                showDialog(9032);
                return false;
            }
        }
        return true;

    }

    /**
     * Returns true if a process for "su" could be started and false if exec throws, e.g. when no
     * such binary exists; the process is not waited on.
     */
    public boolean isrooting() {
        try {

            Runtime.getRuntime().exec("su");
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * BACK 키 처리: 현재 Activity를 종료한다.
     */
    protected void finishActivity(String seq) {
        // Calls the overridden finish, so the trace and intent clearing apply; seq does not change
        // the behaviour.
        finish();
        return;
    } // finish


    /**
     * 벨소리 모드에 따라 소리 또는 진동으로 알린다.
     */
    protected void playCallAlert(int callAlert) {
        // Runs on the calling thread; in normal mode it blocks that thread for 500 ms after
        // starting the sound.
        AudioManager audioManager = CallData.getaudioManager();
        int current = audioManager.getRingerMode();
        int mode = audioManager.getRingerMode();
        switch (mode) {
            case AudioManager.RINGER_MODE_NORMAL:     // 일반모드
                CallData.getmSoundManager().playSound(callAlert, settings.bgSound);
                SystemClock.sleep(500);
                break;
            case AudioManager.RINGER_MODE_SILENT:   // 무음모드
                break;
            case AudioManager.RINGER_MODE_VIBRATE:   // 진동모드
                // Vibrates for 1000 ms in vibrate mode; silent mode does nothing.
                CallData.getvibrator().vibrate(1000);
                break;
        } // switch
        // Writes back the ringer mode read at the start.
        audioManager.setRingerMode(current);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one, as needed for
        // screens started with SINGLE_TOP such as 오더상세.
        setIntent(intent);
    }


    /**
     * 알림용 사운드와 진동을 한 번만 초기화한다.
     */
    protected void initSoundAndVibrator() {
        // mSoundManager
        if (CallData.getmSoundManager() == null) {

            // Runs only while no sound manager is stored, so the audio manager, sound manager and
            // vibrator are set once in shared state; playCallAlert and CallAlertTask depend on
            // this having run.
            CallData.setaudioManager((AudioManager) getSystemService(AUDIO_SERVICE));

            CallData.setmSoundManager(SoundManager.getInstance());

            // Sounds are loaded with the application context.
            CallData.getmSoundManager().initSound(getApplicationContext());


            CallData.setvibrator(((Vibrator) getSystemService(
                    VIBRATOR_SERVICE)));
        }

    }



    /**
     * AbsoluteLayout의 하위 View 객체에 스케일을 적용한다. 컨테이너 하위 View는 재귀적으로 처리하고,
     * 각 View의 x, y, width, height를 스케일 값으로 나눈다.
     *
     * @param aS AbsoluteLayout
     */
    protected void scaleChildViews(ViewGroup aS, double scaleX, double scaleY) {
        // Divides by the scale, so a 480x800 design grows on larger screens: on 720 px width
        // scaleX is 480/720 = 0.667 and a 100 px width becomes 150.
        int count = aS.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = aS.getChildAt(i);
            // Container children are processed before their own params are rescaled.
            if (isLayoutContainer(child)) {
                scaleView(aS.getChildAt(i), scaleX, scaleY);
            }
            // Every child must carry AbsoluteLayout params or the cast throws; scaleView only
            // passes AbsoluteLayouts here.
            AbsoluteLayout.LayoutParams lParams = (AbsoluteLayout.LayoutParams) child
                    .getLayoutParams();
            // Only positive offsets are scaled; zero and negative x and y stay as they are.
            if (lParams.x > 0) {

                lParams.x = (int) (lParams.x / scaleX);
            }
            if (lParams.y > 0) {

                lParams.y = (int) (lParams.y / scaleY);
            }

            // Width and height are always divided and truncated toward zero by the int cast.
            lParams.height = (int) (lParams.height / scaleY);
            lParams.width = (int) (lParams.width / scaleX);
            // Setting the params again makes the child lay out with the new values.
            child.setLayoutParams(lParams);

        }
    }

    /**
     * FrameLayout의 하위 View 객체를 확대 또는 축소한다.
     *
     * @param aS FrameLayout
     */
    protected void scaleFrameChildren(ViewGroup aS, double x, double y) {
        // Same as scaleLinearChildren: children are only passed on to scaleView, and their params
        // are not changed here.
        int count = aS.getChildCount();
        for (int i = 0; i < count; i++) {

            View child = aS.getChildAt(i);
            scaleView(child, x, y);
        }
    }

    /**
     * 현재 화면 해상도를 확인하여 스케일을 설정한다.
     */
    protected void updateScreenScale() {
        // 한번만 설정
        int aWidth = this.CallData.getDefaultwidth();
        // Display size is read once and cached in CallData; later calls use the cached values
        // while both are positive. E.g. 720x1280 gives cx 0.667 and cy 0.625. Views are not
        // touched here.
        int aHeight = this.CallData.getDefaulthight();
        if (aWidth <= 0 || aHeight <= 0) {
            WindowManager w = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            aWidth = d.getWidth();
            aHeight = d.getHeight();
            this.CallData.setDefaultwidth(aWidth);
            this.CallData.setDefaulthight(aHeight);
        }


        // The result is not used; getDecorView creates the window's decor view if it does not yet
        // exist.
        this.getWindow().getDecorView();
        double cx = 480.0 / (double) aWidth;
        double cy = 800.0 / (double) aHeight;

        this.CallData.setCallmanerScale(cx, cy);


    }

    /**
     * 현재 화면 해상도(기준 480x800)로 스케일을 설정하고, DecorView의 하위 View 객체에 적용한다.
     */
    protected void scaleRootView() {
        // Same scale computation as updateScreenScale, then applied to every child of the decor
        // view, so only views added before the call, e.g. by setContentView, are resized.
        int aWidth = this.CallData.getDefaultwidth();
        int aHeight = this.CallData.getDefaulthight();
        if (aWidth <= 0 || aHeight <= 0) {
            WindowManager w = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            aWidth = d.getWidth();
            aHeight = d.getHeight();
            this.CallData.setDefaultwidth(aWidth);
            this.CallData.setDefaulthight(aHeight);
        }
        // 객체 가로 세로 확대/축소 비율 계산
        ViewGroup vG = (ViewGroup) getWindow().getDecorView();
        double cx = 480.0 / (double) aWidth;
        double cy = 800.0 / (double) aHeight;

        this.CallData.setCallmanerScale(cx, cy);
        int count = vG.getChildCount();
        for (int i = 0; i < count; i++) {
            // 루트 ViewGroup
            scaleView(vG.getChildAt(i), cx, cy);
        }
    }

    /**
     * 레이아웃 종류에 맞게 하위 View 객체를 확대 또는 축소한다.
     *
     * @param child View
     */
    protected void scaleView(View child, double x, double y) {
        // Other view types are left alone with their whole subtree; subclasses match too, e.g. a
        // ScrollView is a FrameLayout and is recursed into.
        if (child instanceof AbsoluteLayout) {
            // 루트 ViewGroup
            scaleChildViews((ViewGroup) child, x, y);
        } else if (child instanceof LinearLayout) {
            scaleLinearChildren((ViewGroup) child, x, y);
        } else if (child instanceof FrameLayout) {
            scaleFrameChildren((ViewGroup) child, x, y);
        }

    }

    /**
     * View 객체가 컨테이너 형식의 레이아웃인지 판별한다. AbsoluteLayout, LinearLayout,
     * FrameLayout 만 판별한다.
     *
     * @param child View
     * @return true 포함 false 미포함
     */
    protected boolean isLayoutContainer(View child) {
        // Uses the same three types as scaleView, so scaleChildViews recurses exactly into the
        // containers scaleView can handle.
        if (child instanceof AbsoluteLayout) {
            return true;
        } else if (child instanceof LinearLayout) {
            return true;
        } else if (child instanceof FrameLayout) {
            return true;
        }
        return false;
    }

    /**
     * 오더리스트/오더 화면이 아니면 해당 화면으로 이동한다.
     *
     * @param toWhere 행선지 화면 이름
     */
    protected void navigateIfAllowed(String toWhere) {

        // The names "오더리스트" and "오더" are ignored; every other name goes to gonewactivity.
        if (!toWhere.equals("오더리스트") && !toWhere.equals("오더")) {
            gonewactivity(toWhere);
        }
    }

    protected void navigate(String toWhere) {

        // Unlike navigateIfAllowed, no names are filtered.
        gonewactivity(toWhere);

    }

    protected void setResultData(int res) {
        Bundle b = new Bundle();
        Intent i = new Intent();
        b.putInt("data", res);
        b.putInt("position", 0);
        i.putExtras(b);
        // -1 is Activity.RESULT_OK; extras carry "data" = res and "position" = 0.
        setResult(-1, i);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle step logs a fixed code: AC on create, AR on resume, AP on pause, AD on
        // destroy.
        trace("AC", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        trace("AR", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GPS dialog is dismissed whenever the screen leaves the foreground.
        closeGpsdlg();
        trace("AP", "");
    }


    /**
     * 설정에 따라 콜 알림 진동/소리를 재생한다.
     */
    public class CallAlertTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... id) {

            // Vibration depends only on isCallVibrationOnOff; sound needs isCallVolumeOnOff and
            // bgSound > 0. An empty id array or missing audio setup throws inside this try and is
            // reported instead of crashing the task.
            try {
                int current = 0;


                AudioManager audioManager = CallData.getaudioManager();
                // initSoundAndVibrator must have run first, or the audio manager is null and the
                // task ends in the catch.
                current = audioManager.getRingerMode();
                if (settings.isCallVibrationOnOff) {
                    CallData.getvibrator().vibrate(1000);
                }
                if (settings.isCallVolumeOnOff) {
                    if (settings.bgSound > 0) {
                        int cvv = CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);

                        // All three ringer modes play the sound, so silent and vibrate modes do
                        // not mute it here.
                        switch (current) {
                            case AudioManager.RINGER_MODE_NORMAL:     // 일반모드
                                CallData.getmSoundManager().playSound(id[0], settings.bgSound);
                                break;
                            case AudioManager.RINGER_MODE_SILENT:   // 무음모드
                                CallData.getmSoundManager().playSound(id[0], settings.bgSound);
                                break;
                            case AudioManager.RINGER_MODE_VIBRATE:   // 진동모드
                                CallData.getmSoundManager().playSound(id[0], settings.bgSound);
                                break;
                        } // switch

                        // Either branch keeps the background thread for 500 ms before returning 0;
                        // the post-execute and progress hooks do nothing.
                        SystemClock.sleep(500);

                    }
                } else {
                    SystemClock.sleep(500);
                }


            } catch (Exception e) {
                CallManerState.Errorsend("1", e.toString(), null, false);
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        trace("AD", "");
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Managed dialogs keyed by id: 9001, 9032 and 9015 return from inside the switch, 9031 and
        // 9033 break to the end, and unknown ids yield null.
        Dialog dialog = null;
        LayoutInflater factory = LayoutInflater.from(this);
        final View view;
        switch (id) {
            case 9001: //오더 재전송창.
                dialog = new Dialog(this, R.style.Dialog);
                view = factory.inflate(R.layout.orderresend, null);
                dialog.setContentView(view);
                // The window is centred and shifted 20 px vertically through the layout params
                // applied below.
                WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                wl.x = 0;
                wl.y = -20;

                view.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // popbtn1 closes the whole screen; popbtn2 only hides the dialog, which
                        // stays cached for the next showDialog.
                        finish();
                    }
                });
                view.findViewById(R.id.popbtn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(9001);
                    }
                });
                dialog.getWindow().setAttributes(wl);
                dialog.getWindow().setGravity(Gravity.CENTER);
                return dialog;
            case 9032: // GPS OFF 일 때 설정 페이지 보여졌을때.
                // Kept in the field so closeGpsdlg can tell the dialog was created.
                gsDialog = new AlertDialog.Builder(this);
                gsDialog.setTitle("GPS OFF ");
                gsDialog.setMessage("GPS가 연결되지 않았습니다.\n" +
                        "위치 정보를 전송할 수 없습\n" +
                        "니다. GPS를 설정하시겠습니까?");

                gsDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The location settings screen is opened through a one-shot
                                // PendingIntent; a cancelled intent is reported and the dialog is
                                // still closed.
                                PendingIntent pi = PendingIntent.getActivity(ManerBaseActivity.this, 0,
                                        gpsOptionsIntent,
                                        PendingIntent.FLAG_ONE_SHOT);
                                try {
                                    pi.send();
                                } catch (PendingIntent.CanceledException e1) {
                                    e1.printStackTrace();
                                    CallManerState.Errorsend("1", e1.toString(), null, false);
                                }
                                dialog.cancel();

                            }
                        })

                        .setNegativeButton("넘어가기",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();

                                    }
                                });

                return gsDialog.create();
            case 9015: //네트워크 좌표 사용 여부 선택
                // Built on the static AActivity.m_Con context, not on this activity.
                Dialog gnetdialog = new Dialog(AActivity.m_Con, R.style.Dialog);
                LayoutInflater factorygnet = LayoutInflater.from(this);
                view = factorygnet.inflate(R.layout.gpsnet, null);
                gnetdialog.setContentView(view);
                WindowManager.LayoutParams wlgnet = gnetdialog.getWindow().getAttributes();
                wlgnet.x = 0;
                wlgnet.y = -20;
                TextView tv = (TextView) view.findViewById(R.id.title);
                // Seconds shown are (gpsnetusetime + 1) * 30, e.g. gpsnetusetime 1 shows 60.
                tv.setText(((settings.gpsnetusetime + 1) * 30) + "초 동안 GPS 인식불가 상태  " +
                        "네트웍 좌표를" +
                        " 사용 하시겠습니까? ( 주의: 근거리배차 불가, 스마트배차 가능 단, 스마트배차는 먼거리의 오더가 배차될수있음  )");

                view.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining turns off gpsnet and gpsnetdlg and drops the tracker's
                        // previous network location; removeDialog makes the next showDialog
                        // rebuild the text with the current gpsnetusetime.
                        settings.gpsnet = false;
                        settings.gpsnetdlg = false;
                        GpsTracker.getInstance(null).networkLocationOld = null;
                        removeDialog(9015);
                    }
                });
                view.findViewById(R.id.popbtn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting only sets gpsnet; gpsnetdlg keeps its value.
                        settings.gpsnet = true;
                        removeDialog(9015);
                    }
                });
                gnetdialog.getWindow().setAttributes(wlgnet);
                gnetdialog.getWindow().setGravity(Gravity.CENTER);
                return gnetdialog;
            case 9031: // 운행완료 확인
                view = factory.inflate(R.layout.orderfinish, null);

                // The positive slot carries "아니오" and only resets checkfinish; the negative slot
                // carries "예" and also clears threads and switches the shared tab host to tab 1.
                AlertDialog.Builder appDialog = new AlertDialog.Builder(AActivity.m_Con);
                appDialog.setTitle("운행중인 오더를 완료 하십시오? ");
                appDialog.setView(view);
                // Not cancelable, so only the two buttons close it.
                appDialog.setCancelable(false);
                appDialog.setPositiveButton("아니오",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                checkfinish = false;
                                dismissDialog(9031);
                            }
                        }
                );

                appDialog.setNegativeButton("예",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                checkfinish = false;
                                settings.clearThread();
                                CallData.tabHost.setCurrentTab(1);

                                dismissDialog(9031);
                            }
                        }
                );

                dialog = appDialog.create();
                break;
            // Same structure and layout as 9031: "설정" only resets checkfinish, while "사용" also
            // clears threads and moves to tab 1.
            case 9033: // 설정된 도착지 정보 확인
                view = factory.inflate(R.layout.orderfinish, null);

                AlertDialog.Builder pDialog = new AlertDialog.Builder(AActivity.m_Con);
                pDialog.setTitle("설정된 도착 지 정보 입니다. ");
                pDialog.setView(view);
                pDialog.setCancelable(false);
                pDialog.setPositiveButton("설정",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                checkfinish = false;
                                dismissDialog(9033);
                            }
                        }
                );

                pDialog.setNegativeButton("사용",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                checkfinish = false;
                                settings.clearThread();
                                CallData.tabHost.setCurrentTab(1);

                                dismissDialog(9033);
                            }
                        }
                );

                dialog = pDialog.create();
                break;
            default:

        }
        return dialog;
    }

    /**
     * 표시할 인텐트를 저장한 뒤 액티비티를 시작한다.
     *
     * @param showintent
     */
    public void startManerActivity(Intent showintent) {
        // Stored before starting, so CallManerState knows the intent in flight; finish resets it
        // to null.
        CallManerState.getInstance().setshowintent(showintent);
        startActivity(showintent);

    }


    public void trace(final Object msg) {
        // Logs under the fixed name "MS".
        this.trace("MS", msg);
    }

    /**
     * 화면 종류별 태그로 로그를 기록한다.
     */
    public void trace(final String name, final Object msg) {
        // 오더리스트, 기타
        String tag = this instanceof OrderList ? "OL" : "ET";
        // 오더리스트(당일)
        if (this instanceof OrderTodayActivity) {
            // Later checks override the default OL/ET tag; e.g. an OrderTodayDetailActivity logs
            // as "OT" and any other screen that is not an OrderList logs as "ET".
            tag = "BL";
        }
        // 오더상세
        else if (this instanceof OrderDetailActivity) {
            tag = "OD";
        }
        // 당일 오더상세
        else if (this instanceof OrderTodayDetailActivity) {
            tag = "OT";
        }
        // msg must not be null, since toString is called on it.
        LogWriter.writeLog(tag, name, msg.toString());
    }

    /**
     * Every concrete screen must implement manerResume and manerpush; nothing in this class calls
     * them.
     */
    public abstract void manerResume();

    public abstract void manerpush();


}
