/*
 * Shows the store charge and payment web page with a barcode panel and an enlarged barcode panel
 * over it, tracked by viewType as MAIN, BARCODE or ZOOM. A charge or payment tap loads that page,
 * slides in the barcode panel and asks the activity for barcode data. The activity later calls
 * setBarcodeImg with a code and a minute count, which draws the barcode and starts a one-second
 * countdown. The countdown runs on a Timer thread, posts each update to the UI thread and closes
 * every panel when it reaches zero.
 */
package com.alsadex.callmanerA.p_sotrecash.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.nav.anim.DialogAnimator;
import app.nav.base.NavigationBaseFragment;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.order.LoginToken;
import com.alsadex.callmanerA.p_sotrecash.StoreCashAct;
import com.alsadex.callmanerA.util.DateFormatUtil;

import java.util.Timer;
import java.util.TimerTask;

public class StoreCashFragment extends NavigationBaseFragment {
    private final StoreCashAct activity;

    public StoreCashFragment(StoreCashAct activity){
        this.activity = activity;
    }

    private View rootView;
    private WebView webView;
    private LoginToken loginToken;
    private RelativeLayout barcodeContainer;
    private RelativeLayout zoomContainer;
    private TextView barcodeTitle;
    private ImageView barcodeImage;
    private ImageView zoomImage;
    private TextView barcodeNumberView;
    private Button zoomButton;
    private String payTypeLabel;
    private String payMode;
    private TextView timerText;
    private String barcodeNumber;
    private TextView zoomTitle;
    /**
     * How long the current barcode stays valid, in milliseconds. setBarcodeImg sets it and each
     * countdown tick reads it; zero means no countdown should run.
     */
    int remainingMillis = 0;

    public static final int MAIN = 0;
    public static final int BARCODE = 1;
    public static final int ZOOM = 2;

    public int viewType = MAIN;

    @Override
    public void manerpush() {

    }

