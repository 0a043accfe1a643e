package com.alsadex.callmanerA.activity.menu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;

@SuppressLint("NewApi")
public class NfcActivity extends ManerBaseActivity implements NfcAdapter.CreateNdefMessageCallback, NfcAdapter.OnNdefPushCompleteCallback {
	protected NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	private TextView nfcIdView;
	private Handler handler;
	private TextView statusView;
	private TextView firstInfoView;
	private TextView secondInfoView;
	private TextView thirdInfoView;
	private LinearLayout backgroundLayout;
	private Button closeButton;
	
	private String firstInfo;
	private String secondInfo;
	private String thirdInfo;
	
	private String extraText;
	
	private int screenWidth;
	private int screenHeight;
	
	String tagId;
	
    Tag tag;
    Context context = null;
    
    final SoundPool soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);	// 이벤트 발생 시 알림음 발생을 일단은 여기서 처리하자.
    // 최대 재생 재시도 횟수
    int maxPlayRetries = 1000;
    // 재생 재시도 카운트
    int playRetryCount = 0;
    // 재시도 딜레이 설정.
    int retryDelayMs = 10; 
    
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.nfc_tag_layout);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        context = this;
        
        initViews();
        initNfcAdapter();
    }
	
	
	
	@Override 
    public void onResume() {

        super.onResume();
        
        if (nfcAdapter != null) {
        	
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
            
            if(nfcIdView.equals(null)) {
            	nfcIdView.setText("NFC를 태그 하세요");
            }
        } 
        
        if(nfcAdapter != null && nfcAdapter.isEnabled() == false) {
        	showAlertdlgNfc("NFC OFF", "NFC가 연결되지 않았습니다.\n NFC를 설정하시겠습니까?");
		}
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try{
					String message = (String) msg.obj;
					String data[] = null;
					switch (msg.what) {
					case 7687:
						backgroundLayout.setBackgroundColor(getResources().getColor(R.color.black));						
						
						// Play the sound
						// soundpool 재생이 불안정하여 여러번 시도
						int soundId = soundPool.load(NfcActivity.this, R.raw.chop, 1);
						while((soundPool.play(soundId,1.0f, 1.0f, 1, 0, 1.0f) == 0) && (playRetryCount < maxPlayRetries)){
							playRetryCount += 1;
							SystemClock.sleep(retryDelayMs);
						}

						if(message.equals("처리 되었습니다.")){
						}
						
						backgroundLayout.setVisibility(View.VISIBLE);
						statusView.setText(message);
						finish();
						
						break;
					case 9920:
						backgroundLayout.setVisibility(View.VISIBLE);
						backgroundLayout.setBackgroundColor(getResources().getColor(R.color.black));						
						message = (String) msg.obj;
						statusView.setText(message);
						
						// Play the alarm sound
						int soundId_alarm = soundPool.load(NfcActivity.this, R.raw.alarm, 1);
						while((soundPool.play(soundId_alarm,1.0f, 1.0f, 1, 0, 1.0f) == 0) && (playRetryCount < maxPlayRetries)){
							playRetryCount += 1;
							SystemClock.sleep(retryDelayMs);
						}
						
						finish();
						break;
					case 7688:
						data=message.split("\u0003");
						firstInfo = data[0];
						secondInfo = data[1];
						thirdInfo = data[2];
						
						showInfo();
						
						break;
					case 1253:
						sendRequest(handler, 7687, tagId + "\u0003", true);
						
						break;
					}
				}catch(Exception e){
					CallManerState.Errorsend("1",e.toString(),null,false);
				}
			}
		};
    }
	
	private void initNfcAdapter() {
		PendingIntent pending = PendingIntent.getActivity(this, 
				0, new Intent(this, NfcActivity.class).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		
        pendingIntent = pending;
        
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        
        if (nfcAdapter == null) {
        	return;
        }
        
        nfcAdapter.setNdefPushMessageCallback(null, this);
        
        nfcAdapter.setNdefPushMessage(null, this);
	}

	private void initViews(){
        nfcIdView = (TextView)findViewById(R.id.tvNfcId);
        statusView = (TextView)findViewById(R.id.na);
        firstInfoView = (TextView)findViewById(R.id.nb);
        secondInfoView = (TextView)findViewById(R.id.nc);
        thirdInfoView = (TextView)findViewById(R.id.nd);
        backgroundLayout = (LinearLayout)findViewById(R.id.nl);
        closeButton = (Button)findViewById(R.id.nBtn);
        
        closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void showInfo(){
		firstInfoView.setText(firstInfo);
		secondInfoView.setText(secondInfo);
		thirdInfoView.setText(thirdInfo);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

 	@Override
	public void onStop() {
		super.onStop();
	}



	@Override
    public void onPause() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
        
        super.onPause();
    }
    
 	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.color_green));
        statusView.setText("");
        String action = getIntent().getAction();
        
        tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        readFromTag(getIntent());
        
        Tag parcelable = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        
        tagId = readTagId((Parcelable)intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
        
        if(tagId.equals("") == false || tagId.equals(null)) {
        	nfcIdView.setVisibility(View.VISIBLE);
        }
        
        Message messageObj = (Message)Message.obtain();
        
        messageObj.what = 1253;
        messageObj.obj = "nfc";
        
        handler.sendMessage(messageObj);
    }
	
	public void handlemessage(Message msg) {
		try{
			if(msg == null || msg.obj == null) {
				return;
			}
			
			switch (msg.what) {
			
			default:
				break;
			}
			
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
			e.printStackTrace();
		}
		return;
	}
	
	@Override
	public NdefMessage createNdefMessage(NfcEvent event) {
		// 비어 있어도 오버라이드로 꼭 구현 해야 한다.
		return null;
	}

	@Override
	public void onNdefPushComplete(NfcEvent event) {
		
	}

	@Override
	public void manerpush() {
		
	}

	@Override
	public void manerResume() {
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int)event.getX();
                int y = (int)event.getY();

                Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                getWindow().getDecorView().draw(new Canvas(bitmap));
                
                if( !(x < 0 || y < 0) ) {
                    
                    if (Color.alpha(bitmap.getPixel(x, y)) == 0) {
                    	 finish();
                    }
                    return true;
                }
                
            }
        return false;
	}
	
	public void readFromTag(Intent str){
		Parcelable[] rawMessages;
        NdefMessage[] messages;
        Ndef mNdef = Ndef.get(tag);
        
        try {
        	mNdef.connect();
            String mType = "Type" + mNdef.getType().toString();
            rawMessages = str.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMessages != null) {
                messages = new NdefMessage[rawMessages.length];
                for (int i = 0; i < rawMessages.length; i++) {
                    messages[i] = (NdefMessage) rawMessages[i];
                }

                byte[] data = messages[0].getRecords()[0].getPayload();
                String decode = new String(data);
                mNdef.close();
            }
        } catch (Exception e) {

        }
	}
	
	public void showAlertdlgNfc(String title, String msg){

		AlertDialog.Builder msgbox = new AlertDialog.Builder(this);
		msgbox.setTitle(title);
		msgbox.setMessage(msg);
		msgbox.setPositiveButton("예", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = null;
				try {
					intent = new Intent(Settings.ACTION_NFC_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		
		msgbox.setNegativeButton("아니오", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		msgbox.show();
	}
	
	/**
	 * 리모트 서비스 연동
	 *
	 * @param handler - 응답을 받을 핸들러
	 * @param method  - 요청종류
	 * @param message - 요청메시지(intent body)
	 * @param bled - 사용하지 않음
	 * return true - 서비스넘겨짐 , false 서비스 넘어가지않음
	 */
	@Override
	protected boolean sendRequest(Handler handler, int method, String message, boolean bled){
		
		try{
			if(resenddlgshow){
				return false;
			}else{
				trace("SS",method+"_"+message);				
				rehandler = handler;
				remode = method;
				remsg = message;
				reflag = false;
				return CallData.getServicefn().send(method, message, true, false, handler);
				
			}
		}catch(Exception e){
			e.printStackTrace();
			CallManerState.Errorsend("1",e.toString(),null,false);
			
		}
		return false;
	}

	/**
	 * 태그 아이디 문자열 반환
	 */
	private String readTagId(Parcelable parcelable) {
        String tagreturn = "";
        Tag tag = (Tag) parcelable;
        byte[] tagId = tag.getId();
        tagreturn +=  getTagIdString(tagId);
        tag.getTechList();
        
		return tagreturn;
    }

	/**
	 * 아이디 바이트를 16진 문자열로 변환
	 */
	private String getTagIdString(byte[] data) {
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            int value = data[i] & 0xFF;
            if (value < 16) {
                info.append('0');
            }
            info.append(Integer.toHexString(value));
            if (i > 0) {
                info.append("");
            }
        }
        
        return info.toString();
    }
}
