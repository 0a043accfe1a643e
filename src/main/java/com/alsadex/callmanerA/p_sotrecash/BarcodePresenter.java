package com.alsadex.callmanerA.p_sotrecash;

import android.graphics.Bitmap;
import android.os.Message;

import app.nav.base.presenter.BasePresenter;

import com.google.zxing.oned.Code128Writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class BarcodePresenter extends BasePresenter {
    private int messageType;
    private String barcodeData;
    StoreCashAct activity;

    public BarcodePresenter(StoreCashAct activity) {
        super(activity);
        this.activity = activity;
        initialize();
    }

    private void initialize() {

    }

    @Override
    public void handleListener(Message paramMessage) {
        super.handleListener(paramMessage);
        Object obj = paramMessage.obj;
        switch (paramMessage.what) {
            default:
                return;
            case 7012:
                messageType = paramMessage.what;
                String[] barcodeData = ((String) obj).split("\u0003");
                setBarCodeData(barcodeData[0], barcodeData[1]);
                break;
            case 9920:
                String error = "서비스가 지연되고 있습니다. 잠시 후 다시 이용해 주십시오";
                if (obj instanceof String)
                    error = obj.toString();
                activity.setError(error);
                break;
        }
    }

    public Bitmap makeBarcode(String text, int w, int h) {
        Writer writer = new Code128Writer();
        Bitmap bitmap = null;
        try {
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.CODE_128, w, h);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            for (int i = 0; i < w; i++) {//width 만큼
                for (int j = 0; j < h; j++) {//height 만큼
                    bitmap.setPixel(i, j, bitMatrix.get(i, j) ? 0xFF000000 : 0xFFFFFFFF); //픽셀 색칠하기
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void sendBarCodeData(String type) {

        barcodeData = type;
        send(7012, type + "\u0003" + "1" + "\u0003");
    }

    public void setBarCodeData(String code, String time) {
        activity.setBarCode(code, time);
    }

}
