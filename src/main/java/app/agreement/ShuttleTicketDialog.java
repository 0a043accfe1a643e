/*
 * Shows a full-width, non-cancelable dialog for the shuttle ticket supplied by the hosting
 * activity. It displays the ticket's wk_hp, wk_name and br_name with labels, an image on a
 * background tinted by the ticket's color, and a live clock line. onCreate sets up the window and
 * fetches the ticket, then bindViews fills the views and starts a one-second Timer. Each ClockTask
 * tick posts to the main-thread handler, which redraws the date and alternates the clock line
 * between the time and the key number. The close button stops the timer and reports onClose to the
 * listener; this class never dismisses itself.
 */
package app.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.image.loader.ImageLoader;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ShuttleTicket;
import com.alsadex.callmanerA.util.AppUtils;
import com.alsadex.callmanerA.util.DateFormatUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ShuttleTicketDialog extends Dialog {
    /**
     * ClockTask runs on the Timer's own thread, so every view update is posted through this
     * main-looper handler, because views may only be touched on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    AActivity activity;
    Context context;

    private AgreementListener dialogListener;
    private ShuttleTicketDialog parentDialog;

    private ShuttleTicket ticketItem;
    private String brKeyNumber;
    //ui

    private TextView timeView, dateView, brNameView, wkNameView, wkHpView;

    private Timer timer;

    public ShuttleTicketDialog(AActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trace(" onCreate() ");
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.d_shuttle_ticket);

        //window
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the current attributes and replaces only the size, so the width stays full-screen
        // while the MATCH_PARENT height set above becomes WRAP_CONTENT.
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back presses and outside touches cannot close the dialog, so closing goes through the
        // close button's listener.
        setCancelable(false);
        ticketItem = activity.getShuttleTicketItem();
        trace(String.valueOf(ticketItem));

        // Without a ticket, bindViews is skipped: the labels keep their layout text, no timer
        // starts and the close button gets no click handler.
        if(ticketItem == null) return;
        bindViews();
    }

    public void setOnDialogListener(AgreementListener listener){
        this.dialogListener = listener;
    }

    private void bindViews() {
        View button = findViewById(R.id.closeBtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is stopped first, so no further ticks touch the views after the
                // listener closes the dialog.
                stopTimer();
                if(dialogListener != null){
                    dialogListener.onClose();
                }
            }
        });
        RelativeLayout dialogBackground = findViewById(R.id.background);
        // Attaching a click listener makes the background clickable, so taps on it are consumed
        // here.
        dialogBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        RelativeLayout imgBg = findViewById(R.id.imgBg);
        ImageView imgIv = findViewById(R.id.imgIv);

        timeView = findViewById(R.id.tiemTv);
        dateView = findViewById(R.id.dateTv);
        brNameView = findViewById(R.id.brNameTv);
        wkNameView = findViewById(R.id.wkNameTv);
        wkHpView = findViewById(R.id.wkHpTv);
        String wkHp = "연락처 : "+ ticketItem.getWk_hp();
        String wkName = "이    름 : "+ ticketItem.getWk_name();
        String brName = "소    속 : "+ ticketItem.getBr_name();
        wkHpView.setText(wkHp);
        wkNameView.setText(wkName);
        brNameView.setText(brName);
        brKeyNumber = ticketItem.getBr_key_number();

        // An unparseable color string makes parseColor throw; the exception is swallowed and the
        // layout's own background stays.
        try {
            int color = Color.parseColor(ticketItem.getColor());
            imgBg.setBackgroundColor(color);
        }catch (Exception e){

        }
        // Cancelling any earlier timer first keeps at most one ClockTask running if bindViews runs
        // again.
        stopTimer();
        timer = new Timer();
        // With a delay of 0 and a period of 1000 ms, the first tick runs at once and then one runs
        // per second.
        timer.schedule(new ClockTask(), 0, 1000);
        ImageLoader.with(CallManerApplication.getInstance())
                .load(ticketItem.getUrl())
                .into(imgIv);
    }

    private void stopTimer(){
        if(timer ==null) return;
        timer.cancel();
        timer = null;
    }

    public void trace(Object log){
    }

    // Alternates every second between the key number and the current time
    class ClockTask extends TimerTask {
        int count = 0;
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int curCount = count;
                    String curTime = brKeyNumber;
                    timeView.setTextColor(AppUtils.getColor(R.color.colorPrimary));
                    // Even counts show the time in the accent color, and odd counts show
                    // brKeyNumber in the primary color; for example, count 0 shows the time, 1 the
                    // key number and 2 the time again.
                    if(curCount%2 == 0){
                        curTime = "시간 "+ DateFormatUtil.MillToHour(System.currentTimeMillis())
                                +" : "+ DateFormatUtil.MillToMin(System.currentTimeMillis())
                                +" : "+DateFormatUtil.MillToSec(System.currentTimeMillis());
                        timeView.setTextColor(AppUtils.getColor(R.color.colorAccent));
                    }
                    String date = DateFormatUtil.MillToDate();
                    dateView.setText(date);
                    timeView.setText(curTime);
                }
            });
            count++;
        }
    }
}
