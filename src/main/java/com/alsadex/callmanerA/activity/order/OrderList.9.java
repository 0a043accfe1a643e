package com.alsadex.callmanerA.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import app.config.AppConfig;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderGu;
import com.alsadex.callmanerA.data.PlaceInfo;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import com.alsadex.callmanerA.data.adapter.SubOrderListAdapter;
import com.alsadex.callmanerA.util.control.OptionPopup;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderList extends ManerBaseActivity implements ManerActivityListener {

    protected Handler handler;

    OptionPopup callController;

    AppSettings appState;

    ListView listView;
    protected int maxItems;

    protected SubOrderListAdapter routeDataSub;
    protected SubOrderListAdapter routeDataSub2;

    protected OrderListAdapter orderAdapter;

    protected TextView areaLabel;

    protected boolean blinkEnabled;
    TextView autoView;
    protected boolean ColumnLayout;

    protected int orderType;

    private TextView gpsLabel;
    private BroadcastReceiver receiver;
    com.google.android.gms.maps.a_2 map;

    List<com.google.android.gms.maps.model.h> markers;
    PlaceInfo geoPoint;

    TextView chadanView2;

    boolean refreshed;

    public void updateRangkm(String updateStr) {
        SharedPreferences pref = this.getSharedPreferences("rangkm" + appState.appgubun, MODE_PRIVATE);
        SharedPreferences.Editor localEditor = pref.edit();
        localEditor.putString("rangkm", updateStr);
        localEditor.commit();
    }

    protected CallManerApplication app;

    protected boolean keyEnabled;

    public boolean useFee() {
        return appState.confeemax > 0;
    }

    abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBarParam) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBarParam) {
        }
    };

    protected void refreshStatus(String Str) {
        areaLabel.setTextColor(getResources().getColor(R.color.color_red));
        if (Str.contains("운행중인")) {
            sendRequest(handler, 7201, "", true);
        } else if (Str.contains("현재")) {
            cmcomifo.clear();
        }
        refreshOrderAdapter(handler, cmcomifo);
        appState.callmanerinstance.setComplete(0);
    }

    public class ItemHolder {
        TextView titleView = null;
        TextView addressView = null;
        TextView priceView = null;
        TextView addressView2 = null;
        TextView distanceView = null;
        RadioGroup groupRadio = null;
    }

    public ArrayList<ManerAdapterInfo> cmcomifo;
    protected int checkedIndex;
    public String strdefault;
    protected int areaMode;

    private ManerAdapterInfo selectedOrder;

    protected void refreshThirdAdapter(Handler handler, ArrayList<ManerAdapterInfo> alManerAdapterInfo) {
        if (routeDataSub2 == null)
            return;
        routeDataSub2.setCmfa(alManerAdapterInfo);
        routeDataSub2.setorderdel(CallData.getorder_del());
        routeDataSub2.notifyDataSetChanged();
        if (this.appState.BACHA != 0) {
            routeDataSub2.setchecknum(checkedIndex);
        } else {
            routeDataSub2.setchecknum(-1);
        }
    }

    protected void refreshSecondAdapter(Handler handler, ArrayList<ManerAdapterInfo> alManerAdapterInfo) {
        if (routeDataSub == null)
            return;
        routeDataSub.setCmfa(alManerAdapterInfo);
        routeDataSub.setorderdel(CallData.getorder_del());
        routeDataSub.notifyDataSetChanged();
        if (this.appState.BACHA != 0) {
            routeDataSub.setchecknum(checkedIndex);
        } else {
            routeDataSub.setchecknum(-1);
        }
    }

    private void hideKeyboard(EditText editarea) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editarea.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void refreshOrderAdapter(Handler handler, ArrayList<ManerAdapterInfo> alManerAdapterInfo) {
        if (orderAdapter == null) {
            return;
        }
        orderAdapter.setCmfa(alManerAdapterInfo);

        orderAdapter.notifyDataSetChanged();
        if (this.appState.BACHA != 0) {
            orderAdapter.setchecknum(checkedIndex);
        } else {
            orderAdapter.setchecknum(-1);
        }
    }

    protected String updateAreaText() {
        try {

            String firstSido = "";
            String secondSido = "";
            String thirdSido = "";
            CallData.setdongsido(new String[] {firstSido, secondSido, thirdSido});

            String gugun = AppConfig.DONG_WK_AREA;
            if (gugun == null || gugun.equals("") || gugun.equals("미확인")) {
                gugun = AppConfig.DONG_WK_AREA = "";
            }

            if (areaMode == 1) {
                strdefault = " " + CallData.getpickupsidoshow() + " ";
            } else {
                strdefault = " " + gugun;
            }


            if (areaLabel != null) {
                areaLabel.setText(strdefault);
            }
        } catch (Exception ex) {
            CallManerState.Errorsend("1", ex.toString(), null, false);
        }
        return "";
    }


    private void requestBaecha(int checkedIndex) {
        if (checkedIndex <= 0) {
            return;
        }
        try {

            ManerAdapterInfo info = cmcomifo.get(checkedIndex - 1);

            appState.BACHASENDTYPE = "A3";
            StringBuffer msgsend = new StringBuffer();
            msgsend.append(info.getOrder_seq()).append((char) 3);
            if (info instanceof OrderGu) {
                msgsend.append(getSendTypeGu(6)).append((char) 3);
            } else {
                msgsend.append(getSendType(appState.sendtype)).append((char) 3);
            }
            msgsend.append(appState.BACHASENDTYPE).append((char) 3);
            String payfee = info.getPay_yn();
            if (payfee == null || payfee.equals("n")) {
            } else {
                String param[] = payfee.split("\\_");
                if (param.length > 0) {
                    if (param[0].contains("F")) {
                        param[0] = param[0].replace("F", "");
                        msgsend.append(param[0]).append((char) 3);
                    }
                }
            }

            String selectSeq = msgsend.toString();
            if (selectSeq != null && !selectSeq.equals("")) {
                info.setbaechaTypeTag("A3");
                info.setbaechaType("사무실 배차 입니다.(사무실 배차)");
                appState.BACHASENDTYPE = "T0";
                // Only the order that is already selected may be sent again
                if (selectedOrder != null && !((ManerAdapterInfo) info).getOrder_seq().equals(selectedOrder.getOrder_seq())) {
                    return;
                }
                selectedOrder = (ManerAdapterInfo) info;
                CallData.setselectOrder(selectedOrder);
                appState.smautocheck = false;
                if (!sendRequestChecked(handler, selectSeq, 7120)) {
                    CallData.setselectOrder(null);
                    info.setbaechaType("");
                }
            }
        } catch (Exception ex) {
            CallManerState.Errorsend("1", ex.toString(), null, false);
            ex.printStackTrace();
        }
    }

    public String getTestMission() {
        return "6\u0003\uc218\ub3c4\uad8c1\uad6c\u00031\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00031\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c2\uad6c\u00032\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00032\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c3\uad6c\u00033\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00033\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c4\uad6c\u00034\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00034\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c5\uad6c\u00035\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00035\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c6\uad6c\u00036\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00036\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9";
    }

    protected boolean handleKeyEvent(KeyEvent event) {
        if (keyEnabled) {
            if (appState.VLUMUP == 0 && appState.VLUMDOWN == 0 && appState.BACHA == 0) {
                return false;
            }
            int action = event.getAction();
            int keyCode = event.getKeyCode();

            // 배차
            if (keyCode == appState.BACHA) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (checkedIndex >= 0) {
                        goBaecha(checkedIndex + 1, 2);
                    }
                }
            }
            // 위 버튼
            else if (keyCode == appState.VLUMUP) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (checkedIndex > 0) {
                        checkedIndex--;
                    }
                    orderAdapter.setchecknum(checkedIndex);
                    orderAdapter.notifyDataSetChanged();
                    if ((checkedIndex % 8) == 0) {
                        listView.setSelectionFromTop(checkedIndex - 8, 80);
                    } else {
                        listView.setSelectionFromTop(checkedIndex - (checkedIndex % 8), 80);
                    }
                }
            }
            // 아래 버튼
            else if (keyCode == appState.VLUMDOWN) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (checkedIndex < cmcomifo.size()) {
                        checkedIndex++;
                    } else {
                        checkedIndex = 0;
                    }
                    orderAdapter.setchecknum(checkedIndex);
                    orderAdapter.notifyDataSetChanged();
                    if ((checkedIndex % 8) == 0) {
                        listView.setSelectionFromTop(checkedIndex, 80);
                    } else {
                        listView.setSelectionFromTop(checkedIndex - (checkedIndex % 8), 80);
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    protected String collectChadanSeq(int[] chadanCount) {
        String chadanSeqs = "";
        try {

            if (orderAdapter.getChadan().size() == 0 && CallData.getwidgetchadanseqlist().size() == 0) {
                chadanSeqs += "" + (char) 3;
            } else {
                while (orderAdapter.getChadan().size() > 0) {
                    String chadanSeqApply = (String) orderAdapter.getChadan().remove(0);
                    app.setChadan(chadanSeqApply);
                    chadanSeqs += chadanSeqApply;
                    chadanCount[0] += 1;
                }

                ArrayList<String> chadanlist = CallData.getwidgetchadanseqlist();
                for (int i = 0; i < chadanlist.size(); i++) {
                    String chadanSeqApply = chadanlist.get(i);
                    app.setChadan(chadanSeqApply);
                    chadanSeqs += chadanSeqApply;
                    chadanCount[0] += 1;
                }
                CallData.removewidgetchadanseqlist();
            }

        } catch (Exception ex) {
            CallManerState.Errorsend("1", ex.toString(), null, false);
        }
        return chadanSeqs;
    }

    protected void setMarqueeSpeed(TextView textView, float speed, boolean state) {
        try {
            // TextView 인스턴스의 {@link mMarquee} 필드로 접근함.
            Field f = textView.getClass().getDeclaredField("mMarquee");
            f.setAccessible(true);

            Object marquee = f.get(textView);
            if (marquee == null) {
                return;
            }

            // Marquee 인스턴스의 {@link mScrollUnit} 필드로 접근함.
            f = marquee.getClass().getDeclaredField("mScrollUnit");
            f.setAccessible(true);

            if (f.getFloat(marquee) < speed) {
                f.setFloat(marquee, (state) ? f.getFloat(marquee) * speed : speed);
            }
        } catch (Exception e) {
        }
    }

    protected String formatCoordinate(double coordinate) {
        int degreePart = (int) coordinate;
        double minutes = coordinate * 60.0 - degreePart * 60;
        int minutePart = (int) minutes;
        double seconds = 60.0 * minutes - minutePart * 60;
        int secondPart = (int) seconds;
        int fractionPart = (int) (100.0 * seconds - secondPart * 100);
        return String.format("%02d%02d%02d%02d", degreePart, minutePart, secondPart, fractionPart);
    }

    private boolean isNormalCode(int code) {
        if (code == 9312
                || code == 9313
                || code == 7777
                || code == 8888
                || code == 1212
                || code == 93338) {
            return false;
        }
        return true;
    }

    protected void onDataUpdated(Object data) {
    }

    private int gpsNetRetry;

    public class GpsCheckThread extends Thread {
        public boolean loopflag = true;

        @Override
        public void run() {
            while (loopflag) {
                SystemClock.sleep(1000);
                if (appState.isGpsProvider) {
                    appState.gpsnet = false;
                    NetworkLocationHolder holder = NetworkLocationHolder.getInstance(null);
                    holder.networkLocationOld = null;
                    gpsNetRetry = 0;
                } else {
                    gpsNetRetry++;
                    if (gpsNetRetry >= 30 * (appState.gpsnetusetime + 1)) {
                        gpsNetRetry = 0;
                        if (!appState.gpsnet && appState.gpsnetdlg == true) {
                            SendMessage(9015, "");
                            appState.gpsnetdlg = false;
                        }
                    }
                }
            }
        }

        public void setflag(boolean loopflag) {
            this.loopflag = loopflag;
        }
    }

    private String lastArea;

    public class BatchTimerThread extends Thread {
        protected boolean running = true;
        protected Handler handler = null;
        public int batchtime = 15;
        public boolean firstflag = true;

        public BatchTimerThread(int batchtime) {
            this.batchtime = batchtime;
        }

        public int getSoundType() {
            if ("A1".equals(lastArea)) {
                return appState.distbaechasound;
            } else if ("A2".equals(lastArea)) {
                return appState.smartbaechasound;
            } else if ("A0".equals(lastArea)) {
                return appState.autobaechasound;
            }
            return appState.nbechasound;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    SystemClock.sleep(500L);
                    batchtime = batchtime - 1;
                    if (firstflag) {
                        if (appState.tts.isSpeaking() == false) {
                            firstflag = false;
                            if (appState.ordertts && appState.tts != null) {
                                appState.tts.speak("" + batchtime, TextToSpeech.QUEUE_FLUSH, null);
                                SystemClock.sleep(500L);
                            } else {
                                playCallAlert(getSoundType());
                            }
                        } else {
                            SystemClock.sleep(500L);
                        }
                    } else {
                        if (appState.ordertts && appState.tts != null) {
                            appState.tts.speak("" + batchtime, TextToSpeech.QUEUE_FLUSH, null);
                            SystemClock.sleep(500L);
                        } else {
                            playCallAlert(getSoundType());
                        }
                    }
                    if (batchtime == 1) {
                        running = false;
                        Message msg = Message.obtain();
                        msg.what = 3222;
                        msg.obj = "";
                        SystemClock.sleep(500L);
                        if (handler != null && appState.baechaOk == false) {
                            handler.sendMessage(msg);
                            return;
                        }
                        continue;
                    }

                    Message msg = Message.obtain();
                    msg.what = 1111;
                    msg.obj = "" + batchtime;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void setflag(boolean running) {
            this.running = running;
        }

        public void sethandler(Handler handler) {
            this.handler = handler;
        }
    }

    private BatchTimerThread batchThread; // 배차 타이머 쓰레드

    public class IdleWatchThread extends Thread {
        String message = "";
        long idlestart = 0;
        boolean idlemessage = false;
        boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    SystemClock.sleep(1000L);
                    if (idlestart > 0) {
                        long ctime = System.currentTimeMillis();
                        long limittime = ctime - idlestart;

                        if (idlemessage) {
                            Message msg = Message.obtain();
                            msg.what = 7777;
                            msg.obj = message;
                            handler.sendMessage(msg);
                            idlemessage = false;
                        }
                        // 3초
                        if (limittime > 3000) {
                            Message msg = Message.obtain();
                            msg.what = 8888;
                            msg.obj = "";
                            handler.sendMessage(msg);
                            idlestart = 0;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 8888;
                    msg.obj = "";
                    handler.sendMessage(msg);
                }

            }
        }

        public void setMessage(String message) {
            this.message = message;
            this.idlestart = System.currentTimeMillis();
            idlemessage = true;
        }

        public void setflag(boolean running) {
            this.running = running;
        }

    }

}
