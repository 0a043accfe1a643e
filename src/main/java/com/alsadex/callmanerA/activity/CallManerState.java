package com.alsadex.callmanerA.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.TabHost;

import com.alsadex.callmanerA.activity.order.OrderBaechaActivity;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.MessageInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.OrderDong;
import com.alsadex.callmanerA.data.PickupToday;
import com.alsadex.callmanerA.data.connection.ServerClient;
import com.alsadex.callmanerA.util.SoundManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CallManerState {

	private static CallManerState instance = null;
	private ManerAdapterInfo selectedOrder;
	private PickupToday pickupToday;
	private OrderDetailInfo selectedPickup;
	private String chulsuk = "";			//출석
	private String sidoData = "";
	private double callmanerScaleX;			
	private double callmanerScaleY;
	public static String callmanergubun = "";		//회사구분값
	
	public static OrderDong[] orderdongarr = new OrderDong[100];         //호출용 동 정보
	public TabHost tabHost = null;
	
	public ManerActivityListener oldActivity = null;
	private int seek;
	String pendingText = "";
	private String gibon = "";		//기본지역 검색
	private String orderDel = ""; 			//오더삭제여부
	AudioManager audioManager;
	private int check = 0;
	public SoundManager mSoundManager;
	public Vibrator vibrator;
	public int AActivityCreateCount = 0;
	private int timerHandle = 0;
	private String buildVersion = "";
	private String pickupSido ="";
	private String pickupSidoShow ="";
	private int pageCnt = 1;
	private int lastPage =1;
	private boolean cmOrderCheck = false;
	private boolean cmOrdDcbCheck = false;
	private String km = "";
	public String cancelReasonStr = "";
	private int jadongCheck = 0;
	private String noticStr = "";
	private String cacheStr = "";
	private String checkedConfigArea = "";		//설정 기본지역
	private int areaSize = 0;
	private String maxArea = "";
	private String[] dongSido = null;
	private int nChulsuk = 0;
	private String orderSeq = "";
	private String orderCall = "";
	private boolean ordelDetail = false;
	private String oldName = "";
	private String noticString = "";
	private int isPick = 0;
	public com.google.android.gms.maps.model.Marker selectMakker = null;;
	
	public String callringphon = "";
	
	public BroadcastReceiver mPhonReceiver = null;
	
	private boolean flagFinish = false;

	// 콜관리부분 처리
	private ListItem notice = null;
	// 오더리스트 접수건에 대한 변수 선언
	private ArrayList<ManerAdapterInfo> orderTodayList = new ArrayList<ManerAdapterInfo>();
	private ArrayList<ManerAdapterInfo> pickupTodayPickList = new ArrayList<ManerAdapterInfo>();
	public ArrayList<ManerAdapterInfo> cmcomifo = new ArrayList<ManerAdapterInfo>();
	public final ArrayList<String> chadan = new ArrayList<String>();
	private final ArrayList<String> widgetChadanSeqList = new ArrayList<String>();
	
	public String CDS_SERVER = "";
	public Timer timerCompanyNumber = null;
	public TimerTask taskCompanyNumber = null;
	public long gpschangetime = 0;
	public boolean isPickup = false;
	public int refreshtm = 10000;               //폴링 시간 정보
	public int finishtm = 3600000;
	public boolean finishflag = false;
	public boolean UseNmeaflag = false;
	
	public AActivity.LocationTimerThread finishThread = null;
	
	public boolean userorder = false;
	public boolean isTakSong = false;              //탁송
	public boolean isChadan = false;
	public boolean isNfcTag = false;
	public boolean bShowCheckLocationSetting = false;
	public boolean bAppPause = false;
	public boolean bSelfCallcancel = false;
	
	public boolean bMessageActivityShow = false;
	
	public LinkedHashMap<String, MessageInfo> mRecvMessage = new LinkedHashMap<String, MessageInfo>();


	String defaultText = "";

	public OrderBaechaActivity.BatchTimerThread m_batchThread = null;
    
    private String selectClass = null;

    public static CallManerState getInstance(){
		if(instance == null){
			instance = new CallManerState();
		}
		return instance;
	}
	
	public void clearInstance(){
		if(instance != null) instance = null;
	}
	static {
		
		for(int m=0;m < 100;m++){		//호출동 구분 저장용	
			orderdongarr[m] = new OrderDong(); 
		}
	}
	
	public String orderwidgetcnt = "";
	private Intent showIntent = null;
	public int ordersrchcnt = 0;
	public boolean bSending7401 = false;
	
	long usedTime=0;
	
	public int sendCount = 0;
	
	String baechaData = "";
	boolean baechaTime =  false;
	
	boolean flagWidget = false;

	boolean flagJadongBak = false;
	
	String keyNumber ="";
	
	int seekStart = 0;
	int defaultWidth = 0;
	int defaultHeight = 0;
	int seekScale = 0;
    
	public void setselectclass(String setclass){
		selectClass = setclass;
	}
	
	public String getselectclass(){
		return selectClass;
	}
	
	public void setmax_area(String str){
		this.maxArea = str;
	}
	
	public void setnChulsuk(int nChulsuk){
		this.nChulsuk = nChulsuk;
	}
	
	public void setcheckedconfigarea(String checkedarea){
		this.checkedConfigArea = checkedarea;
	}
	
	public String getcheckedconfigarea(){
		return this.checkedConfigArea;
	}
	
	public void setAreaSize(int areaSize){
		this.areaSize = areaSize;
	}
	
	
	public boolean getdebug(){
		return true;
	}
	
	public int getmaxseek(){
		return 480;
	}
	public String getcacheString(){
		
		DecimalFormat formatter = new DecimalFormat("");
		DecimalFormatSymbols symbol = new DecimalFormatSymbols();
		symbol.setGroupingSeparator(',');
		formatter.setGroupingSize(3);
		formatter.setDecimalFormatSymbols(symbol);
		
		String res = "";
		
		if(this.cacheStr.equals(""))
			res = "";
		else
			res = res + formatter.format(Integer.parseInt(cacheStr)).toString() + "";
		
		
		return res;
	}
	
	public int getAreaSize(){
		if(this.areaSize > 0)
			return areaSize-1;
		else
			return areaSize;
		
	}
	
	public boolean baechatime(){
		return baechaTime;
	}
	public void setbaechatime(boolean time){
		this.baechaTime = time;
	}

	
	public void setstrBaechaData(String data){
		this.baechaData = data == null ? "" : data;
	}
	
	public String strBaechaData(){
		
		if(baechaData == null || baechaData.length() <=0) return "";
		return baechaData;
	}
	
	public long UsedTime(){
		return usedTime;
	}
	
	public void setUsedTime(long time){
		usedTime = time;
	}
	
	public String keynumber(){
		return this.keyNumber;
	}
	
	public void startSeek(int start){
		seekStart = start;
	}
	
	public void setDefault(String str){
		this.defaultText = str;
	}
	
	public String getDefault(){
		return this.defaultText;
	}
	
	public boolean flagjadongbak(){
		
		return this.flagJadongBak;
	}
	
	public void setflagjadongbak(boolean bak){
		flagJadongBak = bak;
	}
	
	public boolean flagwidget(){
		
		return this.flagWidget;
	}
	
	public void setflagwidget(boolean bak){
		flagWidget = bak;
	}
	
	public void setDefaulthight(int size){
		defaultHeight = size;
	}
	
	public void setDefaultwidth(int width){
		if(width > 0){
			seekScale = width / 10;
		}
		defaultWidth = width;
	}
	public int getDefaulthight(){
		
		return defaultHeight;
	}
	
	public int getDefaultwidth(){
		return defaultWidth;
	}
	
	public int getseek(){
		return seek * seekScale;
	}

	public int getSeek(){
		return seek;
	}

    public void setshowintent(Intent intent){
    	showIntent = intent;
    }
    
    public Intent getshowintent(){
    	return showIntent;
    }
	
    
	public String orderwidgetcnt(){
		return this.orderwidgetcnt;
	}


	public void setorder_del(String orderdel){
		this.orderDel = orderdel;
	}
	public String getorder_del(){
		return this.orderDel;
	}

	public void setseek(int seekvalue){
		this.seek = seekvalue;
	}
	
	public void setaudioManager(AudioManager manager){
		
		manager.startBluetoothSco();
		manager.setBluetoothScoOn(true);
		manager.setMode(AudioManager.MODE_NORMAL);
		
		BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
		
		if(blue != null){
			if(blue.isEnabled()){
				
			}
		}
		

		audioManager = manager;
	}
	public AudioManager getaudioManager(){
		return audioManager;
	}
	
	
	public void setlastpage(int lastPage){
		this.lastPage = lastPage;
		
		if(this.lastPage <= 0){
			this.lastPage = 1;
		}
		
	}
	
	public int Getlastpage(){
		return this.lastPage;
	}
	
	public void setPageCnt(int pageCnt){
		
		this.pageCnt = pageCnt;
		
		if(this.pageCnt <= 0){
			this.pageCnt = 1;
		}
		
	}
	
	public int getPageCnt(){

		if(this.pageCnt <= 0){
			this.pageCnt = 1;
		}
		return this.pageCnt;
	}
	
	
	public void setcheck(int seekvalue){
		check = seekvalue;
	}
	
	public int getcheck(){
		return check;
	}
	

	public void setchulsuk(String chulsuk){
		this.chulsuk = chulsuk;
	}
	public String getchulsuk(){
		return this.chulsuk;
	}

	public void setgibon(String gibon){
		this.gibon = gibon;
	}
	
	public String getgibon(){
		return gibon;
	}
	
	public void setbuildVersion(String buildVersion){
		this.buildVersion = buildVersion;
	}
	
	public String getbuildVersion(){
		return this.buildVersion;
	}
	
	public void setPicksido(String sido){
	
		if("".contains(sido)) pickupSido="";
		else if("".contains(sido)) pickupSido="";
		else if("".contains(sido)) pickupSido="";
		else if("".contains(sido)) pickupSido="";
		else if("".contains(sido)) pickupSido="";
		else if("".contains(sido)) pickupSido="";
		else if("".contains(sido)) pickupSido="";
		else{

		String[] DongArr = (String[])getInstance().getsidodata().split("");
		if(DongArr.length > 0){
			for(int m = 0; m < DongArr.length;m++){
				pickupSido += DongArr[m] + "";                		/*동데이터 저장*/
			}
		}
		}
	}
	
	public void setpickupsido(String sido){
		this.pickupSido = sido;
	}
	
	public String getpickupsido(){
		if(pickupSido.equals("")) setPicksido(gibon);
		return pickupSido;
	}
	
	public void setpickupsidoshow(String sido){
		this.pickupSidoShow = sido;
	}
	public String getpickupsidoshow(){
			return pickupSidoShow;
	}
	public void setcmordercheck(boolean cmOrderCheck){
		this.cmOrderCheck = cmOrderCheck;
	}
	
	public boolean getcmordercheck(){
		return this.cmOrderCheck;
	}
	public void setKm(String km){
		this.km = km;
	}
	
	public String getKm(){
		return this.km;
	}
	
	public void setorderseq(String orderSeq){
		this.orderSeq = orderSeq;
	}
	
	public String getorderseq(){
		return orderSeq;
	}
	
	public void setordercall(String orderCall){
		this.orderCall = orderCall;
	}
	
	public String getordercall(){
		return orderCall;
	}
	
	public int getjadongcheck(){
		return this.jadongCheck;
	}
	
	public void setjadongcheck(int jadongCheck){
		this.jadongCheck = jadongCheck;
	}
	
	public void setselectpickup(OrderDetailInfo picked){
		
		selectedPickup = picked;
	}

	public OrderDetailInfo getselectpickup(){
		return selectedPickup;
	}
	
	public String setcachets(){
		return cacheStr;
	}
	public void setcacheStr(String resS){
		resS = resS.replace("","");
		cacheStr = resS;
	}

	
	public void setNoticStr(String noticStr){
		this.noticStr = noticStr;
	}
	
	public String getnoticStr(){
		return this.noticStr;
	}
	
	public void setselectOrder(ManerAdapterInfo selectedOrder){
		this.selectedOrder = selectedOrder;
	}
	
	public ManerAdapterInfo getselectOrder(){
		return selectedOrder;
	}
	
	public void setsidodata(String sidoData){
		this.sidoData = sidoData;
	}
	public String getsidodata(){
		if(sidoData.equals("")) return getgibon();
		
		return sidoData;
	}
	
	public void setoldname(String oldName){
		this.oldName = oldName;
	}
	
	public String getoldname(){
		return oldName;
	}
	
	public void setordeldetail(boolean ordelDetail){
		this.ordelDetail = ordelDetail;
	}
	public boolean getordeldetail(){
		return ordelDetail;
	}


	public void setNoticString(String noticString){
		this.noticString = noticString;
	}
	
	public String getNoticString(){
		return noticString;
	}

	public void setNotice(ListItem notice){
		this.notice = notice;
	}

	public ListItem getNotice(){
		return notice;
	}
	
	public void setisPick(int isPick){
		this.isPick = isPick;
	}
	
	public int getisPick(){
		return isPick;
	}
	
	public void setOrderTodaylist(ArrayList<ManerAdapterInfo> orderTodayList) {
		this.orderTodayList = orderTodayList;
	}

	public PickupToday getpicktoday(){
		
		return pickupToday;
	}
	
	public void setpicktoday(PickupToday pickupToday){
		this.pickupToday = pickupToday;
	}
	
	public ArrayList<ManerAdapterInfo> getOrderTodaylist() {
		return orderTodayList;
	}

	public void setPickupTodaypicklist(
			ArrayList<ManerAdapterInfo> pickupTodayPickList) {
		this.pickupTodayPickList = pickupTodayPickList;
	}

	public ArrayList<ManerAdapterInfo> getPickupTodaypicklist() {
		return pickupTodayPickList;
	}

	public void setmanercmcomifo(ArrayList<ManerAdapterInfo> manercmcomifo) {
		this.cmcomifo = manercmcomifo;
	}

	public ArrayList<ManerAdapterInfo> getcmcomifo() {
		return this.cmcomifo;
	}
	public void setwidgetchadanseqlist(String seq) {

		if (getorder_del().equals("y") || getorder_del().equals("Y")) {
			if (widgetChadanSeqList.size() > 10) {
				widgetChadanSeqList.remove(0);
				widgetChadanSeqList.add(seq);

			} else {
				widgetChadanSeqList.add(seq);
			}
		}
	}
	
	public ArrayList<String> getwidgetchadanseqlist() {
		return widgetChadanSeqList;
	}
	
	public void removewidgetchadanseqlist(){
		this.widgetChadanSeqList.removeAll(getwidgetchadanseqlist());
	}

	public static void Errorsend(final String msg,String Log, final Handler handler,boolean ismsg){
		CallManerState.getInstance().sendError(msg, Log, handler, ismsg);
	}
	
	public boolean sendError(String msg,String Log,final Handler handler,boolean ismsg){

		msg += "\u0003" + Log + "\u0003"; 
		ServerClient mService = getServicefn();
        if (mService != null) {
        	mService.sendError(msg, handler, ismsg);
        }
        return false;
    }

	public ServerClient getServicefn() {
		ServerClient mService = ServerClient.getInstance();
		if( mService != null ) {
			return mService;
		} else {
			return null;
		}
	}

	public void setvibrator(Vibrator vibrator) {
		this.vibrator = vibrator;
	}

	public Vibrator getvibrator() {
		return this.vibrator;
	}
	
	public void setmSoundManager(SoundManager mSoundManager) {
		this.mSoundManager = mSoundManager;
	}

	public SoundManager getmSoundManager() {
		return this.mSoundManager;
	}
	
	public int getXScale(int width) {
		return (int) (width / this.callmanerScaleX );
	}
	
	public int getYScale(int height) {
		return (int) (height / this.callmanerScaleY );
	}
	
	public void setCallmanerScale( double scaleX, double scaleY ) {
		this.callmanerScaleX = scaleX;
		this.callmanerScaleY = scaleY;
	}

	public void settimerhandle(int timerhandle) {
		this.timerHandle = timerhandle;
	}

	public int gettimerhandle() {
		return this.timerHandle;
	}

	public boolean isCmorddcbcheck() {
		return cmOrdDcbCheck;
	}

	public void setCmorddcbcheck(boolean cmordDcbCheck) {
		cmOrdDcbCheck = cmordDcbCheck;
	}

	public String getmax_area() {
		return this.maxArea;
	}

	public void setdongsido(String[] dongArr) {
		this.dongSido = dongArr;
		
	}
	
	public String[] getetdongsido(){
		return dongSido;
	}

	public int getnChulsuk() {
		return nChulsuk;
	}
	
	public String getpayString(String str){
		if(str==null)
			return "";
		
		DecimalFormat formatter = new DecimalFormat("");
		DecimalFormatSymbols symbol = new DecimalFormatSymbols();
		symbol.setGroupingSeparator(',');
		formatter.setGroupingSize(3);
		formatter.setDecimalFormatSymbols(symbol);
		
		String res = "";
		
		if(str.equals(""))
			res = "";
		else
			res = res + formatter.format(Integer.parseInt(str)).toString() + "";
		
		
		return res;
	}

	public void setflagfinish(boolean finish){
		flagFinish = finish;
	}
	
	public boolean getflagfinish(){
		return flagFinish;
	}
	
	 public void startLocationclose() {
	      if(finishThread != null){
	    	baechaData = null;
	    	userorder = false;
	    	finishThread.sendflag = false;
	    	finishThread.interrupt();
	    	finishThread = null;
	      }
	   }

	public void setorderwidgetcnt(String orderwidgetcnt) {
		this.orderwidgetcnt = orderwidgetcnt;
	}
	
	public void setkeynumber(String str){
		keyNumber = str;
	}

}
