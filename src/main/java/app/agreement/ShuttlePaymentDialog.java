/*
 * Shows a full-width dialog with a transparent background, a title made from the app name and a
 * fixed consent message, and hands its two buttons to an AgreementListener. onCreate sizes the
 * window, reads the shuttle ticket from the hosting activity and only then wires the views.
 * Neither button dismisses the dialog itself; closing or paying is left to the listener's onClose
 * and onPayment.
 */
package app.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ShuttleTicket;
import com.alsadex.callmanerA.util.AppUtils;

/**
 * 셔틀버스 결제 다이얼로그
 */
public class ShuttlePaymentDialog extends Dialog {

    /**
     * Set through setOnDialogListener; while it is null, both buttons do nothing.
     */
    private AgreementListener listener;
    AActivity activity;

    Context context;
    private ShuttleTicket ticket;

    public ShuttlePaymentDialog(AActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.d_shuttle_payment);

        // dialog fills the width, height wraps the content
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // getShuttleTicketItem must return a non-null ticket here, because toString is called on
        // it on the next line.
        ticket = activity.getShuttleTicketItem();
        // trace has an empty body, so this only builds the string.
        trace("onCreate() " + ticket.toString());
        setUpViews();
    }

    public void setOnDialogListener(AgreementListener listener) {
        this.listener = listener;
    }

    private void setUpViews() {

        // The handlers read the field when clicked, so a listener set after onCreate still
        // receives the events.
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayment();
                }
            }
        });

        TextView msgView = (TextView) findViewById(R.id.msgTv);

        TextView titleView = (TextView) findViewById(R.id.titleTv);
        // The title is the app_name resource followed by the suffix "셔틀".
        String shuttleName = AppUtils.getString(R.string.app_name) + "셔틀";
        if (!CallManerApplication.getShuttleType().equals("1")) {
            CallManerApplication.getShuttleType().equals("month");
        }

        titleView.setText(shuttleName);
        msgView.setText("본인은 예시연합의 조합원으로 셔틀이용시 일정금액 차감을 허용합니다.");
    }


    /**
     * Takes any object and does nothing with it.
     */
    public void trace(Object object) {
    }

}
