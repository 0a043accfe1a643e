package com.alsadex.callmanerA.activity;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeDetailActivity extends ManerBaseActivity {

	WebView webView = null;
	private Handler handler;
	private ProgressDialog progressDialog;
	String seq;
	private TextView titleView;
	private int position = 0;
	private int fontSize = 0;
	private View.OnClickListener clickListener = null;
	SeekBar fontSeek = null;
	TextView contentView;
	private Button lastButton;
	private Button nextButton;
	private Button closeButton;

	// Wraps the first URL found in text as a link inside msg
	public static String UrlHtml(String text, String msg) {
		String result = msg;
		
        Pattern pattern = Pattern.compile(
        		"(http|https|ftp)://[^\\s^\\.]+(\\.[^\\s^\\.^\"^']+)*"
        		);
        
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
        	String ain = matcher.group(0);
        	
        	String bin = "<a href=\"" + ain + "\"> " + ain + " </a>";
            result = result.replace(ain, bin);
 
            return result;
        }
        
        return msg;
    }
    
    public void extractUrlParts(String url) {
        Pattern p =
            Pattern.compile("^(https?):\\/\\/([^:\\/\\s]+)(:([^\\/]*))?((\\/[^\\s/\\/]+)*)?\\/([^#\\s\\?]*)(\\?([^#\\s]*))?(#(\\w*))?$");
        Matcher m = p.matcher(url);

        if (m.matches()) {
            for (int i=0; i<=m.groupCount(); i++) {
                System.out.println("group(" + i + ") = " + m.group(i));
            }
        }
        else System.out.println("not found");
    }
    
    public int getSize(int size){
    	return (int) (size* getResources().getDimension(R.dimen.dpi_size)); 
    }
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmcomifodetail);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		final Intent mIntent = getIntent();
		final String title = mIntent.getStringExtra("what");
		seq =  mIntent.getStringExtra("seq");
		position = mIntent.getIntExtra("position", 0);
		if (mIntent.getExtras().getInt("no") == 1) {
			Toast.makeText(getApplicationContext(), "이전,다음 항목이 없습니다.", Toast.LENGTH_SHORT).show();	
		}
		
		webView = (WebView) findViewById(R.id.status);
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "Android");
        
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
    	webView.getSettings().setDisplayZoomControls(false);

		lastButton = (Button) findViewById(R.id.comifolastDT);
		nextButton = (Button) findViewById(R.id.comifonextDT);
		closeButton = (Button) findViewById(R.id.comifocloseDT);
		contentView = (TextView) findViewById(R.id.comifodetailDT);
		titleView = (TextView) findViewById(R.id.comifotitleDT);
		fontSeek = (SeekBar) findViewById(R.id.fontseek);
		contentView.setTextSize(COMPLEX_UNIT_PX,getSize(10));
		fontSeek.setOnSeekBarChangeListener(new FontSizeListener());
		fontSize = getSharedPreferences("fontsize"+settings.appgubun, Activity.MODE_PRIVATE).getInt("size", 0);
        handler = new Handler() { 
            @Override 
            public void handleMessage(Message msg) {
            	
            	try {
           			if (progressDialog != null) {
                   		progressDialog.dismiss();
                   	}
	    	    	String serverMessage = (String)msg.obj;
	    	    	switch(msg.what) {

	    	    		case 7030: {
	    	    			titleView.setText(title);
	    	    			contentView.setBackgroundColor(0xffffffff);
	    	    			String temp = manertoken.NoticToken(serverMessage.replace("¶", " \n"));
							contentView.setText(temp);
							temp.split("\\<body>");

							String parsetext = TextUtils.htmlEncode(temp).replace("\n", " <br>");
							parsetext = UrlHtml(parsetext, parsetext);
							webView.loadDataWithBaseURL(null, parsetext, "text/html", "UTF-8", null);

	    	    			break;
	    	    		}

	    	    		// sent from onResume: request the notice content
	    	    		case 9999:{
	    	    			String feedback = getIntent().getStringExtra("fb");
	    	    			if(feedback != null && !feedback.equals("")){
	    	    				String temp_nat = "";
	    						if(feedback.length() > 2){
	    							temp_nat = feedback.substring(2);
	    						}else{
	    							temp_nat = feedback;
	    						}
	    	    				sendRequest(handler, 7030, seq + "\u0003" + temp_nat + "\u0003", true);
	    	    				
	    	    			}else{
	    	    				sendRequest(handler, 7030, seq + "\u0003", true);
	    	    			}
	    	    			break;
	    	    		}

	    	    		case 9910:
							Toast.makeText(getApplicationContext(), "통신이 끊겼습니다. 잠시후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
							finish();
						break;

						case 9920:
								Toast.makeText(getApplicationContext(), ((String)msg.obj), Toast.LENGTH_LONG).show();
						break;
	    	    	}
            	}
   			catch (Exception e) {
   				CallManerState.Errorsend("1",e.toString(), null,false);
   			}
            }
	    	
        };
        if(settings.isLoading) {
        	progressDialog = ProgressDialog.show(this, "", "검색중..", true);
    	}
        titleView.setText(title);
        lastButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResultData(100);
				finish();
				overridePendingTransition(0, 0);
			}
		});
        nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResultData(200);
				finish();
				overridePendingTransition(0, 0);
			}
		});
        closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scaleRootView();

	}

	abstract class SeekBarTouchListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}
	class FontSizeListener extends SeekBarTouchListener {
		@Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {			 
			  contentView.setTextSize(COMPLEX_UNIT_PX,getSize(13 + progress));
        }
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Message msg = Message.obtain();  
		msg.what = 9999;
		msg.obj = "test";
		handler.sendMessage(msg);
	}

	@Override
	public void onStop() {
		super.onStop();
		
	}
	
	
	class JsBridge {

		public void showHTML(String html)
		{
		}

		@JavascriptInterface
		public void getHtml(String html) {
		}
	
	}
	
	@Override
	protected void setResultData(int result) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		
		bundle.putInt("data", result);
		bundle.putInt("position", position);
		
		intent.putExtras(bundle);
		
		setResult(RESULT_OK, intent);
	}

	@Override
	public void manerResume() {

	}

	@Override
	public void manerpush() {
		
	}
}
