package com.alsadex.callmanerA.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.showordermap;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.MessageInfo;
import com.alsadex.callmanerA.data.order.OrderInfo;
import com.alsadex.callmanerA.data.order.ResultMessage;
import com.alsadex.callmanerA.service.OrderCancelReceiver;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.HangulMatcher;
import com.alsadex.callmanerA.util.MapNaviLauncher;
import com.alsadex.callmanerA.util.NaviCoordinator;
import com.alsadex.callmanerA.util.PacketUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OrderDetailActivity extends ManerBaseActivity {
    protected static final int DIALOG_CALL = 0;
    protected static final int DIALOG_CALL_ACCOMPANY = 1;
    protected static final int DIALOG_SIGN_RESEND = 10;
    protected static final int DIALOG_CANCEL_CONFIRM = 10020;
    protected static final int DIALOG_SELECT_MAP = 10030;
    protected static final int DIALOG_SELECT_NAVI = 10040;
    protected static final int DIALOG_POSTPAY = 10050;
    protected static final int DIALOG_RESERVED = 33;
    protected static final int CALL_TYPE_KEY = 2;
    private static final int MSG_ETA_TICK = 1111;
    private static final int MSG_ETA_DONE = 3222;
    private static final int REQUEST_GPS_RESOLUTION = 20000;
    private static final int REQUEST_SIGN = 4;
    private String myLat;
    private String myLng;
    private String startAddress;
    private String endAddress;
    private ViewGroup trackLayout;
    private Context activityContext;
    private long startTime;
    private long endTime;
    private CancelBatchThread cancelThread;
    ProgressBar progressBar;
    private Button callButton;
    private Button closeButton;
    private Button clearButton;
    private Button findButton1;
    private AlertDialog.Builder retryBuilder;
    private Button findButton2;
    private BroadcastReceiver locationReceiver;
    private Button resultButton;
    private long lastTime;
    private Button errorResultButton;
    private Button arriveButton;
    private Button signButton;
    private TextView noticeText;
    private Button findLoadButton2;
    private Button findLoadButton3;
    private TextView callText;
    private TextView userNameText;
    OrderCancelReceiver cancelReceiver;
    private Handler handler;
    private String orderSeq;
    AlertDialog retryDialog;
    private RelativeLayout progressLayout;
    private TextView progressText;
    private final int reasonRequestCode;
    private Button userPositionButton;
    private final int defaultState;
    private String pendingSigns;
    private String phoneClient;
    private String phoneAccompany;
    private String phoneKey;
    private String phoneRepresentative;
    private String startX;
    private String startY;
    private String endX;
    private String endY;
    private ArrayList<String> signFiles;
    private String orderCallValue;
    private int mapType;
    CallManerState state;
    private String cancelPay;
    OrderInfo orderInfo;
    String todayDetail;
    int callType;
    String callNumber;
    NaviCoordinator coordinator;
    String naviNotice;
    String[] splitResult;
    List<String> payList;
    List<String> areaList;
    ListView listView2;
    PayListAdapter payAdapter;
    AreaListAdapter areaAdapter;
    TextView selectText;
    String selectedArea;
    EditText searchEdit1;
    EditText searchEdit2;
    private EditText orderEndEdit;
    public BatchThreadSub m_batchThreadsub;
    public TextView canseltimeshow;
    public View orderCancelView;
    private BroadcastReceiver messageReceiver;
    public int cancelRemainTime;
    public String cancelReasonStr;
    Dialog messageDialog;
    Dialog popupDialog;
    Timer timer;
    boolean receivedFlag;
    boolean stopped;
    int retryCount;

    public OrderDetailActivity() {
        this.reasonRequestCode = 20001;
        this.userPositionButton = null;
        this.defaultState = 0;
        this.pendingSigns = "";
        this.phoneClient = "";
        this.phoneAccompany = "";
        this.phoneKey = "";
        this.phoneRepresentative = "";
        this.startX = "";
        this.startY = "";
        this.endX = "";
        this.endY = "";
        this.signFiles = new ArrayList<String>();
        this.orderCallValue = "";
        this.mapType = -1;
        this.state = CallManerState.getInstance();
        this.cancelPay = "";
        this.orderInfo = null;
        this.todayDetail = "";
        this.callType = 0;
        this.callNumber = "";
        this.coordinator = NaviCoordinator.getInstance();
        this.naviNotice = "ShopNavi \uae38\uc548\ub0b4 \uc11c\ube44\uc2a4\ub294 9\uc6d430\uc77c\uae4c\uc9c0 \ubb34\ub8cc \uc0ac\uc6a9 \uc774\ubca4\ud2b8 \uae30\uac04 \uc785\ub2c8\ub2e4.\uc774\ubca4\ud2b8 \uc885\ub8cc\ud6c4 \uc0ac\uc6a9 \ud76c\ub9dd\uc790\uc5d0 \ud55c\ud558\uc5ec \uc0ac\uc6a9\ub8cc\ub294 \uc6d4/1,000\uc6d0\uc774 \ubd80\uacfc\ub420 \uc608\uc815\uc774\uace0,\ubb34\ub8cc\uc0ac\uc6a9 \uae30\uac04\uc774\ud6c4 \uc11c\ube44\uc2a4\uac00 \uc548\ub420\uc2dc\uc5d0 \ucd5c\uc2e0\ubc84\uc804 \uc7ac\uc124\uce58 \ud6c4 \uc0ac\uc6a9 \ubc14\ub78d\ub2c8\ub2e4.";
        this.splitResult = null;
        this.payList = new ArrayList<String>();
        this.areaList = new ArrayList<String>();
        this.listView2 = null;
        this.payAdapter = null;
        this.areaAdapter = null;
        this.selectText = null;
        this.selectedArea = "";
        this.searchEdit1 = null;
        this.searchEdit2 = null;
        this.orderEndEdit = null;
        this.m_batchThreadsub = null;
        this.canseltimeshow = null;
        this.orderCancelView = null;
        this.messageReceiver = null;
        this.cancelRemainTime = 0;
        this.cancelReasonStr = "";
        this.messageDialog = null;
        this.popupDialog = null;
        this.timer = new Timer();
        this.receivedFlag = false;
        this.stopped = false;
        this.retryCount = 0;
    }

    public void DialogShow(int i) {
        if (this.isFinishing()) {
            return;
        }
        showDialog(i);
    }

    public String calcDistance(double d, double d2, double d3, double d4) {
        double d5 = d * 0.017453292519943295d;
        double d6 = d3 * 0.017453292519943295d;
        double acos = Math.acos((Math.sin(d5) * Math.sin(d6)) + (Math.cos(d5) * Math.cos(d6) * Math.cos((d2 - d4) * 0.017453292519943295d))) * 6371000.0d;
        String result;
        if (Math.round(Math.round(acos) / 1000L) <= 0.0f) {
            result = Math.round(acos) + " m";
        } else {
            double rounded = Math.round(acos / 1000.0d * 10.0d);
            result = (float) (rounded / 10.0d) + " km";
        }
        return result;
    }

    public void cancelbatchThread() {
        try {
            if (this.m_batchThreadsub != null) {
                this.m_batchThreadsub.setflag(false);
                this.m_batchThreadsub.sethandler(null);
                this.m_batchThreadsub.interrupt();
                this.m_batchThreadsub = null;
            }
        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
    }

    public void cancelbatchThreadErr() {
        try {
            if (this.cancelThread != null) {
                this.cancelThread.setflag(false);
                this.cancelThread.interrupt();
                this.cancelThread = null;
            }
        } catch (Exception e) {
        }
    }

    public View childView(Context context, String title, String value) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_order_detail, null);
        ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        ((TextView) linearLayout.findViewById(R.id.titleval)).setText(value);
        return linearLayout;
    }

    public View childViewArea(Context context, String title, String address, String detail) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_order_detail, null);
        if (title != null) {
            ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        }
        TextView textView = (TextView) linearLayout.findViewById(R.id.titleval);
        StringBuffer sb2 = new StringBuffer();
        sb2.append("<big>" + address + "</big>").append("<br><small>").append(detail).append("</small>");
        try {
            textView.setText(Html.fromHtml(sb2.toString()));
        } catch (Exception e) {
        }
        if (title.contains("\ucd9c\ubc1c")) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity.this.setClickViewArea(true);
                }
            });
        } else {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity.this.setClickViewArea(false);
                }
            });
        }
        return linearLayout;
    }

    public View childViewEdit(Context context, String title, String value) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_detail_edit, null);
        if (title != null) {
            ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        }
        this.orderEndEdit = (EditText) linearLayout.findViewById(R.id.titleval);
        this.orderEndEdit.requestFocus();
        linearLayout.findViewById(R.id.orderendtime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!OrderDetailActivity.this.orderEndEdit.getText().toString().equals("")) {
                        OrderDetailActivity.this.sendRequest(OrderDetailActivity.this.handler, 7211, OrderDetailActivity.this.orderSeq + "\u0003"
                                + OrderDetailActivity.this.orderEndEdit.getText().toString() + "\u0003", true);
                        Message obtain = Message.obtain();
                        obtain.what = MSG_ETA_DONE;
                        obtain.obj = "";
                        if (OrderDetailActivity.this.handler != null) {
                            OrderDetailActivity.this.handler.sendMessage(obtain);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.printStackTrace();
                }
            }
        });
        this.canseltimeshow = (TextView) linearLayout.findViewById(R.id.timetitle);
        return linearLayout;
    }

    public View childViewOneLine(Context context, String title, String value) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_order_detail_oneline, null);
        if (title != null) {
            ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        }
        TextView textView = (TextView) linearLayout.findViewById(R.id.titlevaloneline);
        if (value != null) {
            textView.setText(value);
        }
        return linearLayout;
    }

    public View childViewOrderCompany(Context context, String title, String phone, String name) {
        final String text;
        if (phone != null && !phone.equals("")) {
            text = phone + "  " + name;
        } else {
            text = "" + name;
        }
        final LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_order_detail_oneline, null);
        if (title != null) {
            ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        }

        TextView textView = (TextView) linearLayout.findViewById(R.id.titlevaloneline);
        if (text != null) {
            textView.setText(text);
        }
        if (phone != null && !phone.equals("") && title.contains("\ubc1c\uc8fc")) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + OrderDetailActivity.this.phoneRepresentative));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    OrderDetailActivity.this.startActivity(intent);
                }
            });
        } else if (phone != null && !phone.equals("") && title.contains("\uc0c1\ud669")) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + OrderDetailActivity.this.phoneKey));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    OrderDetailActivity.this.startActivity(intent);
                }
            });
        }

        return linearLayout;
    }

    public View childViewPayment(Context context, String title, String recharge, String payment, String fee, String penaltySum) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_order_detail, null);
        if (title != null) {
            ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        }
        TextView textView = (TextView) linearLayout.findViewById(R.id.titleval);
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"red\"> ");
        if (recharge != null && !recharge.equals("")) {
            sb.append(recharge);
            sb.append(" ");
        }
        sb.append(payment);
        sb.append(" </font>");
        sb.append("<font color=#000000><small>(\uc218\uc218\ub8cc ");
        sb.append(fee + ")</small></font>");
        if (!(penaltySum == null || penaltySum.equals("") || penaltySum.equals("0"))) {
            sb.append("<small><br>\ub204\uc801\ucde8\uc18c ");
            sb.append(penaltySum);
        }
        try {
            textView.setText(Html.fromHtml(sb.toString()));
        } catch (Exception e) {
        }
        return linearLayout;
    }

    public View childViewcall(Context context, String title, final String sub) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_detailsm, null);
        ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        ((TextView) linearLayout.findViewById(R.id.titleval)).setText(sub);
        ((TextView) linearLayout.findViewById(R.id.titleval)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + sub)));
            }
        });

        return linearLayout;
    }

    public View childViewred(Context context, String title, String value) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_order_detail, null);
        ((TextView) linearLayout.findViewById(R.id.title)).setTextColor(Color.RED);
        ((TextView) linearLayout.findViewById(R.id.titleval)).setTextColor(Color.RED);
        ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        ((TextView) linearLayout.findViewById(R.id.titleval)).setText(value);
        return linearLayout;
    }

    public View childViewsh(Context context, String title, String value) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_detail_sh, null);
        ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        ((TextView) linearLayout.findViewById(R.id.titleval)).setText(value);
        linearLayout.findViewById(R.id.pricesh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    OrderDetailActivity.this.sendRequest(OrderDetailActivity.this.handler, 7830, "", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return linearLayout;
    }

    public View childViewshPayment(Context context, String title, String recharge, String payment, String fee, String penaltySum) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_detail_sh, null);
        ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"red\"> ");
        if (!(recharge == null || recharge.equals(""))) {
            sb.append(recharge);
            sb.append(" ");
        }
        sb.append(payment);
        sb.append(" </font>");
        sb.append("<font color=#000000><small>(\uc218\uc218\ub8cc ");
        sb.append(fee + ")</small></font>");
        if (!(penaltySum == null || penaltySum.equals("") || penaltySum.equals("0"))) {
            sb.append("<small><br>\ub204\uc801\ucde8\uc18c ");
            sb.append(penaltySum);
        }
        try {
            ((TextView) linearLayout.findViewById(R.id.titleval)).setText(Html.fromHtml(sb.toString()));
        } catch (Exception e) {
        }
        linearLayout.findViewById(R.id.pricesh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    OrderDetailActivity.this.sendRequest(OrderDetailActivity.this.handler, 7830, "", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return linearLayout;
    }

    public View childViewsm(Context context, String title, String value) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.action_item_detailsm, null);
        ((TextView) linearLayout.findViewById(R.id.title)).setText(title);
        ((TextView) linearLayout.findViewById(R.id.titleval)).setText(value);
        return linearLayout;
    }

    public void errorMessagePopup(String str) {
        final Dialog dialog;
        LayoutInflater from = LayoutInflater.from(this);
        this.popupDialog = new Dialog(this, R.style.Dialog);
        View inflate = from.inflate(R.layout.alertdialog_custom, null);
        TextView textView = (TextView) inflate.findViewById(R.id.message);
        ((Button) inflate.findViewById(R.id.popbtn1)).setText("\uc608");
        ((Button) inflate.findViewById(R.id.popbtn2)).setVisibility(View.GONE);
        textView.setText(str);
        dialog = this.popupDialog;
        dialog.setContentView(inflate);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -20;
        inflate.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.popupDialog.dismiss();
                OrderDetailActivity.this.popupDialog = null;
            }
        });
        inflate.findViewById(R.id.popbtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.popupDialog.dismiss();
                OrderDetailActivity.this.popupDialog = null;
            }
        });
        this.popupDialog.setCancelable(false);
        this.popupDialog.getWindow().setAttributes(layoutParams);
        this.popupDialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public boolean getGps() {
        boolean z = false;
        try {
            if (Settings.Secure.getString(this.activityContext.getContentResolver(), "location_providers_allowed").indexOf("gps", 0) < 0) {
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setInterval(5000L);
                locationRequest.setFastestInterval(2000L);
                locationRequest.setPriority(100);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                builder.addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                // Asks the user to turn on location when the settings check fails with RESOLUTION_REQUIRED
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build()).addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                        try {
                            task.getResult(ApiException.class);
                        } catch (ApiException exception) {
                            if (exception.getStatusCode() == 6) {
                                try {
                                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                                    if (AActivity.m_Con != null && !AActivity.m_Con.showGpsPop) {
                                        AActivity.m_Con.showGpsPop = true;
                                        resolvable.startResolutionForResult(OrderDetailActivity.this, REQUEST_GPS_RESOLUTION);
                                    }
                                } catch (IntentSender.SendIntentException | ClassCastException e) {
                                }
                            }
                        }
                    }
                });
            } else {
                z = true;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return z;
    }

    public AlertDialog.Builder getRetryBuilder() {
        this.retryBuilder = new AlertDialog.Builder(this);
        this.retryBuilder.setMessage("\ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\uac00 \uc88b\uc9c0\uc54a\uc2b5\ub2c8\ub2e4. \uc7ac\uc2dc\ub3c4 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?").setCancelable(false).setPositiveButton("\uc7ac\uc811\uc18d", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                OrderDetailActivity.this.showProgress("\uc5f0\uacb0 \uc911\uc785\ub2c8\ub2e4.");
                OrderDetailActivity.this.state.getServicefn().resetSocket("OD");
                OrderDetailActivity.this.retryCount = 0;
                OrderDetailActivity.this.retryConnect(false);
            }
        }).setNegativeButton("\ub2eb\uae30", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                OrderDetailActivity.this.retryBuilder = null;
                OrderDetailActivity.this.finish();
            }
        });
        return this.retryBuilder;
    }

    @Override
    public void manerResume() {
        hideProgress();
    }

    @Override
    public void manerpush() {
    }

    public void newbatchThread(int i) {
        if (i != 9999) {
            try {
                if (this.cancelThread == null) {
                    this.settings.baechaOk = false;
                    int i2 = i <= 0 ? this.settings.callmanerinstance.getCancelTime() : i;
                    CancelBatchThread batchThread = new CancelBatchThread(i2);
                    this.cancelThread = batchThread;
                    this.cancelThread.start();
                }
                this.cancelThread.sethandler(this.handler);
            } catch (Exception e) {
            }
        }
    }

    public void newbatchThreadsub(int i) {
        try {
            if (this.m_batchThreadsub == null) {
                this.m_batchThreadsub = new BatchThreadSub(i);
                this.m_batchThreadsub.start();
            }
            this.m_batchThreadsub.sethandler(this.handler);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (i == 5001 && i2 == -1) {
            OrderDetailSendGpsService.send(this.orderSeq);
        }
        if (i == 20001 && i2 == -1) {
            this.cancelReasonStr = intent.getStringExtra("reason");
            DialogShow(DIALOG_CANCEL_CONFIRM);
        }
        if (i == REQUEST_GPS_RESOLUTION) {
            if (AActivity.m_Con != null) {
                AActivity.m_Con.showGpsPop = false;
            }
            if (i2 != -1) {
                if (i2 == 0) {
                    getGps();
                }
            } else {
                OrderDetailSendGpsService.send(this.orderSeq);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cmorderdetail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //기기가 Sleep모드가 되는것을 막아줌
        this.activityContext = this;
        ((Button) findViewById(R.id.pickCancelBtn)).setVisibility(View.GONE);

        Button button = (Button) findViewById(R.id.orderStartBtn);
        arriveButton = button;
        button.setVisibility(View.GONE);

        findViewById(R.id.orderclear).setVisibility(View.GONE);

        noticeText = (TextView) findViewById(R.id.mNoti);
        noticeText.setVisibility(View.GONE);

        cancelRemainTime = 0;

        arriveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderInfo.getarriveWorker().toUpperCase().equals("Y")) {
                    sendWithTimer(handler, 7132, PacketUtil.makePacket7132(state.getorderseq()), true);
                } else {
                    sendWithTimer(handler, 7131, PacketUtil.makePacket7131(state.getorderseq()), true);
                }
            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                String str = "";
                try {
                    hideProgress();
                    str = (String) message.obj;
                    int i = message.what;
                    if (i == MSG_ETA_TICK) {
                        canseltimeshow.setText(message.obj + "\ucd08");
                        return;
                    }
                    if (i == MSG_ETA_DONE) {
                        if (orderCancelView != null) {
                            orderCancelView.setVisibility(View.GONE);
                            cancelbatchThread();
                        }
                        return;
                    }
                    if (i != 7140) {
                        int i2 = 1;
                        if (i != 7220) {
                            if (i != 7230) {
                                if (i != 7400) {
                                    if (i != 7901) {
                                        if (i != 7910) {
                                            if (i != 9910) {
                                                if (i != 9920) {
                                                    if (i != 7131 && i != 7132) {
                                                        if (i != 7830) {
                                                            if (i != 7831) {
                                                                switch (i) {
                                                                    case 302:
                                                                        if (orderInfo != null) {
                                                                            orderCancel(orderInfo.getOrderOrderSeq(), "0", "1", getIntent().getExtras().getString("ordertype"), "1");
                                                                        }
                                                                        return;
                                                                    case 303:
                                                                        callText.setTextColor(-65536);
                                                                        callText.setText("\ubc30\ucc28\ucde8\uc18c \uac00\ub2a5 " + str + "\ucd08 \uc804 \uc785\ub2c8\ub2e4.");
                                                                        CommonUtil.setAdujstFontSize(callText, callText.getTextSize(), callText.getWidth(), callText.getHeight(), callText.getText().toString());
                                                                        return;
                                                                    case 304:
                                                                        callText.setTextColor(-65536);
                                                                        callText.setText("\ubc30\ucc28 \ucde8\uc18c \ubd88\uac00");
                                                                        clearButton.setVisibility(View.GONE);
                                                                        OrderDetailActivity.this.dismissDialog(DIALOG_CANCEL_CONFIRM);
                                                                        return;
                                                                    default:
                                                                        return;
                                                                }
                                                            } else if (message.obj instanceof String) {
                                                                String str2 = (String) message.obj;
                                                                splitResult = str2.split("\\\u0003");
                                                                areaList.removeAll(areaList);
                                                                if (splitResult != null && !splitResult[0].equals("0") && !splitResult[0].equals("")) {
                                                                    // pairs of area name and amount follow the header
                                                                    while (i2 < splitResult.length) {
                                                                        areaList.add(splitResult[i2] + "|" + CommonUtil.convertstrMoneytoStr(splitResult[i2 + 1]) + "\uc6d0");
                                                                        i2 += 2;
                                                                    }
                                                                    if (areaAdapter == null) {
                                                                        areaAdapter = new AreaListAdapter(activityContext, areaList);
                                                                    }
                                                                    listView2.setAdapter(areaAdapter);
                                                                }
                                                            }
                                                        } else if (message.obj != null) {
                                                            String str3 = (String) message.obj;
                                                            payList.removeAll(payList);
                                                            splitResult = str3.split("\\\u0003");
                                                            String str4 = splitResult[0];
                                                            while (i2 < splitResult.length) {
                                                                payList.add(splitResult[i2]);
                                                                i2++;
                                                            }
                                                            DialogShow(7830);
                                                        }
                                                    } else {
                                                        showToast((String) message.obj);
                                                        finish();
                                                    }
                                                } else {
                                                    String str5 = (String) message.obj;
                                                    if (str5 != null && !str5.equals("")) {
                                                        if (str5.contains("\ubc30\ucc28\ucde8\uc18c")) {
                                                            errorMessagePopup(str5);
                                                        } else {
                                                            Toast.makeText(getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                    if (state.getflagfinish()) {
                                                        state.setflagfinish(false);
                                                        return;
                                                    }
                                                    state.tabHost.setCurrentTab(1);
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "\ud1b5\uc2e0\uc774 \ub04a\ucf30\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc\ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                                                if (state.getflagfinish()) {
                                                    state.setflagfinish(false);
                                                    return;
                                                }
                                                state.tabHost.setCurrentTab(1);
                                            }
                                        } else {
                                            stopTimer();
                                            Toast.makeText(getApplicationContext(), str.replace("\u0003", ""), Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (signFiles.size() > 0) {
                                        if (str.equals("\uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4..\u0003")) {
                                            new File("/sdcard/" + signFiles.get(0) + ".txt").delete();
                                        } else {
                                            pendingSigns += (signFiles.get(0) + "|");
                                            Toast.makeText(getApplicationContext(), str.replace("\u0003", ""), Toast.LENGTH_SHORT).show();
                                        }
                                        signFiles.remove(0);
                                        if (signFiles.size() > 0) sendSignFiles(signFiles); else handleMessage(message);
                                    } else if (pendingSigns.equals("")) {
                                        Toast.makeText(getApplicationContext(), "\uc774\uc804 \uc11c\uba85\ud30c\uc77c \uc804\uc1a1\uc774 \ubaa8\ub450 \uc644\ub8cc \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                                        SharedPreferences.Editor edit = getSharedPreferences("signlist" + settings.appgubun, 0).edit();
                                        edit.putString("seqlist", "");
                                        edit.commit();
                                        Intent intent = new Intent(OrderDetailActivity.this, OrderSignActivity.class);
                                        intent.putExtra("seq", "" + orderSeq);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        OrderDetailActivity.this.startActivityForResult(intent, REQUEST_SIGN);
                                        overridePendingTransition(0, 0);
                                    } else {
                                        new ArrayList<String>();
                                        ArrayList dividerToken = manertoken.DividerToken(pendingSigns);
                                        Toast.makeText(getApplicationContext(), dividerToken.size() + "\uac1c\uc758 \uc11c\uba85\ud30c\uc77c\uc774 \uc804\uc1a1\uc774 \uc2e4\ud328 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\uc774\ud6c4\uc5d0 \ub2e4\uc2dc \uc804\uc1a1 \ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                                        SharedPreferences.Editor edit2 = getSharedPreferences("signlist" + settings.appgubun, 0).edit();
                                        edit2.putString("seqlist", pendingSigns);
                                        edit2.commit();
                                        Intent intent2 = new Intent(OrderDetailActivity.this, OrderSignActivity.class);
                                        intent2.putExtra("seq", "" + orderSeq);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        OrderDetailActivity.this.startActivityForResult(intent2, REQUEST_SIGN);
                                        overridePendingTransition(0, 0);
                                    }
                                } else {
                                    String[] split = str.split("\\\u0003");
                                    state.setcacheStr(split[4]);
                                    navigateIfAllowed("\uc624\ub354");
                                }
                            } else {
                                state.bSelfCallcancel = true;
                                finish();
                                settings.callmanerinstance.setComplete(2);
                                state.tabHost.setCurrentTab(2);
                                state.tabHost.setCurrentTab(0);
                            }
                        } else {
                            stopTimer();
                            ResultMessage resultMessage = new ResultMessage();
                            resultMessage.token(str);
                            settings.todayok = true;
                            if (resultMessage.isOk()) {
                                String str6 = resultMessage.getMessage();
                                if (!str6.equals("")) {
                                    Toast.makeText(getApplicationContext(), str6, Toast.LENGTH_SHORT).show();
                                }
                                OrderDetailSendGpsService.cancel();
                                if (!resultMessage.getWkArea().equals("")) {
                                    AppConfig.DONG_WK_AREA = resultMessage.getWkArea();
                                }
                                try {
                                    state.tabHost.setCurrentTab(2);
                                    state.tabHost.setCurrentTab(0);
                                    finish();
                                } catch (Exception e) {
                                    CallManerState.Errorsend("1", e.toString(), null, false);
                                }
                                AActivity.m_Con.sendGpsArea("Today_ok_child");
                            } else {
                                Toast.makeText(getApplicationContext(), "\uc644\ub8cc\uba54\uc138\uc9c0 \ucc98\ub9ac\uc911 \uc624\ub958 \ubc1c\uc0dd!\n" + resultMessage.getFailueMessage(), Toast.LENGTH_SHORT).show();
                            }
                            CallManerState.getInstance().startLocationclose();
                        }
                        return;
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                    CallManerState.Errorsend("1", e4.toString(), null, false);
                    return;
                }
                try {
                    state.callringphon = str.replace("\u0003", "");
                    Intent intent3 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + state.callringphon));
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent3);
                } catch (Exception e2) {
                    try {
                        CallManerState.Errorsend("1", e2.toString(), null, false);
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        CallManerState.Errorsend("1", e3.toString(), null, false);
                    }
                }
            }
        };
        initViews();

        registerCancelReceiver(); //디테일액티비티 종료를 위한 리시버

        if (!orderInfo.getPostpay().equals("") && !orderInfo.getPostpay().equals("0") && !orderInfo.getOrder_status().equals("(\uc644\ub8cc)")
                && orderInfo.getpopupMessage().equals("")) {
            DialogShow(DIALOG_POSTPAY);
        }
        if (!orderInfo.getpopupMessage().equals("")) {
            showPopupMessage();
        }
    }

    @Override
    protected Dialog onCreateDialog(int i) {
        LayoutInflater from = LayoutInflater.from(this);
        switch (i) {
            case DIALOG_CALL: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = from.inflate(R.layout.alert_dialog_text_call, null);
                Button clientCall = (Button) view.findViewById(R.id.clientButtonDC);
                Button callcenterCall = (Button) view.findViewById(R.id.callcenterButtonDC);
                ((Button) view.findViewById(R.id.toButtonDC)).setVisibility(View.INVISIBLE);
                clientCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (!phoneClient.equals("") && phoneClient != null) {
                                callType = 1;
                                callNumber = phoneClient;
                                sendCallStart();
                            } else {
                                Toast.makeText(getApplicationContext(), "\uc804\ud654 \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            CallManerState.Errorsend("1", e.toString(), null, false);
                        }
                    }
                });
                callcenterCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!phoneKey.equals("") && phoneKey != null) {
                            callType = 2;
                            callNumber = phoneKey;
                            sendCallStart();
                        } else {
                            Toast.makeText(getApplicationContext(), "\uc804\ud654 \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setTitle("\uc804\ud654 \uac78\uae30");
                builder.setView(view);
                builder.setNegativeButton("\ub2eb \uae30 ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                return builder.create();
            }
            case DIALOG_CALL_ACCOMPANY: {
                View dialog = from.inflate(R.layout.alert_dialog_text_call, null);
                Button clientCall = (Button) dialog.findViewById(R.id.clientButtonDC);
                Button callcenterCall = (Button) dialog.findViewById(R.id.callcenterButtonDC);
                Button callWithDriver = (Button) dialog.findViewById(R.id.toButtonDC);
                clientCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!phoneClient.equals("") && phoneClient != null) {
                            callType = 1;
                            callNumber = phoneClient;
                            sendCallStart();
                        } else {
                            Toast.makeText(getApplicationContext(), "\uc804\ud654 \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                callcenterCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!phoneKey.equals("") && phoneKey != null) {
                            callType = 2;
                            callNumber = phoneKey;
                            sendCallStart();
                        } else {
                            Toast.makeText(getApplicationContext(), "\uc804\ud654 \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                callWithDriver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!phoneAccompany.equals("") && phoneAccompany != null) {
                            callType = 2;
                            callNumber = phoneAccompany;
                            sendCallStart();
                        } else {
                            Toast.makeText(getApplicationContext(), "\uc804\ud654 \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                return new AlertDialog.Builder(this).setTitle("\uc804\ud654 \uac78\uae30").setView(dialog).create();
            }
            case DIALOG_SIGN_RESEND:
                return new AlertDialog.Builder(this)
                        .setMessage("\uc774\uc804\uc624\ub354\uc5d0\uc11c \uc804\uc1a1 \uc2e4\ud328\ud55c \uc11c\uba85\ud30c\uc77c\uc774 "
                                + signFiles.size()
                                + "\uac1c \uc788\uc2b5\ub2c8\ub2e4.\n\uc804\uc1a1\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
                        .setCancelable(false).setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                sendSignFiles(signFiles);
                            }
                        }).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(OrderDetailActivity.this, OrderSignActivity.class);
                                intent.putExtra("seq", "" + orderSeq);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                OrderDetailActivity.this.startActivityForResult(intent, REQUEST_SIGN);
                                OrderDetailActivity.this.overridePendingTransition(0, 0);
                            }
                        }).create();
            case DIALOG_CANCEL_CONFIRM: {
                Dialog dialog4 = new Dialog(this, R.style.Dialog);
                View inflate2 = from.inflate(R.layout.alertdialog_custom, null);
                this.progressBar = (ProgressBar) inflate2.findViewById(R.id.ID_PGB_RCVPER);
                dialog4.setContentView(inflate2);
                if (!this.cancelPay.equals("")) {
                    ((TextView) inflate2.findViewById(R.id.message)).setText("\ucde8\uc18c \ud558\uc2dc\uba74 \ubc8c\uae08" + cancelPay + "\uc6d0 \uc758 \ud328\ub110\ud2f0\uac00 \uc801\uc6a9\ub429\ub2c8\ub2e4. \ucde8\uc18c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
                } else {
                    ((TextView) inflate2.findViewById(R.id.message)).setText("\ubc30\ucc28\ub97c \ucde8\uc18c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
                }
                WindowManager.LayoutParams layoutParams4 = dialog4.getWindow().getAttributes();
                layoutParams4.x = 0;
                layoutParams4.y = -20;
                ((Button) inflate2.findViewById(R.id.popbtn1)).setText("\uc608");
                ((Button) inflate2.findViewById(R.id.popbtn2)).setText("\uc544\ub2c8\uc694");
                inflate2.findViewById(R.id.popbtn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeDialog(DIALOG_CANCEL_CONFIRM);
                    }
                });
                inflate2.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMsg(302, "");
                        removeDialog(DIALOG_CANCEL_CONFIRM);
                    }
                });
                dialog4.setCancelable(false);
                dialog4.getWindow().setAttributes(layoutParams4);
                dialog4.getWindow().setGravity(Gravity.CENTER);
                return dialog4;
            }
            case DIALOG_SELECT_MAP: {
                Dialog dialog1 = new Dialog(this, R.style.SelectMapDialog);
                dialog1.setContentView(from.inflate(R.layout.dialog_custom_selectmap_app, null));
                WindowManager.LayoutParams layoutParams = dialog1.getWindow().getAttributes();
                layoutParams.x = 0;
                layoutParams.y = -20;
                dialog1.setTitle("\uc9c0\ub3c4\uc571 \uc120\ud0dd");
                dialog1.getWindow().setAttributes(layoutParams);
                dialog1.getWindow().setGravity(Gravity.CENTER);
                ((RadioGroup) dialog1.findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        myLat = settings.callmanerinstance.getLat();
                        myLng = settings.callmanerinstance.getLng();
                        SharedPreferences.Editor edit = getSharedPreferences("selectordermap" + settings.appgubun, 0).edit();
                        if (checkedRadioButtonId == R.id.toggle) {
                            settings.selectMap = "\uce74\uce74\uc624\ub9f5";
                            edit.putString("selectordermapApp", "\uce74\uce74\uc624\ub9f5");
                            edit.commit();
                            OrderDetailActivity.this.dismissDialog(DIALOG_SELECT_MAP);
                            removeDialog(DIALOG_SELECT_MAP);
                            if (mapType == 4) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), 3, startX, startY, startAddress, endX, endY, endAddress);
                            } else if (mapType == 3) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), 3, myLat, myLng, null, startX, startY, startAddress);
                            } else if (mapType == 1) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), settings.selectMap, startX, startY, startAddress);
                            } else if (mapType == 2) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), settings.selectMap, endX, endY, endAddress);
                            }
                        } else if (checkedRadioButtonId == R.id.toggle1) {
                            settings.selectMap = "\ub124\uc774\ubc84\uc9c0\ub3c4";
                            edit.putString("selectordermapApp", "\ub124\uc774\ubc84\uc9c0\ub3c4");
                            edit.commit();
                            OrderDetailActivity.this.dismissDialog(DIALOG_SELECT_MAP);
                            removeDialog(DIALOG_SELECT_MAP);
                            if (mapType == 4) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), 1, startX, startY, startAddress, endX, endY, endAddress);
                            } else if (mapType == 3) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), 1, myLat, myLng, null, startX, startY, startAddress);
                            } else if (mapType == 1) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), settings.selectMap, startX, startY, startAddress);
                            } else if (mapType == 2) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), settings.selectMap, endX, endY, endAddress);
                            }
                        } else if (checkedRadioButtonId == R.id.toggle2) {
                            settings.selectMap = "\uad6c\uae00\uc9c0\ub3c4";
                            edit.putString("selectordermapApp", "\uad6c\uae00\uc9c0\ub3c4");
                            edit.commit();
                            dismissDialog(DIALOG_SELECT_MAP);
                            removeDialog(DIALOG_SELECT_MAP);
                            if (mapType == 1) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), settings.selectMap, startX, startY, startAddress);
                            } else if (mapType == 2) {
                                MapNaviLauncher.startMapApp(getApplicationContext(), settings.selectMap, endX, endY, endAddress);
                            } else {
                                Intent intent = new Intent(OrderDetailActivity.this, OrderFindRoadActivity.class);
                                if (startX.charAt(0) != "0".charAt(0)) {
                                    startX = "0" + startX;
                                }
                                intent.putExtra("x", startX);
                                intent.putExtra("y", startY);
                                intent.putExtra("ex", endX);
                                intent.putExtra("ey", endY);
                                intent.putExtra("myx", myLat);
                                intent.putExtra("myy", myLng);
                                if (mapType == 4) {
                                    intent.putExtra("type", 3);
                                } else if (mapType == 3) {
                                    intent.putExtra("type", 1);
                                }
                                intent.putExtra("dochac", "1");
                                startActivity(intent);
                            }
                        }
                    }
                });
                return dialog1;
            }
            case DIALOG_SELECT_NAVI: {
                Dialog dialog2 = new Dialog(this, R.style.SelectMapDialog);
                dialog2.setContentView(from.inflate(R.layout.dialog_custom_selectnavi_app, null));
                WindowManager.LayoutParams layoutParams2 = dialog2.getWindow().getAttributes();
                layoutParams2.x = 0;
                layoutParams2.y = -20;
                dialog2.setTitle("\ub0b4\ube44\uc571 \uc120\ud0dd");
                dialog2.getWindow().setAttributes(layoutParams2);
                dialog2.getWindow().setGravity(Gravity.CENTER);
                ((RadioGroup) dialog2.findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        SharedPreferences.Editor edit = getSharedPreferences("selectordermap" + settings.appgubun, 0).edit();
                        if (checkedRadioButtonId == R.id.toggle) {
                            settings.selectNavi = "\uce74\uce74\uc624\ub0b4\ube44";
                            edit.putString("selectordernaviApp", "\uce74\uce74\uc624\ub0b4\ube44");
                            edit.commit();
                            dismissDialog(DIALOG_SELECT_NAVI);
                            removeDialog(DIALOG_SELECT_NAVI);
                            MapNaviLauncher.startNavi(activityContext, 0, endX, endY, endAddress);
                        } else if (checkedRadioButtonId == R.id.toggle1) {
                            settings.selectNavi = "\ub124\uc774\ubc84\uc9c0\ub3c4";
                            edit.putString("selectordernaviApp", "\ub124\uc774\ubc84\uc9c0\ub3c4");
                            edit.commit();
                            dismissDialog(DIALOG_SELECT_NAVI);
                            removeDialog(DIALOG_SELECT_NAVI);
                            MapNaviLauncher.startNavi(activityContext, 1, endX, endY, endAddress);
                        } else if (checkedRadioButtonId == R.id.toggle2) {
                            settings.selectNavi = "T map";
                            edit.putString("selectordernaviApp", "T map");
                            edit.commit();
                            dismissDialog(DIALOG_SELECT_NAVI);
                            removeDialog(DIALOG_SELECT_NAVI);
                            MapNaviLauncher.startNavi(activityContext, 2, endX, endY, endAddress);
                        }
                    }
                });
                return dialog2;
            }
            case DIALOG_POSTPAY: {
                int payment = Integer.parseInt(orderInfo.getPayment());
                int postpay = Integer.parseInt(orderInfo.getPostpay());
                String format = String.format("\uace0\uac1d\ub2d8\uaed8 \ubc1b\uc744 \ud604\uae08\uc740 %d\uc785\ub2c8\ub2e4.\n%s\uc6d0\uc740 \ud6c4\ubd88\uc785\uae08 \ub429\ub2c8\ub2e4.",
                        Integer.valueOf(payment - postpay), CommonUtil.convertMoneyToStr(postpay));
                final Dialog dialog6 = new Dialog(this, R.style.Dialog);
                View inflate3 = from.inflate(R.layout.alertdialog_custom, null);
                TextView messageView = (TextView) inflate3.findViewById(R.id.message);
                ((Button) inflate3.findViewById(R.id.popbtn1)).setText("\ud655\uc778");
                ((Button) inflate3.findViewById(R.id.popbtn2)).setVisibility(View.GONE);
                messageView.setText(format);
                dialog6.setContentView(inflate3);
                WindowManager.LayoutParams layoutParams6 = dialog6.getWindow().getAttributes();
                layoutParams6.x = 0;
                layoutParams6.y = -20;
                inflate3.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (settings.usesmartauto) {
                            settings.issmartauto = false;
                        }
                        dismissDialog(DIALOG_POSTPAY);
                    }
                });
                dialog6.setCancelable(false);
                dialog6.getWindow().setAttributes(layoutParams6);
                dialog6.getWindow().setGravity(Gravity.CENTER);
                dialog6.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            dismissDialog(DIALOG_POSTPAY);
                        }
                        return false;
                    }
                });
                return dialog6;
            }
            case 7830: {
                Dialog dialog3 = new Dialog(this, R.style.Dialog);
                View view2 = from.inflate(R.layout.orderpayseartch, null);
                dialog3.setContentView(view2);
                ListView listView = (ListView) view2.findViewById(R.id.listView1);
                PayListAdapter payListAdapter = new PayListAdapter(activityContext, payList);
                this.payAdapter = payListAdapter;
                listView.setAdapter(payAdapter);
                listView2 = (ListView) view2.findViewById(R.id.listView2);
                selectText = (TextView) view2.findViewById(R.id.selectsel);

                this.searchEdit1 = (EditText) view2.findViewById(R.id.listView1srch);
                this.searchEdit1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        if (charSequence.length() > 0) {
                            ArrayList<String> arrayList = new ArrayList<String>();
                            String charSequence2 = charSequence.toString();
                            Iterator<String> it = OrderDetailActivity.this.payList.iterator();
                            while (it.hasNext()) {
                                String str = it.next();
                                try {
                                    if (HangulMatcher.matchString(str, charSequence2)) {
                                        arrayList.add(str);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            PayListAdapter adapter = OrderDetailActivity.this.payAdapter;
                            if (adapter != null) {
                                adapter.setdata(arrayList);
                            }
                        } else {
                            PayListAdapter adapter = OrderDetailActivity.this.payAdapter;
                            if (adapter != null) {
                                adapter.setdata(OrderDetailActivity.this.payList);
                            }
                        }
                    }
                });
                this.searchEdit2 = (EditText) view2.findViewById(R.id.listView2srch);
                this.searchEdit2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        if (charSequence.length() > 0) {
                            ArrayList<String> arrayList = new ArrayList<String>();
                            String charSequence2 = charSequence.toString();
                            Iterator<String> it = OrderDetailActivity.this.areaList.iterator();
                            while (it.hasNext()) {
                                String str = it.next();
                                try {
                                    if (HangulMatcher.matchString(str, charSequence2)) {
                                        arrayList.add(str);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            AreaListAdapter adapter = OrderDetailActivity.this.areaAdapter;
                            if (adapter != null) {
                                adapter.setdata(arrayList);
                            }
                        } else {
                            AreaListAdapter adapter = OrderDetailActivity.this.areaAdapter;
                            if (adapter != null) {
                                adapter.setdata(OrderDetailActivity.this.areaList);
                            }
                        }
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        String str = (String) OrderDetailActivity.this.payAdapter.getItem((int) j);
                        if (OrderDetailActivity.this.selectText != null) {
                            OrderDetailActivity.this.selectedArea = str;
                            OrderDetailActivity.this.selectText.setText("");
                            OrderDetailActivity.this.selectText.setText(OrderDetailActivity.this.selectedArea);
                            OrderDetailActivity.this.searchEdit2.setText("");
                        }
                        try {
                            OrderDetailActivity.this.sendRequest(OrderDetailActivity.this.handler, 7831, str + "\u0003", true);
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        String str = (String) OrderDetailActivity.this.areaAdapter.getItem((int) j);
                        if (selectText != null) {
                            selectText.setText(selectedArea + " ==> " + str);
                        }
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                });
                view2.findViewById(R.id.dialogclose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeDialog(7830);
                    }
                });
                WindowManager.LayoutParams layoutParams3 = dialog3.getWindow().getAttributes();
                layoutParams3.x = 0;
                layoutParams3.y = -20;
                dialog3.getWindow().setAttributes(layoutParams3);
                dialog3.getWindow().setGravity(Gravity.CENTER);
                return dialog3;
            }
            case 7831: {
                hideProgress();
                View view3 = from.inflate(R.layout.dialogarealist, null);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                ListView listView3 = (ListView) view3.findViewById(R.id.arealist);
                final AreaListAdapter adapter = new AreaListAdapter(activityContext, payList);
                listView3.setAdapter(adapter);
                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        String str = (String) adapter.getItem((int) j);
                        try {
                            sendRequest(OrderDetailActivity.this.handler, 7831, str + "\u0003", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OrderDetailActivity.this.removeDialog(7831);
                    }
                });
                builder3.setTitle("\ucd9c\ubc1c\uc9c0\uc120\ud0dd");
                builder3.setView(view3);
                builder3.setNegativeButton("\ub2eb\uae30", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        removeDialog(7831);
                    }
                });
                return builder3.create();
            }
            case 7832: {
                hideProgress();
                View view4 = from.inflate(R.layout.dialogarealist, null);
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                ListView listView4 = (ListView) view4.findViewById(R.id.arealist);
                final AreaListAdapter adapter = new AreaListAdapter(activityContext, payList);
                listView4.setAdapter(adapter);
                listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        String str = (String) adapter.getItem((int) j);
                        try {
                            sendRequest(OrderDetailActivity.this.handler, 7831, str + "\u0003", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OrderDetailActivity.this.removeDialog(7830);
                    }
                });
                builder4.setTitle("\ucd9c\ubc1c\uc9c0\uc120\ud0dd");
                builder4.setView(view4);
                builder4.setNegativeButton("\ub2eb\uae30", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        removeDialog(7830);
                    }
                });
                return builder4.create();
            }
            default:
                return super.onCreateDialog(i);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterPartitionReceiver();
        unregisterCancelReceiver();
        stopTimer();
        state.cancelReasonStr = "";
        if (AActivity.m_Con != null) {
            AActivity.m_Con.showGpsPop = false;
        }
        try {
            if (state.tabHost != null) {
                state.tabHost.setCurrentTab(2);
                state.tabHost.setCurrentTab(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.popupDialog != null) {
            this.popupDialog.dismiss();
            this.popupDialog = null;
        }
        cancelbatchThreadErr();
        cancelbatchThread();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        unregisterPartitionReceiver();
        Dialog dialog = this.messageDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.messageDialog = null;
        }
        Dialog dialog2 = this.popupDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
            this.popupDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerMessageReceiver();
        if (this.state.mRecvMessage.size() > 0) {
            showRecvMessagePopup();
        }
        manerResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        initOnStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.stopped = true;
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (this.todayDetail != null) {
            hideProgress();
        }
        try {
            if (this.state.m_batchThread != null) {
                this.state.m_batchThread.setflag(false);
                this.state.m_batchThread.interrupt();
                this.state.m_batchThread.sethandler(null);
                this.state.m_batchThread = null;
            }
            settings.baechaOk = true;
            state.setselectOrder(null);
        } catch (Exception e) {
            e.printStackTrace();
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
    }

    public void orderCancel(String str, String str2, String str3, String str4, String str5) {
        trace(" \uc624\ub354 \ucde8\uc18c = " + str);
        sendlo(handler, str + "\u0003" + str2 + "\u0003" + str3 + "\u0003" + str4 + "\u0003" + str5 + "\u0003" + this.cancelReasonStr + "\u0003", 7230);
    }

    public void sendMsg(int i, Object obj) {
        Message obtain = Message.obtain();
        obtain.what = i;
        obtain.obj = obj;
        this.handler.sendMessage(obtain);
    }

    public void sendlo(Handler handler2, String str, int i) {
        if (handler2 != null) {
            try {
                sendRequest(this.handler, i, str, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickViewArea(boolean z) {
        if (z) {
            if (this.startX.equals("") || this.startX.equals("0") || this.startY.equals("") || this.startY.equals("0")) {
                Toast.makeText(getApplicationContext(), "\ucd9c\ubc1c\uc9c0 \uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                return;
            }
            this.mapType = 1;
            if (this.settings.isSelectMapShowPopup) {
                DialogShow(DIALOG_SELECT_MAP);
            } else if (this.settings.selectMap.equals("\ubbf8\uc124\uc815")) {
                DialogShow(DIALOG_SELECT_MAP);
            } else {
                MapNaviLauncher.startMapApp(getApplicationContext(), this.settings.selectMap, this.startX, this.startY, this.startAddress);
            }
        } else if (this.endX.equals("") || this.endX.equals("0") || this.endY.equals("") || this.endY.equals("0")) {
            Toast.makeText(getApplicationContext(), "\ub3c4\ucc29\uc9c0 \uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
        } else {
            this.mapType = 2;
            if (this.settings.isSelectMapShowPopup) {
                DialogShow(DIALOG_SELECT_MAP);
            } else if (this.settings.selectMap.equals("\ubbf8\uc124\uc815")) {
                DialogShow(DIALOG_SELECT_MAP);
            } else {
                MapNaviLauncher.startMapApp(getApplicationContext(), this.settings.selectMap, this.endX, this.endY, this.endAddress);
            }
        }
    }

    public void showPopupMessage() {
        final Dialog dialog;
        LayoutInflater from = LayoutInflater.from(this);
        dialog = new Dialog(this, R.style.Dialog);
        View inflate = from.inflate(R.layout.alertdialog_custom, null);
        TextView textView = (TextView) inflate.findViewById(R.id.message);
        ((Button) inflate.findViewById(R.id.popbtn1)).setText("\ud655\uc778");
        ((Button) inflate.findViewById(R.id.popbtn2)).setVisibility(View.GONE);
        textView.setText(this.orderInfo.getpopupMessage());
        dialog.setContentView(inflate);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -20;
        inflate.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!OrderDetailActivity.this.orderInfo.getPostpay().equals("") && !OrderDetailActivity.this.orderInfo.getPostpay().equals("0") && !OrderDetailActivity.this.orderInfo.getOrder_status().equals("(\uc644\ub8cc)")) {
                    OrderDetailActivity.this.DialogShow(DIALOG_POSTPAY);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    public void showRecvMessagePopup() {
        LayoutInflater from = LayoutInflater.from(this);
        Dialog dialog = this.messageDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.messageDialog = new Dialog(this, R.style.SelectMapDialog);
            View inflate = from.inflate(R.layout.alertdialog_custom, null);
            this.messageDialog.setTitle("\ucf5c\ub9c8\ub108 \uc54c\ub9bc");
            final TextView textView = (TextView) inflate.findViewById(R.id.message);
            ((Button) inflate.findViewById(R.id.popbtn1)).setText("\ud655\uc778");
            ((Button) inflate.findViewById(R.id.popbtn2)).setVisibility(View.GONE);
            MessageInfo entry = (MessageInfo) ((Map.Entry) this.state.mRecvMessage.entrySet().iterator().next()).getValue();
            textView.setText(entry.message + "\n\n\uc77c\uc2dc : " + entry.time);
            this.messageDialog.setContentView(inflate);
            WindowManager.LayoutParams layoutParams = this.messageDialog.getWindow().getAttributes();
            layoutParams.x = 0;
            layoutParams.y = -20;
            inflate.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Iterator<Map.Entry<String, MessageInfo>> it = state.mRecvMessage.entrySet().iterator();
                    if (it.hasNext()) {
                        MessageInfo entry = it.next().getValue();
                        state.mRecvMessage.remove(entry.index);
                        if (!it.hasNext()) {
                            messageDialog.dismiss();
                            return;
                        }
                        MessageInfo entry2 = (MessageInfo) ((Map.Entry) state.mRecvMessage.entrySet().iterator().next()).getValue();
                        textView.setText(entry2.message + "\n\n\uc77c\uc2dc : " + entry2.time);
                        return;
                    }
                    messageDialog.dismiss();
                }
            });
            this.messageDialog.setCancelable(false);
            this.messageDialog.getWindow().setAttributes(layoutParams);
            this.messageDialog.getWindow().setGravity(Gravity.CENTER);
            this.messageDialog.show();
        }
    }

    private void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jwayA.RecvMessage");
        if (this.messageReceiver == null) {
            this.messageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (state.mRecvMessage.size() > 0) {
                        showRecvMessagePopup();
                    }
                }
            };
            registerReceiver(this.messageReceiver, intentFilter);
        }
    }

    private void sendCurrentLocation() {
        String sendLat = "0";
        String gpss = "";
        String soklng;
        try {
            gpss = this.settings.callmanerinstance.gpsType == null ? "" : this.settings.callmanerinstance.gpsType;
            String soklat = this.settings.callmanerinstance.getLat();
            soklng = this.settings.callmanerinstance.getLng();
            if (soklat == null || soklat.equals("") || soklng == null || soklng.equals("")) {
                LocationManager locationManager = (LocationManager) getSystemService("location");
                Criteria criteria = new Criteria();
                criteria.setAccuracy(1);
                criteria.setPowerRequirement(1);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setSpeedRequired(false);
                criteria.setCostAllowed(true);
                String provider = locationManager.getBestProvider(criteria, true);

                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    return;
                }
                Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                if (lastKnownLocation != null) {
                    if (provider.equals("gps")) {
                        if (!this.settings.callmanerinstance.checkFakeGPS(lastKnownLocation, getApplicationContext())) {
                            gpss = "+G";
                        } else {
                            gpss = "+F";
                        }
                    } else if (!this.settings.callmanerinstance.checkFakeGPS(lastKnownLocation, getApplicationContext())) {
                        gpss = "+N";
                    } else {
                        gpss = "+F";
                    }
                    soklat = String.valueOf(lastKnownLocation.getLatitude());
                    soklng = String.valueOf(lastKnownLocation.getLongitude());
                }
            }
            sendLat = soklat;
        } catch (Exception e) {
            soklng = "0";
        }
        try {
            sendWithTimer(handler, 7220, orderSeq + "\u0003" + gpss + "\u0003" + sendLat + "\u0003" + soklng + "\u0003", true);
            this.settings.callmanerinstance.gpsType = "+N";
            this.settings.callmanerinstance.setGPS("", "");
        } catch (Exception e2) {
            hideProgress();
            CallManerState.Errorsend("1", e2.toString(), null, false);
        }
    }

    private void registerCancelReceiver() {
        registerReceiver((this.cancelReceiver = new OrderCancelReceiver() {
            @Override
            public void orderCancel() {
                super.orderCancel();
                finish();
            }
        }), new IntentFilter("com.jwayB.OrderDetailSendGpsReceiver.cancel"));
    }

    private void initViews() {
        this.trackLayout = (ViewGroup) findViewById(R.id.tracks);

        try {
            this.orderCallValue = this.state.getordercall();
            this.state.setordercall("");
        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
        if (this.settings.callmanerinstance == null) {
            this.settings.callmanerinstance = (CallManerApplication) getApplication();
        }
        this.orderSeq = state.getorderseq();
        this.callButton = (Button) findViewById(R.id.callButtonOD);
        this.closeButton = (Button) findViewById(R.id.closeButtonOD);
        this.findButton1 = (Button) findViewById(R.id.findButtonOD1);
        this.findButton2 = (Button) findViewById(R.id.findButtonOD2);
        this.signButton = (Button) findViewById(R.id.signButtonOD);
        this.callText = (TextView) findViewById(R.id.callOD);
        this.errorResultButton = (Button) findViewById(R.id.resultButtonERR);
        this.resultButton = (Button) findViewById(R.id.resultButtonOD);
        this.findLoadButton2 = (Button) findViewById(R.id.findload2);
        this.findLoadButton3 = (Button) findViewById(R.id.findload3);
        this.userPositionButton = (Button) findViewById(R.id.userposition);
        userPositionButton.setVisibility(View.INVISIBLE);
        this.clearButton = (Button) findViewById(R.id.orderclear);
        clearButton.setVisibility(View.GONE);
        errorResultButton.setVisibility(View.GONE);

        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.parseInt(orderInfo.getOrderCancelTime()) == 9999) {
                    state.cancelReasonStr = "";
                    Intent intent = new Intent(OrderDetailActivity.this.activityContext, OrderBaechaCancelReason.class);
                    intent.putExtra("remainTime", cancelRemainTime - 1);
                    startActivityForResult(intent, 20001);
                } else {
                    cancelReasonStr = "";
                    DialogShow(DIALOG_CANCEL_CONFIRM);
                }
            }
        });

        this.userNameText = (TextView) findViewById(R.id.username);
        if (!orderCallValue.equals("")) {
            this.resultButton.setVisibility(View.INVISIBLE);
        }

        this.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderDetailActivity.this.phoneAccompany != null && !OrderDetailActivity.this.phoneAccompany.equals("")) {
                    if (!OrderDetailActivity.this.phoneAccompany.equals("")) {
                        DialogShow(DIALOG_CALL_ACCOMPANY);
                    }
                } else {
                    DialogShow(DIALOG_CALL);
                }
            }
        });

        this.resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress("\uc5f0\uacb0 \uc911\uc785\ub2c8\ub2e4.");
                sendCurrentLocation();
            }
        });

        this.resultButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    resultButton.setText("\uc644\ub8cc");
                return false;
            }
        });

        /**
         * 닫기 버튼(오더디테일 닫기)
         */
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                try {
                    state.tabHost.setCurrentTab(2);
                    state.tabHost.setCurrentTab(1);
                } catch (Exception e) {
                }
            }
        });

        this.userPositionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emptyPhone = "";
                if (!startX.equals("") && !startX.equals("0") && !startY.equals("") && !startY.equals("0")) {
                    Intent intent = new Intent(OrderDetailActivity.this, showordermap.class);
                    if (coordinator == null) {
                        coordinator = NaviCoordinator.getInstance();
                    }
                    double[] locdata = coordinator.getshowordermap(startX, startY);
                    intent.putExtra("x", locdata[0]);
                    intent.putExtra("y", locdata[1]);
                    intent.putExtra("area", OrderDetailActivity.this.startAddress);
                    intent.putExtra("phonenum", OrderDetailActivity.this.phoneClient != null ? OrderDetailActivity.this.phoneClient : emptyPhone);
                    intent.putExtra("myy", OrderDetailActivity.this.myLng);
                    intent.putExtra("order_seq", OrderDetailActivity.this.orderSeq);
                    OrderDetailActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "\uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.findLoadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.mapType = 4;
                if (OrderDetailActivity.this.startX.equals("") || OrderDetailActivity.this.startX.equals("0") || OrderDetailActivity.this.startY.equals("") || OrderDetailActivity.this.startY.equals("0")) {
                    Toast.makeText(OrderDetailActivity.this.getApplicationContext(), "\ucd9c\ubc1c\uc9c0 \uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                } else if (OrderDetailActivity.this.endX.equals("") || OrderDetailActivity.this.endX.equals("0") || OrderDetailActivity.this.endY.equals("") || OrderDetailActivity.this.endY.equals("0")) {
                    Toast.makeText(OrderDetailActivity.this.getApplicationContext(), "\ub3c4\ucc29\uc9c0 \uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                } else if (OrderDetailActivity.this.settings.isSelectMapShowPopup) {
                    OrderDetailActivity.this.DialogShow(DIALOG_SELECT_MAP);
                } else if (OrderDetailActivity.this.settings.selectMap.equals("\ubbf8\uc124\uc815")) {
                    OrderDetailActivity.this.DialogShow(DIALOG_SELECT_MAP);
                } else if (OrderDetailActivity.this.settings.selectMap.equals("\uce74\uce74\uc624\ub9f5")) {
                    MapNaviLauncher.startMapApp(OrderDetailActivity.this.getApplicationContext(), 3, OrderDetailActivity.this.startX, OrderDetailActivity.this.startY, OrderDetailActivity.this.startAddress, OrderDetailActivity.this.endX, OrderDetailActivity.this.endY, OrderDetailActivity.this.endAddress);
                } else if (OrderDetailActivity.this.settings.selectMap.equals("\ub124\uc774\ubc84\uc9c0\ub3c4")) {
                    MapNaviLauncher.startMapApp(OrderDetailActivity.this.getApplicationContext(), 1, OrderDetailActivity.this.startX, OrderDetailActivity.this.startY, OrderDetailActivity.this.startAddress, OrderDetailActivity.this.endX, OrderDetailActivity.this.endY, OrderDetailActivity.this.endAddress);
                } else if (OrderDetailActivity.this.settings.selectMap.equals("\uad6c\uae00\uc9c0\ub3c4")) {
                    OrderDetailActivity.this.myLat = OrderDetailActivity.this.settings.callmanerinstance.getLat();
                    OrderDetailActivity.this.myLng = OrderDetailActivity.this.settings.callmanerinstance.getLng();
                    Intent intent = new Intent(OrderDetailActivity.this, OrderFindRoadActivity.class);
                    if (OrderDetailActivity.this.startX.charAt(0) != "0".charAt(0)) {
                        OrderDetailActivity.this.startX = "0" + OrderDetailActivity.this.startX;
                    }
                    intent.putExtra("x", OrderDetailActivity.this.startX);
                    intent.putExtra("y", OrderDetailActivity.this.startY);
                    intent.putExtra("ex", OrderDetailActivity.this.endX);
                    intent.putExtra("ey", OrderDetailActivity.this.endY);
                    intent.putExtra("myx", OrderDetailActivity.this.myLat);
                    intent.putExtra("myy", OrderDetailActivity.this.myLng);
                    intent.putExtra("type", 3);
                    intent.putExtra("dochac", "1");
                    OrderDetailActivity.this.startActivity(intent);
                }
            }
        });

        /**
         *네비 버튼
         */
        this.findLoadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderDetailActivity.this.endX.equals("") || OrderDetailActivity.this.endX.equals("0") || OrderDetailActivity.this.endY.equals("") || OrderDetailActivity.this.endY.equals("0")) {
                    Toast.makeText(OrderDetailActivity.this.getApplicationContext(), "\ub3c4\ucc29\uc9c0 \uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                } else if (OrderDetailActivity.this.settings.isSelectNaviShowPopup) {
                    OrderDetailActivity.this.DialogShow(DIALOG_SELECT_NAVI);
                } else if (OrderDetailActivity.this.settings.selectNavi.equals("\ubbf8\uc124\uc815")) {
                    OrderDetailActivity.this.DialogShow(DIALOG_SELECT_NAVI);
                } else if (OrderDetailActivity.this.settings.selectNavi.equals("\uce74\uce74\uc624\ub0b4\ube44")) {
                    MapNaviLauncher.startNavi(OrderDetailActivity.this.activityContext, 0, endX, endY, endAddress);
                } else if (OrderDetailActivity.this.settings.selectNavi.equals("\ub124\uc774\ubc84\uc9c0\ub3c4")) {
                    MapNaviLauncher.startNavi(OrderDetailActivity.this.activityContext, 1, endX, endY, endAddress);
                } else if (OrderDetailActivity.this.settings.selectNavi.equals("T map")) {
                    MapNaviLauncher.startNavi(OrderDetailActivity.this.activityContext, 2, endX, endY, endAddress);
                }
            }
        });

        this.findButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.mapType = 3;
                if (OrderDetailActivity.this.startX.equals("") || OrderDetailActivity.this.startX.equals("0") || OrderDetailActivity.this.startY.equals("") || OrderDetailActivity.this.startY.equals("0")) {
                    Toast.makeText(OrderDetailActivity.this.getApplicationContext(), "\ucd9c\ubc1c\uc9c0 \uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                    return;
                }
                OrderDetailActivity.this.myLat = OrderDetailActivity.this.settings.callmanerinstance.getLat();
                OrderDetailActivity.this.myLng = OrderDetailActivity.this.settings.callmanerinstance.getLng();
                if (OrderDetailActivity.this.myLat.equals("") || OrderDetailActivity.this.myLat.equals("0") || OrderDetailActivity.this.myLng.equals("") || OrderDetailActivity.this.myLng.equals("0")) {
                    Toast.makeText(OrderDetailActivity.this.getApplicationContext(), "\ud604\uc704\uce58 \uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                } else if (OrderDetailActivity.this.settings.isSelectMapShowPopup) {
                    OrderDetailActivity.this.DialogShow(DIALOG_SELECT_MAP);
                } else if (OrderDetailActivity.this.settings.selectMap.equals("\ubbf8\uc124\uc815")) {
                    OrderDetailActivity.this.DialogShow(DIALOG_SELECT_MAP);
                } else if (OrderDetailActivity.this.settings.selectMap.equals("\uce74\uce74\uc624\ub9f5")) {
                    MapNaviLauncher.startMapApp(OrderDetailActivity.this.getApplicationContext(), 3, OrderDetailActivity.this.myLat, OrderDetailActivity.this.myLng, null, OrderDetailActivity.this.startX, OrderDetailActivity.this.startY, OrderDetailActivity.this.startAddress);
                } else if (OrderDetailActivity.this.settings.selectMap.equals("\ub124\uc774\ubc84\uc9c0\ub3c4")) {
                    MapNaviLauncher.startMapApp(OrderDetailActivity.this.getApplicationContext(), 1, OrderDetailActivity.this.myLat, OrderDetailActivity.this.myLng, null, OrderDetailActivity.this.startX, OrderDetailActivity.this.startY, OrderDetailActivity.this.startAddress);
                } else if (OrderDetailActivity.this.settings.selectMap.equals("\uad6c\uae00\uc9c0\ub3c4")) {
                    Intent intent = new Intent(OrderDetailActivity.this, OrderFindRoadActivity.class);
                    if (OrderDetailActivity.this.startX.charAt(0) != "0".charAt(0)) {
                        OrderDetailActivity.this.startX = "0" + OrderDetailActivity.this.startX;
                    }
                    intent.putExtra("x", OrderDetailActivity.this.startX);
                    intent.putExtra("y", OrderDetailActivity.this.startY);
                    intent.putExtra("ex", OrderDetailActivity.this.endX);
                    intent.putExtra("ey", OrderDetailActivity.this.endY);
                    intent.putExtra("myx", OrderDetailActivity.this.myLat);
                    intent.putExtra("myy", OrderDetailActivity.this.myLng);
                    intent.putExtra("type", 1);
                    intent.putExtra("dochac", "1");
                    OrderDetailActivity.this.startActivity(intent);
                }
            }
        });

        this.findButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderDetailActivity.this.endX.equals("") || OrderDetailActivity.this.endX.equals("0") || OrderDetailActivity.this.endY.equals("") || OrderDetailActivity.this.endY.equals("0")) {
                    Toast.makeText(OrderDetailActivity.this.getApplicationContext(), "\uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(OrderDetailActivity.this, OrderFindRoadActivity.class);

                intent.putExtra("x", OrderDetailActivity.this.endX);
                intent.putExtra("y", OrderDetailActivity.this.endY);
                intent.putExtra("myx", "");
                intent.putExtra("myy", "");
                intent.putExtra("dochac", "2");
                startActivity(intent);
            }
        });

        /**
         * 서명화면 버튼
         */
        this.signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signFiles = manertoken.DividerToken(getSharedPreferences("signlist" + settings.appgubun, 0).getString("seqlist", ""));
                if (signFiles.size() > 0) {
                    DialogShow(DIALOG_SIGN_RESEND);
                    return;
                }
                Intent intent = new Intent(OrderDetailActivity.this, OrderSignActivity.class);
                intent.putExtra("seq", "" + OrderDetailActivity.this.orderSeq);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                OrderDetailActivity.this.startActivityForResult(intent, REQUEST_SIGN);
                OrderDetailActivity.this.overridePendingTransition(0, 0);
            }
        });
        this.todayDetail = getIntent().getExtras().getString("todaydetail");
        if (this.todayDetail != null) {
            hideProgress();
        }
        initSoundAndVibrator();
        showProgress("\uc5f0\uacb0 \uc911\uc785\ub2c8\ub2e4.");
        resultButton.setVisibility(View.VISIBLE);
        findButton1.setVisibility(View.VISIBLE);
        fillOrderDetail(this.todayDetail);
    }

    private void unregisterPartitionReceiver() {
        if (this.messageReceiver != null) {
            unregisterReceiver(this.messageReceiver);
            this.messageReceiver = null;
        }
    }

    private void unregisterCancelReceiver() {
        try {
            if (this.locationReceiver != null) {
                unregisterReceiver(this.locationReceiver);
            }
            if (this.cancelReceiver != null) {
                unregisterReceiver(this.cancelReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.cancelReceiver = null;
        this.locationReceiver = null;
    }

    private boolean sendWithTimer(Handler handler2, int i, String str, boolean z) {
        stopTimer();
        if (this.timer == null) {
            this.timer = new Timer();
        }
        this.timer.schedule(new WorkTask(), 0L, 1000L);
        this.receivedFlag = false;
        trace("send " + i + " : " + str);
        return sendRequest(handler2, i, str, z);
    }

    private String getCallDuration(String str) {
        String str2 = "";
        try {
            Cursor query = managedQuery(CallLog.Calls.CONTENT_URI, null, "type= ? AND number= ?", new String[]{String.valueOf(2), str}, "date DESC");
            if (query.moveToFirst() && query.getCount() > 0 && !query.isAfterLast()) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("call type=").append(query.getString(query.getColumnIndex("type"))).append(", cashed name=").append(query.getString(query.getColumnIndex("name"))).append(", content number=").append(query.getString(query.getColumnIndex("number"))).append(", duration=").append(query.getString(query.getColumnIndex("duration")));
                str2 = query.getString(query.getColumnIndex("duration"));
                stringBuffer.append(", new=").append(query.getString(query.getColumnIndex("new"))).append(", date=").append(query.getLong(query.getColumnIndex("date"))).append("]");
                query.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    private void fillOrderDetail(String str) {
        orderInfo = new OrderInfo(str);
        orderInfo.makeToken(str);

        this.trackLayout.removeAllViews();

        if (orderInfo.getSign_yn().toUpperCase().equals("Y")) {
            signButton.setVisibility(View.VISIBLE);
        } else {
            signButton.setVisibility(View.GONE);
        }
        if (orderInfo.getCustapp().equals("n")) {
            userPositionButton.setVisibility(View.GONE);
        } else {
            userPositionButton.setVisibility(View.VISIBLE);
        }
        String custTel = orderInfo.getCust_tel();
        String keyTel = orderInfo.getKey_tel();
        String recevInfo = orderInfo.getRecev_info();
        String carName = orderInfo.getCar_name();
        orderInfo.getOrder_status().replace("(", "").replace(")", "");
        String[] splitTellNo = CommonUtil.getSplitTellNo(custTel);

        if (!splitTellNo[0].equals("") && !splitTellNo[1].equals("") && !splitTellNo[2].equals("")) {
            callText.setText("\uc804\ud654: " + splitTellNo[0] + "-" + splitTellNo[1] + "-" + splitTellNo[2]);
        } else if (!splitTellNo[0].equals("") && !splitTellNo[1].equals("")) {
            callText.setText("\uc804\ud654: " + splitTellNo[0] + "-" + splitTellNo[1]);
        } else if (!splitTellNo[0].equals("")) {
            callText.setText("\uc804\ud654: " + splitTellNo[0]);
        }

        int width = this.callText.getLayoutParams().width;

        phoneClient = custTel;
        phoneKey = keyTel;
        phoneAccompany = orderInfo.getAccompany_tel();
        phoneRepresentative = orderInfo.getrepresentativeNumber();
        this.callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callType = 1;
                callNumber = phoneClient;
                sendCallStart();
            }
        });

        Boolean z = false;
        if (recevInfo == null) {
            if (!str.equals("")) {
                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            }
            if (this.state.getflagfinish()) {
                this.state.setflagfinish(false);
            } else {
                this.state.tabHost.setCurrentTab(1);
                finish();
            }
        } else {
            String summary;
            if (recevInfo.length() > 1) {
                z = recevInfo.substring(0, 2).equals("\ud53d\uc5c5");
                if (!z) {
                    String withLine = recevInfo + "\n";
                    summary = carName != null ? withLine + "      " + carName : withLine;
                } else {
                    summary = "\ud53d\uc5c5";
                }
            } else {
                summary = "";
            }

            CommonUtil.getSplitTellNo(keyTel);
            String startDetail1 = this.orderInfo.getStart_detail1();
            String startDetail2 = this.orderInfo.getStart_detail2();
            String recevDetail1 = this.orderInfo.getRecev_deatail1();
            String recevDetail2 = this.orderInfo.getRecev_detail2();
            this.startAddress = this.orderInfo.getStart_nm1() + "/ ";
            this.startAddress += startDetail1;
            if (!startDetail1.equals(startDetail2)) {
                this.startAddress += "/ " + startDetail2;
            }
            this.startAddress = this.startAddress.replace("<", "&lt;");
            this.endAddress = this.orderInfo.getRecev_nm1() + "/ ";
            this.endAddress += recevDetail1;
            if (!recevDetail1.equals(recevDetail2)) {
                this.endAddress += "/ " + recevDetail2;
            }
            this.endAddress = this.endAddress.replace("<", "&lt;");

            if ((this.orderInfo.getARRIVE_EST_TIME().equals("y") || this.orderInfo.getARRIVE_EST_TIME().equals("Y"))
                    && this.orderInfo.getARRIVE_EST_TIME_VAL() != null && !this.orderInfo.getARRIVE_EST_TIME_VAL().equals("0")) {
                String eta = this.orderInfo.getARRIVE_EST_TIME_VAL();
                try {
                    int etaMinutes = Integer.parseInt(eta);
                    if (etaMinutes > 0) {
                        View view = childViewEdit(this.activityContext, " \ub3c4\ucc29\uc608\uc815(\ubd84) ", "");
                        this.orderCancelView = view;
                        this.trackLayout.addView(view);
                        newbatchThreadsub(etaMinutes);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (summary.equals("\ud53d\uc5c5")) {
                this.trackLayout.addView(childView(this.activityContext, "\uc790\uc0ac\uc774\ub984", this.orderInfo.getCompany_name()));
                this.resultButton.setVisibility(View.INVISIBLE);
                this.findButton1.setVisibility(View.INVISIBLE);
                this.findButton2.setVisibility(View.INVISIBLE);
                this.trackLayout.addView(childViewsm(this.activityContext, "\uae30\uc0ac \uc804\ud654 ", splitTellNo[0] + "-" + splitTellNo[1] + "-" + splitTellNo[2]));
            }
            this.userNameText.setText(this.orderInfo.getCust_name());
            String orderStartX = this.orderInfo.getStart_x();
            String orderStartY = this.orderInfo.getStart_y();
            String orderEndX = this.orderInfo.getEnd_x();
            String orderEndY = this.orderInfo.getEnd_y();
            String sub_info;
            if (!orderStartX.equals("") && !orderStartX.equals("0") && !orderStartY.equals("") && !orderStartY.equals("0")) {
                if (this.coordinator == null) {
                    this.coordinator = NaviCoordinator.getInstance();
                }
                try {
                    double d2;
                    double d;
                    String gps;
                    if (this.settings.callmanerinstance.gpsType == null) {
                        gps = "null";
                    } else {
                        gps = this.settings.callmanerinstance.gpsType;
                    }

                    if (gps.equals("+G")) {
                        d2 = this.settings.callmanerinstance.getLatlocation();
                        d = this.settings.callmanerinstance.getLnglocation();
                    } else if (gps.equals("+N")) {
                        String nStrLat = this.settings.callmanerinstance.getnetworkLat();
                        String nStrLng = this.settings.callmanerinstance.getnetworkLng();
                        if (nStrLat == null) {
                            d2 = 0.0;
                        } else {
                            d2 = Double.parseDouble(nStrLat);
                        }
                        d = nStrLng == null ? 0.0 : Double.parseDouble(nStrLng);
                    } else {
                        d2 = 0.0;
                        d = 0.0;
                    }
                    double[] locdata = this.coordinator.getshowordermap(orderStartX, orderStartY);
                    if (!(d2 > 0.0) || !(d > 0.0)) {
                        sub_info = "\uc704\uce58\ud655\uc778 \uc548\ub428 (\ud604\uc704\uce58->\ucd9c\ubc1c)";
                    } else {
                        sub_info = calcDistance(d2, d, locdata[0], locdata[1]) + " (\ud604\uc704\uce58->\ucd9c\ubc1c)";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sub_info = "";
                }
            } else {
                sub_info = "\uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. (\ud604\uc704\uce58->\ucd9c\ubc1c)";
            }

            this.trackLayout.addView(childViewArea(this.activityContext, "\ucd9c\ubc1c ", this.startAddress, sub_info));
            String carPathDis = this.orderInfo.getcarPathDis();
            String routeInfo = "\uc88c\ud45c \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. (\ucd9c\ubc1c->\ub3c4\ucc29)";
            if (carPathDis != null && !this.orderInfo.getcarPathDis().equals("")) {
                routeInfo = "\uacbd\ub85c\uac70\ub9ac " + this.orderInfo.getcarPathDis() + "km (\ucd9c\ubc1c->\ub3c4\ucc29)";
            } else if (!orderStartX.equals("") && !orderStartX.equals("0") && !orderStartY.equals("") && !orderStartY.equals("0") && !orderEndX.equals("") && !orderEndX.equals("0") && !orderEndY.equals("") && !orderEndY.equals("0")) {
                if (this.coordinator == null) {
                    this.coordinator = NaviCoordinator.getInstance();
                }
                try {
                    double[] stardata = this.coordinator.getshowordermap(orderStartX, orderStartY);
                    double[] enddata = this.coordinator.getshowordermap(orderEndX, orderEndY);
                    routeInfo = "\uc9c1\uc120\uac70\ub9ac " + calcDistance(stardata[0], stardata[1], enddata[0], enddata[1]) + " (\ucd9c\ubc1c->\ub3c4\ucc29)";
                } catch (Exception e) {
                    e.printStackTrace();
                    routeInfo = "";
                }
            }
            this.trackLayout.addView(childViewArea(this.activityContext, "\ub3c4\ucc29  ", this.endAddress, routeInfo));

            String rechargeinfo = this.orderInfo.getPay_method();
            if (rechargeinfo.equals("0")) {
                rechargeinfo = "\ud604\uae08";
            } else if (rechargeinfo.equals("2") || rechargeinfo.equals("8") || rechargeinfo.equals("4")) {
                rechargeinfo = "\ud6c4\ubd88";
            }
            if (AppSettings.getInstance().PRICE_SH_YN) {
                this.trackLayout.addView(childViewshPayment(this.activityContext, "\uc694\uae08 ", rechargeinfo, this.orderInfo.getPayment(), this.orderInfo.getOrderfee(), this.orderInfo.getPanalty_sum()));
            } else {
                this.trackLayout.addView(childViewPayment(this.activityContext, "\uc694\uae08 ", rechargeinfo, this.orderInfo.getPayment(), this.orderInfo.getOrderfee(), this.orderInfo.getPanalty_sum()));
            }
            this.trackLayout.addView(childView(this.activityContext, "\uc801\uc694 ", summary));
            this.trackLayout.addView(childView(this.activityContext, "\uace0\uac1d ", this.orderInfo.getCust_name()));
            this.trackLayout.addView(childViewOrderCompany(this.activityContext, "\ubc1c\uc8fc ", this.orderInfo.getrepresentativeNumber(), this.orderInfo.getCompany_name()));
            this.trackLayout.addView(childViewOrderCompany(this.activityContext, "\uc0c1\ud669 ", keyTel, ""));
            this.trackLayout.addView(childView(this.activityContext, "\ubc95\uc778 ", this.orderInfo.getCp_name()));

            int elapsedMinutes = Integer.parseInt(this.orderInfo.getTime()) / 60;
            int hours = elapsedMinutes / 60;
            int minutes = elapsedMinutes % 60;
            String elapsed = hours > 0 ? " (" + hours + "\uc2dc\uac04" + minutes + "\ubd84\uacbd\uacfc)" : " (" + minutes + "\ubd84\uacbd\uacfc)";
            this.trackLayout.addView(childView(this.activityContext, "\uc811\uc218", this.orderInfo.getIn_time() + elapsed));

            String finishAction = this.orderInfo.getFinish_action();
            if (finishAction != null && !finishAction.equals("0") && !finishAction.equals("1") && !finishAction.equals("2")) {
                finishAction.equals("6");
            }
            if (!this.orderInfo.getACCOMPANY_TEL1().equals("none")) {
                this.trackLayout.addView(childViewcall(this.activityContext, "\ub3d9\ud589\uae30\uc0ac \uc804\ud654\ubc88\ud6381", this.orderInfo.getACCOMPANY_TEL1()));
            }
            if (!this.orderInfo.getACCOMPANY_TEL2().equals("none")) {
                this.trackLayout.addView(childViewcall(this.activityContext, "\ub3d9\ud589\uae30\uc0ac \uc804\ud654\ubc88\ud6382", this.orderInfo.getACCOMPANY_TEL2()));
            }
            if (!this.orderInfo.getACCOMPANY_TEL3().equals("none")) {
                this.trackLayout.addView(childViewcall(this.activityContext, "\ub3d9\ud589\uae30\uc0ac \uc804\ud654\ubc88\ud6383", this.orderInfo.getACCOMPANY_TEL3()));
            }
            if (!this.orderInfo.getACCOMPANY_TEL4().equals("none")) {
                this.trackLayout.addView(childViewcall(this.activityContext, "\ub3d9\ud589\uae30\uc0ac \uc804\ud654\ubc88\ud6384", this.orderInfo.getACCOMPANY_TEL4()));
            }
            if (!this.orderInfo.getACCOMPANY_TEL5().equals("none")) {
                this.trackLayout.addView(childViewcall(this.activityContext, "\ub3d9\ud589\uae30\uc0ac \uc804\ud654\ubc88\ud6385", this.orderInfo.getACCOMPANY_TEL5()));
            }
            String orderOrderSeq = this.orderInfo.getOrderOrderSeq();
            if (orderOrderSeq != null && !orderOrderSeq.equals("")) {
                orderSeq = orderOrderSeq;
            }
            if (!z) {
                this.startX = this.orderInfo.getStart_x();
                this.startY = this.orderInfo.getStart_y();
                this.endX = this.orderInfo.getEnd_x();
                this.endY = this.orderInfo.getEnd_y();
                trace(this.endX + "  //   " + this.endY);
                this.phoneAccompany = this.orderInfo.getAccompany_tel();
                if (this.orderInfo.getOrder_status().equals("(\ubc30\ucc28)")) {
                    this.resultButton.setVisibility(View.VISIBLE);
                    this.userPositionButton.setVisibility(View.VISIBLE);
                    if (this.settings.callmanerinstance == null) {
                        this.settings.callmanerinstance = (CallManerApplication) getApplication();
                    }
                    this.settings.callmanerinstance.setOrderseq(this.orderSeq);
                    if (getGps()) {
                        if (AActivity.m_Con != null) {
                            AActivity.m_Con.sendGps(this.orderSeq);
                        }
                    }
                    this.cancelPay = this.orderInfo.getOrdercancelpay();
                    if (this.orderInfo.getOrderCancelYn().equals("y")) {
                        this.clearButton.setVisibility(View.VISIBLE);
                        this.orderSeq = this.orderInfo.getOrderOrderSeq();
                        newbatchThread(Integer.parseInt(this.orderInfo.getOrderCancelTime()));
                    }
                } else if (this.orderInfo.getOrder_status().equals("(\uc644\ub8cc)")) {
                    this.resultButton.setVisibility(View.INVISIBLE);
                    this.userPositionButton.getLayoutParams().height = 0;
                    this.userPositionButton.setVisibility(View.INVISIBLE);
                    clearButton.setVisibility(View.GONE);
                }
            } else {
                if (!this.orderInfo.getOrder_status().equals("\ubc30\ucc28")) {
                    this.orderInfo.getOrder_status().equals("\uc644\ub8cc");
                }
                this.signButton.setVisibility(View.INVISIBLE);
            }

            String driverStartYn;
            if (AActivity.m_Con != null) {
                driverStartYn = AActivity.m_Con.getDRIVER_START_YN();
            } else {
                driverStartYn = " ";
            }

            trace(" today.getDRIVER_START_YN() = " + orderInfo.getDRIVER_START_YN().toUpperCase() + ", \ud544\uc218\uc5ec\ubd80 = " + driverStartYn);

            noticeText.setVisibility(View.GONE);

            if (!orderInfo.getarriveWorker().toUpperCase().equals("Y") && !orderInfo.getDRIVER_START_YN().toUpperCase().equals("Y")) {
                if (orderInfo.getOrder_status().equals("(\ubc30\ucc28)")) {
                    resultButton.setVisibility(View.VISIBLE);
                } else if (orderInfo.getOrder_status().equals("(\uc6b4\ud589)")) {
                    resultButton.setVisibility(View.INVISIBLE);
                }
                arriveButton.setVisibility(View.GONE);
            } else {
                if (orderInfo.getarriveWorker().toUpperCase().equals("Y")) {
                    arriveButton.setText("\ub3c4\ucc29\uc54c\ub9bc");
                    arriveButton.setBackgroundResource(R.drawable.action_item_arrive_driver_btn);
                } else {
                    arriveButton.setText("\uc6b4\ud589\uc2dc\uc791");
                    arriveButton.setBackgroundResource(R.drawable.action_item_start_btn);
                }
                arriveButton.setVisibility(View.VISIBLE);
                resultButton.setVisibility(View.VISIBLE);
                if (driverStartYn.equals("Y")) {
                    if (AActivity.m_Con.getWK_INS_TYPE().equals("C")) {
                        noticeText.setVisibility(View.VISIBLE);
                    }
                    resultButton.setVisibility(View.GONE);
                }
            }
        }
        this.locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
                if (paramAnonymousIntent.getAction().equals("android.location.PROVIDERS_CHANGED")) {
                    LocationManager localLocationManager = (LocationManager) paramAnonymousContext.getSystemService("location");
                    boolean bool1 = localLocationManager.isProviderEnabled("gps");
                    boolean bool2 = localLocationManager.isProviderEnabled("network");
                    trace(" gps \uccb4\uc778\uc9c0 " + (bool1 || bool2));
                    if (!bool1 && !bool2) {
                        OrderDetailSendGpsService.cancel();
                        getGps();
                    } else {
                        OrderDetailSendGpsService.send(OrderDetailActivity.this.orderSeq);
                    }
                }
            }
        };
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.location.PROVIDERS_CHANGED");
        localIntentFilter.addCategory("android.intent.category.DEFAULT");
        registerReceiver(this.locationReceiver, localIntentFilter);
    }

    private void showProgress(final String text) {
        if (!settings.isLoading) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (OrderDetailActivity.this.progressLayout == null) {
                    OrderDetailActivity.this.progressLayout = (RelativeLayout) OrderDetailActivity.this.findViewById(R.id.customPro);
                }
                if (OrderDetailActivity.this.progressText == null) {
                    OrderDetailActivity.this.progressText = (TextView) OrderDetailActivity.this.findViewById(R.id.progressTxt);
                }
                ((ProgressBar) OrderDetailActivity.this.findViewById(R.id.progress)).setIndeterminate(true);
                OrderDetailActivity.this.progressLayout.setVisibility(View.VISIBLE);
                OrderDetailActivity.this.progressText.setText(text);
            }
        });
    }

    private void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (OrderDetailActivity.this.progressLayout == null) {
                    OrderDetailActivity.this.progressLayout = (RelativeLayout) OrderDetailActivity.this.findViewById(R.id.customPro);
                }
                OrderDetailActivity.this.progressLayout.setVisibility(View.GONE);
            }
        });
    }

    protected void sendCallInfo(String str, String str2, String str3) {
        try {
            hideProgress();
            boolean isLoading = settings.isLoading;
            sendRequest(handler, 7150, state.getorderseq() + "\u0003" + callType + "\u0003" + str + "\u0003" + str2 + "\u0003" + str3 + "\u0003", true);
        } catch (Exception e) {
            hideProgress();
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
    }

    protected void sendSignFiles(ArrayList<String> list) {
        showProgress("\uc5f0\uacb0 \uc911\uc785\ub2c8\ub2e4.");
        String fileName = list.get(0);
        String path = "/sdcard/" + fileName + ".txt";
        byte[] signData = new byte[3262];
        try {
            new FileInputStream(path).read(signData);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CallManerState.Errorsend("1", e.toString(), null, false);
        } catch (IOException e) {
            e.printStackTrace();
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
        // packet: file name, 0x03 separator, then the sign data
        byte[] packet = new byte[3271];
        int i;
        for (i = 0; i < fileName.length(); i++) {
            packet[i] = (byte) fileName.charAt(i);
        }
        packet[i] = 3;
        int start = i + 1;
        for (int j = start; j != 3262 + start; j++) {
            packet[j] = signData[j - start];
        }
        try {
            sendBytes(handler, 7901, packet, true);
        } catch (Exception e) {
            hideProgress();
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
    }

    protected void sendCallStart() {
        try {
            showProgress("\uc5f0\uacb0 \uc911\uc785\ub2c8\ub2e4.");
            if (cancelThread != null && Integer.parseInt(orderInfo.getOrderCancelTime()) != 9999) {
                cancelThread.setbaechatime(0);
            }
            sendRequest(handler, 7140, orderSeq + "\u0003" + callType + "\u0003" + callNumber + "\u0003", true);
        } catch (Exception e) {
            hideProgress();
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
    }

    private void retryConnect(boolean reset) {
        if (reset) {
            retryCount = 0;
            stopTimer();
            state.getServicefn().reconnectOfNet("OD");
        } else {
            retryCount++;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isconnected = OrderDetailActivity.this.state.getServicefn().isconnected();
                OrderDetailActivity.this.trace("resetPostDelayrrrr =  "
                        + OrderDetailActivity.this.state.getServicefn().isconnected() + ", retryCount = "
                        + OrderDetailActivity.this.retryCount);
                if (isconnected) {
                    OrderDetailActivity.this.manerResume();
                } else if (OrderDetailActivity.this.retryCount == 5) {
                    OrderDetailActivity.this.hideProgress();
                    AlertDialog dialog = OrderDetailActivity.this.retryDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        OrderDetailActivity.this.retryDialog = null;
                    }
                    OrderDetailActivity.this.retryDialog = OrderDetailActivity.this.getRetryBuilder().create();
                    if (!OrderDetailActivity.this.isFinishing()) {
                        OrderDetailActivity.this.retryDialog.show();
                    }
                } else {
                    OrderDetailActivity.this.retryConnect(false);
                }
            }
        }, 500L);
    }

    private void stopTimer() {
        receivedFlag = true;
        Timer current = timer;
        if (current != null) {
            current.cancel();
        }
        timer = null;
    }

    private void initOnStart() {
    }

    // Counts down the arrival estimate shown in the order detail
    public class BatchThreadSub
            extends Thread {
        protected boolean running = true;
        protected Handler handler = null;
        public int batchtime = 15;

        public BatchThreadSub(int batchtime) {
            this.batchtime = batchtime;
        }

        @Override
        public void run() {
            try {
                while (this.running) {
                    SystemClock.sleep(500L);
                    OrderDetailActivity.this.playCallAlert(OrderDetailActivity.this.settings.nbechasound);
                    if (--this.batchtime < 1) {
                        this.running = false;
                        Message obtain = Message.obtain();
                        obtain.what = MSG_ETA_DONE;
                        obtain.obj = "";
                        if (this.handler != null) {
                            this.handler.sendMessage(obtain);
                            return;
                        }
                    } else {
                        Message obtain2 = Message.obtain();
                        obtain2.what = MSG_ETA_TICK;
                        obtain2.obj = "" + this.batchtime;
                        if (this.handler != null) {
                            this.handler.sendMessage(obtain2);
                        }
                    }
                }
            } catch (Exception e) {
                CallManerState.Errorsend("1", e.toString(), null, false);
                e.printStackTrace();
            }
        }

        public void setflag(boolean paramBoolean) {
            this.running = paramBoolean;
        }

        public void sethandler(Handler paramHandler) {
            this.handler = paramHandler;
        }
    }

    private class PayListAdapter
            extends BaseAdapter {
        private int selectedIndex = -1;
        private final Context context;
        List<String> items;

        public PayListAdapter(Context paramContext, List<String> paramList) {
            this.context = paramContext;
            this.items = paramList;
        }

        public void clear() {
            if (this.items != null) {
                this.items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public Object getItem(int paramInt) {
            if (this.items == null) {
                return null;
            }
            return (String) this.items.get(paramInt);
        }

        public String getItemNum() {
            if (this.items != null && this.items.size() > 0) {
                Object item = getItem(this.selectedIndex);
                if (item != null) {
                    return ((ListItem) item).getsubdata();
                }
            }
            return "";
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            this.selectedIndex = paramInt;
            if (paramView == null) {
                paramView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.spinnerlayoutpay_sub, paramViewGroup, false);
            }
            String text = this.items.get(paramInt);
            if (this.items.size() > 0) {
                ((TextView) paramView.findViewById(R.id.spinnerTarget)).setText(text);
            }
            return paramView;
        }

        public void setdata(List<String> paramList) {
            this.items = paramList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }
    }

    private class AreaListAdapter
            extends BaseAdapter {
        private int selectedIndex = -1;
        private final Context context;
        List<String> items;

        public AreaListAdapter(Context paramContext, List<String> paramList) {
            this.context = paramContext;
            this.items = paramList;
        }

        public void clear() {
            if (this.items != null) {
                this.items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public Object getItem(int paramInt) {
            if (this.items == null) {
                return null;
            }
            return (String) this.items.get(paramInt);
        }

        public String getItemNum() {
            if (this.items != null && this.items.size() > 0) {
                Object item = getItem(this.selectedIndex);
                if (item != null) {
                    return ((ListItem) item).getsubdata();
                }
            }
            return "";
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            this.selectedIndex = paramInt;
            if (paramView == null) {
                paramView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.spinnerlayoutpay, paramViewGroup, false);
            }
            String text = this.items.get(paramInt);
            if (this.items.size() > 0) {
                String[] parts = text.split("\\|");
                try {
                    ((TextView) paramView.findViewById(R.id.spinnerTarget)).setText(parts[0]);
                    ((TextView) paramView.findViewById(R.id.spinnerTarget1)).setText(parts[1]);
                } catch (Exception localException) {
                }
            }
            return paramView;
        }

        public void setdata(List<String> paramList) {
            this.items = paramList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }
    }

    // Reconnects when no response has arrived after five ticks
    class WorkTask
            extends TimerTask {
        int tickCount = 0;

        @Override
        public void run() {
            trace("workTask = " + this.tickCount + " isReceive = " + OrderDetailActivity.this.receivedFlag);
            if (this.tickCount >= 5) {
                if (!OrderDetailActivity.this.receivedFlag) {
                    OrderDetailActivity.this.retryConnect(true);
                    this.tickCount = 0;
                }
            }
            this.tickCount += 1;
        }
    }

    // Counts down the time left to cancel the dispatch
    public class CancelBatchThread
            extends Thread {
        protected boolean running = true;
        protected Handler handler = null;
        public int batchtime = 15;

        public CancelBatchThread(int batchtime) {
            this.batchtime = batchtime;
            OrderDetailActivity.this.cancelRemainTime = batchtime;
        }

        @Override
        public void run() {
            try {
                while (this.running) {
                    SystemClock.sleep(1000L);
                    int remaining = this.batchtime - 1;
                    this.batchtime = remaining;
                    OrderDetailActivity.this.cancelRemainTime = remaining;
                    if (remaining <= 1) {
                        this.running = false;
                        Message obtain = Message.obtain();
                        obtain.what = 304;
                        obtain.obj = "";
                        if (this.handler != null) {
                            this.handler.sendMessage(obtain);
                            return;
                        }
                    } else {
                        Message obtain2 = Message.obtain();
                        obtain2.what = 303;
                        obtain2.obj = "" + this.batchtime;
                        if (this.handler != null) {
                            this.handler.sendMessage(obtain2);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setbaechatime(int paramInt) {
            this.batchtime = paramInt;
            OrderDetailActivity.this.cancelRemainTime = paramInt;
        }

        public void setflag(boolean paramBoolean) {
            this.running = paramBoolean;
        }

        public void sethandler(Handler paramHandler) {
            this.handler = paramHandler;
        }
    }
}