    @Override
    public void manerResume() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.storecash_fragment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToken();
    }

    private void showMainView(){
        DialogAnimator.transTopOut(barcodeContainer,false);
        loadPage(loginToken.getMAIN_URL());
        viewType = MAIN;
    }

    private void closeZoom(){
        DialogAnimator.transRightOut(zoomContainer,false);
        DialogAnimator.fadeOut(zoomTitle);
        viewType = BARCODE;
    }

    private void initToken() {
        loginToken = AActivity.m_Con.logintoken;
        initViews();
    }

    private void startTimer() {
        Timer t;
        // Any running countdown is cancelled first, so only one Timer ticks against
        // remainingMillis.
        if (countdownTimer != null)
            stopTimer();

        t = new Timer();
        // Delay 0 makes the first tick run at once with one second already counted: with
        // remainingMillis 180000 it shows 179000, and the 180th tick reaches 0.
        t.schedule(new CountdownTask(), 0, 1000);

        countdownTimer = t;
    }

    private void initViews() {
        webView = rootView.findViewById(R.id.webView);

        webView.setWebViewClient(new WebViewClient());

        TextView titleV = rootView.findViewById(R.id.storeCash_title);
        Button czB = rootView.findViewById(R.id.chargeBtn);
        Button pyB = rootView.findViewById(R.id.paymentBtn);
        barcodeContainer = rootView.findViewById(R.id.barcodeContainer);
        barcodeTitle = rootView.findViewById(R.id.barcodeTitle);
        Button barCodecloseBtn = rootView.findViewById(R.id.barCodecloseBtn);
        zoomButton = rootView.findViewById(R.id.barCodeZoomBtn);
        barcodeImage = rootView.findViewById(R.id.barcodeIv);
        zoomImage = rootView.findViewById(R.id.barcodeZoomIv);
        zoomButton.setVisibility(View.GONE);
        zoomTitle = rootView.findViewById(R.id.barcodeZoomTitle);
        barcodeNumberView = rootView.findViewById(R.id.barcodeNumber);
        timerText = rootView.findViewById(R.id.barcodeTimer);
        Button zoomoutButton = rootView.findViewById(R.id.barCodeZoomOutBtn);
        zoomContainer = rootView.findViewById(R.id.barcodeZoomContainer);

        czB.setOnClickListener(clickListener);
        pyB.setOnClickListener(clickListener);
        zoomButton.setOnClickListener(clickListener);
        barCodecloseBtn.setOnClickListener(clickListener);
        zoomoutButton.setOnClickListener(clickListener);

        loadPage(loginToken.getMAIN_URL());


        zoomContainer.setVisibility(View.GONE);
        zoomTitle.setVisibility(View.GONE);
        barcodeContainer.setVisibility(View.GONE);

        String barcodeYN = AActivity.m_Con.logintoken.getBARCODE_YN();
        // The second character of BARCODE_YN controls the charge button and the third controls the
        // payment button, in either case; a missing character counts as "y". For "YNY" the charge
        // button is hidden and payment is shown; for "Y" both stay.
        String transYN = barcodeYN.length() > 1 ? String.valueOf(barcodeYN.charAt(1))  : "y";
        String payYN = barcodeYN.length() > 2 ? String.valueOf(barcodeYN.charAt(2))  : "y";
        if(payYN.toLowerCase().equals("n")){
            pyB.setVisibility(View.GONE);
            titleV.setText("편의점 충전");
        }
        if(transYN.toLowerCase().equals("n")){
            czB.setVisibility(View.GONE);
        }
    }

    private void loadPage(String url){
        webView.loadUrl(url);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.barCodecloseBtn:
                    showMainView();
                    break;
                case R.id.barCodeZoomBtn:
                    setZoom();
                    break;
                case R.id.barCodeZoomOutBtn:
                    closeZoom();
                    break;
                default:
                    // Only the charge and payment buttons reach this case.
                    onPaymentClicked(view.getId());

            }

        }
    };


    private void onPaymentClicked(int vid) {
        // Clears the previous code, image and timer text, so the panel stays empty until new data
        // arrives.
        viewType = BARCODE;
        zoomButton.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        barcodeNumberView.setText("");
        barcodeImage.setImageDrawable(null);
        payTypeLabel = "결제";
        String url = loginToken.getPAY_URL();
        // Mode "1" asks for payment and "0" asks for a charge; this is the type passed through
        // getBarcodeData to the presenter.
        payMode = "1";
        if(vid == R.id.chargeBtn) {
            payTypeLabel = "충전";
            url = loginToken.getCHARGE_URL();
            payMode = "0";
        }

        loadPage(url);
        barcodeTitle.setText(payTypeLabel);

        DialogAnimator.transTopIn(barcodeContainer, false);
        final String finPayMode = payMode;
        // The request goes out 200 ms later, through the title view's message queue, after the
        // panel's slide-in has started.
        barcodeTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.getBarcodeData(finPayMode);
            }
        }, 200);
    }

    Timer countdownTimer;

    /**
     * Runs on the Timer's own thread. ticks belongs to this task, so each startTimer counts from
     * zero again.
     */
    class CountdownTask extends TimerTask {
        int ticks = 0;

        @Override
        public void run() {
            ticks++;
            int millisLeft = (ticks * 1000);
            updateTimer(remainingMillis - millisLeft);
        }
    }

    private void updateTimer(final int millisLeft){
        // The Timer thread must not touch views, so viewType is read and the views are updated on
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero remainingMillis means no valid period is set, so the countdown stops and
                // its text is hidden without closing any panel.
                if(remainingMillis == 0){
                    stopTimer();
                    timerText.setVisibility(View.GONE);
                    return;
                }

                if(viewType == MAIN){
                    // Once the user is back on the main page the countdown stops, but the expiry
                    // check below still runs for this tick.
                    stopTimer();
                }else if(viewType == BARCODE){
                    if(timerText.getVisibility() == View.GONE)
                        timerText.setVisibility(View.VISIBLE);
                    timerText.setText("유효시간 : "+ DateFormatUtil.MillToMinSec(millisLeft));
                }else if(viewType == ZOOM){
                    zoomTitle.setText("편의점\n" + barcodeTitle.getText().toString() + "하기\n\n" + DateFormatUtil.MillToMinSec(millisLeft));
                }

                // remainingMillis is a whole number of minutes and each tick subtracts 1000, so
                // the count lands exactly on 0. At that point every panel returns to the main page
                // and the user is told to issue a new code.
                if(millisLeft == 0){
                    closeAll();
                    activity.showToast("유효시간이 지났습니다 다시 발급하여 이용해주세요.");
                }
            }
        });
    }

    private void setZoom() {
        viewType = ZOOM;
        DialogAnimator.transRightIn(zoomContainer,false);
        DialogAnimator.fadeIn(zoomTitle);
        zoomTitle.setText("편의점\n" + barcodeTitle.getText().toString() +"하기");
        zoomImage.setImageBitmap(activity.getBarcodeImg(barcodeNumber, 400, 150));
    }

    public void setBarcodeImg(String code, String time){
        barcodeNumber = code;
        // The view updates are posted to the UI thread, while the timer setup below runs at once
        // on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                barcodeNumberView.setText(barcodeNumber);
                zoomButton.setVisibility(View.VISIBLE);
                barcodeImage.setImageBitmap(activity.getBarcodeImg(barcodeNumber, 270, 110));
            }
        });
        // time must be a whole number of minutes, or parseInt throws NumberFormatException. For
        // "3", remainingMillis becomes 180000.
        int min = Integer.parseInt(time);
        remainingMillis = min * 60 * 1000; //분-> 밀리초
        // Zero stops any countdown left from an earlier code. Only a positive count starts a new
        // countdown, and startTimer replaces any old one.
        if(remainingMillis == 0)
            stopTimer();
        if(min > 0) {
            startTimer(); //타이머 시작
        }
    }

    private void stopTimer() {
        if (countdownTimer == null) {
            return;
        }
        countdownTimer.cancel();
        countdownTimer = null;
    }

    /**
     * Stops the countdown, closes the zoom and barcode panels and reloads the main page, leaving
     * viewType at MAIN. The activity calls this on errors and the countdown calls it on expiry.
     */
    public void closeAll(){
        stopTimer();
        closeZoom();
        showMainView();
    }

    @Override
    public boolean onBackPressed() {
        // Back closes one level at a time: ZOOM goes to BARCODE, BARCODE goes to MAIN, and only
        // MAIN is passed on to the base class.
        if(viewType == ZOOM){
            closeZoom();
            return true;
        }else if(viewType == BARCODE){
            showMainView();
            return true;
        }

        return super.onBackPressed();
    }
}
