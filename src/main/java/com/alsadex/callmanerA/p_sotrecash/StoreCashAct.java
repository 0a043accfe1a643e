/*
 * Connects a BarcodePresenter to a StoreCashFragment and relays between them: the fragment's
 * barcode requests and image needs go to the presenter, and the presenter's code, minute count or
 * error text come back to the fragment.
 */
package com.alsadex.callmanerA.p_sotrecash;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.nav.base.BaseActivity;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.p_sotrecash.view.StoreCashFragment;

public class StoreCashAct extends BaseActivity {
    private BarcodePresenter presenter;
    private StoreCashFragment fragment;

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.base_activity);
        setup();
    }

    private void setup(){
        // The presenter is created before the fragment, so it exists by the time the fragment
        // calls getBarcodeData or getBarcodeImg.
        presenter = new BarcodePresenter(this);
        showFragment();
    }

    private void showFragment(){
        setTitle("ㅇ편의점 충전/결제ㅇ", false);
        fragment = new StoreCashFragment(this);
        replaceFragment(fragment);
    }

    public void getBarcodeData(String type){
        presenter.sendBarCodeData(type);
    }

    public Bitmap getBarcodeImg(String text, int w, int h){
        return presenter.makeBarcode(text, w, h);
    }

    public void setBarCode(String code, String time){
        fragment.setBarcodeImg(code, time);
    }

    /**
     * The presenter calls this for message 9920; closeAll stops the countdown and returns the
     * fragment to its main page before the toast shows.
     */
    public void setError(String msg){
        fragment.closeAll();
        showToast(msg);
    }
}
