/*
 * Holds application-wide settings as mostly public mutable fields on one lazily created shared
 * object, and owns the lifecycle of the order-send thread and the process-watch thread.
 * newSendThread replaces any running OrderSendThread with a new one bound to the given Handler.
 * When ep_file_name is non-empty it also replaces the ProcessWatchThread through newProcessThread,
 * and clearThread stops both. Stopping a thread always follows the same order: clear its flag,
 * interrupt it, then drop the reference so the next start creates a new one. setOrderListSend
 * records a send request as a flag plus a timestamp in atomic fields.
 */
package com.alsadex.callmanerA.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.alsadex.callmanerA.activity.order.GpsNetworkCheckThread;
import com.alsadex.callmanerA.activity.order.OrderSendThread;
import com.alsadex.callmanerA.activity.order.ProcessWatchThread;
import com.alsadex.callmanerA.data.server.ServerPort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AppSettings {
    
    /**
     * Shared object returned by getInstance. clear() resets it to null, so the next getInstance
     * call builds a fresh object with the default field values below, while references already
     * handed out keep pointing at the old object.
     */
    private static AppSettings instance = null;

    public ServerPort port;

    public TextToSpeech tts;

    public boolean autobaecha= false;
    
    public String smartbaecha="";
    public String smartbaechadefault="";
    public String smartbaechamin="";
    
    public boolean showpayment = false;
    public boolean showworker = false;
    
    public int confeemax = 0;
    public String orderconfee = "20";
    
    public int baechaType = 3;
    
    public int sort = 1;

    public int bgAlpha = 0xFF;
    public int bgColor = Color.WHITE;
    public int bgSound = 1;
    public int bachaSound = 1;
    public int ordercolor = Color.BLACK;
    public int onetwo = 0;

    public boolean isGpsButtonOn = false;
    public boolean isGpsProvider = false;
    public int gpsnetusetime = 0;
    
    public boolean todayok = false;
    
    public boolean runnflag = false;

    public boolean isDistAuto = true;
    public boolean issmartauto = false;
    public boolean isoldsmartauto = false;
    public boolean usesmartauto = false;
    
    public List<String> areatext = new ArrayList<String>();
    public List<String> CDBareatext = new ArrayList<String>();
    public String areagu = "";
    public String areagushow = "";
    
    public int smartrangs = 0;
    public int sendtype = 0;
    
    public boolean isLoading = false;
    public boolean ispopup = false;
    
    public boolean longclick = false;
    
    public String appgubun = "";
    
    
    public int VLUMUP = 0;
    public int VLUMDOWN = 0;
    public int BACHA = 0;
    public String BACHASENDTYPE = "";
    
    public int FONT_SIZE = 20;
    public int FONT_HIGHT = 60;
    
    public boolean baechaOk = false;
    
    public boolean pickupuse = false;
    public boolean pickupshow = false;
    
    public boolean ordershow = true;
    
    public boolean ordertts = false;
    
    public boolean isSelectMapShowPopup = false;
    public boolean isSelectNaviShowPopup = false;
    public String selectMap = "";
    public String selectNavi = "";
    public boolean orderttsstrstart = false;
    public boolean orderttsstrend = false;
    public boolean orderttsstrpay = true;
    
    public boolean gpsnet = false;
    public boolean gpsnetdlg = true;
    public String gpsstatus = "0";
    public long gpsnetCheckTime = 0;
    public String gpsnetstatus = "0";
    public String gpsstatususe = "0";
    
    public boolean smautocheck = false;
    public String naviversion = "";
    
    public CallManerApplication callmanerinstance;
    
    public boolean debug = false;
    
    public String packagemember = "";
    public String runningpackagemember = "";
    
    public boolean loadpackage = false;
    
    public ArrayList<String> areadistvalue = new ArrayList<String>();
    
    public int nbechasound = 0;
    public int newordersound = 0;
    public int distbaechasound = 0;
    public int smartbaechasound = 0;
    public int pickupsound = 0;
    public int autobaechasound = 0;
    
    
    
    public String NBC_OPTION = "";
    public String SBC_OPTION = "";
    public String GPS_OPTION = "";
    
    
    public float distbecha = 0f;
    
    public boolean distflag = false;
    public boolean gubaechaflg = true;
    public String setarea = "";
    public String setworker = "0";
    //파일 다운로드 프로그램
    public boolean isPROGRAM_DOWN = false;
    public String isDBC_OPTION = "";
    public String isFILD = "";
    /**
     * A non-empty value makes newSendThread also start a ProcessWatchThread; the empty default
     * leaves that thread off.
     */
    public String ep_file_name = "";
    public String check_file_name = "";
    
    
    public boolean mapbaecha = true;
    public boolean ingumorder = true;
    public boolean empolyeeshow = true;
    public boolean ACCIDENT_LIST_YN = false;
    public boolean SHUTTLE_SH_YN = false;
    public boolean PRICE_SH_YN = false;
    
    public boolean isRecoverChadan = false;
    public boolean isConnectChadanSended = false;
    
    public boolean useShuttleBtn = false;
    public String WK_DRIVER_TYPE_YN = "";
    public String WK_DRIVER_TYPE = "";
    
    public int mission = 0;
    
    public boolean storeBar_YN = false;
    public boolean storeBar_YN_pay = false;

	public String BaeChaPopup = "";
    
    public String CONS_BT_YN ="";

    public String ORDERLIST_MODE = "1";
    
    public String PICKUP_CHARGE_YN = "";
    public String PICKUP_DEFAULT_CHARGE = "0";
    
    public String CALL_POINT_YN = "";

    // 기사 통신 불량시 보여주는 내용
    public String gpsOffPopupMessage = "";

    // call/baecha volume, vibration on/off setting
    public boolean isCallVolumeOnOff = true;
    public boolean isBaechaVolumeOnOff = true;
    public boolean isCallVibrationOnOff = true;
    public boolean isBaechaVibrationOnOff = true;
    
    /**
     * Refresh period held atomically so another thread can read it. setRefreshPeriod changes it
     * only while m_Thread exists; otherwise the initial value of 1 or the last accepted value
     * stays.
     */
    public AtomicInteger m_RefreshPeriod = new AtomicInteger(1);

    /**
     * Epoch milliseconds of the last setOrderListSend call, 0 until the first call; read through
     * getsendOrderListTime.
     */
    AtomicLong sendOrderListTime = new AtomicLong(0);
    /**
     * Set to true by setOrderListSend; nothing in this class resets it.
     */
    public AtomicBoolean sendflag = new AtomicBoolean(false);

    /**
     * Set to 7111 at the start of newSendThread and back to 0 by clearThread.
     */
    public int nManerMode = 0;

    /**
     * Creates the object on the first call or after clear(); later calls return that same object.
     */
    static public AppSettings getInstance() {
        if(instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Only drops the static reference. Threads held by the current object keep running, so call
     * clearThread first if they must end.
     */
    public void clear()
    {
        if(instance != null)
        {
            instance = null;
        }
    }
    
    
    /**
     * Returns to the idle state. The mode goes back to 0, smart auto is turned off when
     * smautocheck is set, and then the send thread and the process-watch thread are stopped in
     * that order. Threads that are already null are skipped.
     */
    public void clearThread(){
        
        nManerMode = 0;
        
        if(smautocheck){
            issmartauto = false;
        }
        
        if(m_Thread != null){
            m_Thread.setflag(false);;
            m_Thread.interrupt();
            m_Thread = null;
        }
       
        clearProcessThread();
        
    }
    
    /**
     * Stops and forgets the process-watch thread; does nothing when the field is null.
     */
    public void clearProcessThread(){
        if (m_ProcessThread != null) {
            m_ProcessThread.setflag(false);
            m_ProcessThread.interrupt();
            m_ProcessThread = null;
            
        }
    }
        
    
    /**
     * Ignored when no send thread exists, so a call made before newSendThread leaves the previous
     * period in place.
     */
    public void setRefreshPeriod(int refreshPeriod) {
        
        if(m_Thread != null) 
            m_RefreshPeriod.set(refreshPeriod);
    }
    
    /**
     * Marks that an order-list send was requested and stamps the time. Example: a call at
     * 1,000,000 ms leaves sendflag true and getsendOrderListTime() returning 1,000,000.
     */
    public void setOrderListSend() {
        sendflag.set(true);
        sendOrderListTime.set(System.currentTimeMillis());
    }
    
    public long getsendOrderListTime() {
        return sendOrderListTime.get();
    }
    
    public boolean mOrderDetailSendGpsServiceDestroy = false;
    
    /**
     * Current order-send thread, or null when none is held; in this class only newSendThread and
     * clearThread replace it.
     */
    public OrderSendThread m_Thread = null;
    public ProcessWatchThread m_ProcessThread = null;
    public GpsNetworkCheckThread gpsnetcheck = null;
    
    public void setisConnectChadanSended(boolean isConnectChadanSended){
        this.isConnectChadanSended = isConnectChadanSended;
    }
    
    public boolean getisConnectChadanSended() {
        
        return this.isConnectChadanSended;
    }
    
    /**
     * Starts a new ProcessWatchThread built from the context's ActivityManager and PackageManager,
     * stopping any existing one first so the field holds at most one. Any exception is caught and
     * the method returns without rethrowing.
     */
    public void newProcessThread(Handler handler,Context cont){

        try {

            if (m_ProcessThread == null){
                
                m_ProcessThread = new ProcessWatchThread(handler, (ActivityManager) cont.getSystemService(Context.ACTIVITY_SERVICE),cont.getPackageManager());
                m_ProcessThread.start();

            } else {

                if (m_ProcessThread != null) {
                    m_ProcessThread.setflag(false);
                    m_ProcessThread.interrupt();
                    m_ProcessThread = null;
                }
                
                m_ProcessThread = new ProcessWatchThread(handler, (ActivityManager) cont.getSystemService(Context.ACTIVITY_SERVICE),cont.getPackageManager());
                m_ProcessThread.start();
            }
        } catch (Exception e) {

            return;
        }

    }
    //하나의 Thread만 생성하도록 설정함
    public void newSendThread(Handler handler, int nMode, Context cont){
        
        try {
                        
            // The mode is set before any thread is created, so it stays 7111 even if creation
            // below throws, until clearThread resets it.
            nManerMode = 7111;
            // An existing send thread is stopped and replaced rather than reused, so the field
            // ends up holding only the thread started with the newest handler.
            if ( m_Thread == null ) {
                m_Thread = new OrderSendThread(handler);
                m_Thread.start();
            } else {
                
                if (m_Thread != null) {
                    m_Thread.setflag(false);
                    m_Thread.interrupt();
                    m_Thread = null;
                }
                m_Thread = new OrderSendThread(handler);
                m_Thread.start();
            }
            
            // With an empty ep_file_name, any existing process-watch thread is left as it is,
            // neither started nor stopped.
            if(!ep_file_name.equals("")){
                newProcessThread(handler, cont);
            }
            
        } catch (Exception e) {

            // Exceptions from creating or starting either thread are dropped, and the caller gets
            // no signal of failure.
            return;
        } 
    }
}
