/*
 * Captures a finger-drawn signature and sends it through sendBytes as a 160 by 160, one-bit
 * Windows BMP, prefixed with the order seq. SignView records touches in a Path and, on each
 * redraw, also paints that path into its own backing bitmap, which is the image that gets sent.
 * submitSignature fills the header objects. writeSignature then serializes them, packs the scaled
 * pixels, sends the packet and writes the BMP bytes to /sdcard/<seq>.txt. SignView reloads that
 * file on the next open. resultHandler deletes it on a success reply; otherwise the dialogs offer
 * a resend or keep the file, listing seq in shared preferences.
 */
package com.alsadex.callmanerA.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OrderSignActivity extends ManerBaseActivity
{
	private Context context;
	private Button okButton; 
	private Button cancelButton;
	private Button closeButton;
	private View signContainer;
	private SignView signView = null;
	/**
	 * Reused on every send: submitSignature rewrites all of its fields before writeSignature reads
	 * them, so a resend produces the same header.
	 */
	BitmapData bitmapData = new BitmapData(); 
	BitmapFileHeader fileHeader = new BitmapFileHeader();
	/**
	 * Output size in pixels. sizeImage (3200) and the 3262-byte buffer in writeSignature are fixed
	 * for 160 by 160. The packing loop also needs a width that is a multiple of 8, so these values
	 * must change together.
	 */
	private final int signWidth = 160, signHeight = 160;
	private Bitmap scaledBitmap;
	private Handler resultHandler;
	private String seq;
	
	private static final int SIGN_REQUEST_CODE = 567;
	
	protected static final int DIALOG_RETRY_SEND = 10;
	private static final int DIALOG_KEEP_FILE = 11;
		
	@Override
	public void finish()
	{
		super.finish();
		// Clears the shown intent on every exit path: success, close, both dialogs and code 9910.
		CallManerState.getInstance().setshowintent(null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.cmordersign);
		this.context = this;
		Intent intent = getIntent();
		// seq names the saved file /sdcard/<seq>.txt and prefixes every packet. It must be read
		// before SignView is built, because the constructor loads that file.
		seq = intent.getStringExtra("seq");

		// 화면이 꺼지지 않도록 유지한다.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		okButton = (Button) findViewById(R.id.okOS);
		cancelButton = (Button) findViewById(R.id.cancelOS);
		signContainer = (View)findViewById(R.id.signVIew);
		closeButton = (Button)findViewById(R.id.closeOS);
		
		signView = new SignView(signContainer.getContext());
		// The drawing view is laid over the inflated layout using the placeholder's layout params,
		// not placed inside the placeholder.
		addContentView(signView, signContainer.getLayoutParams());
		
		signView.requestFocus();
		
		// Receives send results, with msg.what as the code and msg.obj as a String reply. Any
		// exception here, such as a null reply reaching startsWith, is only reported through
		// Errorsend.
		resultHandler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				String result;
				try
				{
					result = (String)msg.obj;
					switch (msg.what)
					{
						case 9920:	// 서버가 거절한 서명도 재전송/보관을 묻는다
						case 7901:
							// Success means only code 7901 with a reply that starts with the
							// expected prefix: the kept file is removed and the screen closes.
							// Code 9920 and any other 7901 reply show the server text, then the
							// resend dialog.
							if(msg.what == 7901 && result.startsWith("저장")){
								Toast.makeText(getApplicationContext(), "서버 저장이 완료 되었습니다.", Toast.LENGTH_SHORT).show();
								File file = new File("/sdcard/" + seq + ".txt");
								file.delete();
								
								// 성공하면 죽인다.
								finish();
							}else{
								new AlertDialog.Builder(context)
								.setTitle(getResources().getString(R.string.app_name) )
								.setMessage(result)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										showDialog(DIALOG_RETRY_SEND);
									}
								}).show();
							}	
							break;					
						// Closes without deleting /sdcard/<seq>.txt and without adding seq to the
						// kept list.
						case 9910:
							result = "통신이 끊켰습니다. 잠시후 다시 시도해 주세요.";
							Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
							finish();
							
							break;						
					}
				}
				catch (Exception e) 
				{
					CallManerState.Errorsend("1",e.toString(),null,false);
				}
			}
		};	

		okButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				submitSignature();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// Clears the drawing, including a signature reloaded from file, by rebuilding the
				// view's bitmap, path and paints.
				signView.reset(signContainer.getContext());
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				finish();
				// Zero animation ids close the screen without a transition.
				OrderSignActivity.this.overridePendingTransition(0,0);			
			}
		});
	}
		
	/**
	 * showDialog builds each dialog once per id through this method and reuses it afterwards.
	 * Neither dialog can be cancelled, so the user must choose resend, keep or delete.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		LayoutInflater inflater = LayoutInflater.from(this);

		switch (id) 
		{
		case DIALOG_RETRY_SEND:
			return new AlertDialog.Builder(this)
			.setMessage("서명 전송이 실패하였습니다. 재전송 하시겠습니까?")
			.setCancelable(false)
            .setPositiveButton("예", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                	// Repeats the whole submit path from the current drawing, including rewriting
                	// the file.
                	submitSignature();
                }
            })
            .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                	showDialog(DIALOG_KEEP_FILE);

                }
           }).create();
        case DIALOG_KEEP_FILE:
        	//파일이 서버에 저장되지 않았으므로 서명 파일을 보관 하시겠습니까? 하면 보관 아니면 삭제.
        	return new AlertDialog.Builder(this)
			.setMessage("전송 실패한 서명 파일은 다음 오더 완료 시에 다시 전송 하실수 있습니다. 전송 실패한 서명 파일을 계속 보관 하시겠습니까?")
			.setCancelable(false)
            .setPositiveButton("예", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                	// Appends seq and a '|' to seqlist in the signlist<appgubun> preferences, so
                	// "12|" becomes "12|34|". A seq that is already listed is appended again.
                	SharedPreferences pref = getSharedPreferences( "signlist"+settings.appgubun, MODE_PRIVATE);
					String previous = pref.getString("seqlist", "");
					
					SharedPreferences.Editor editor = getSharedPreferences( "signlist"+settings.appgubun, MODE_PRIVATE).edit();
					editor.putString("seqlist", previous+seq+"|"); 
					editor.commit();
					
					finish();
                }
            })
            .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                	// Deleting the file makes SignView start blank the next time this seq is
                	// opened.
                	File file = new File("/sdcard/" + seq + ".txt");
					file.delete();
                	
                	finish();
                }
           }).create();
		}

		return super.onCreateDialog(id);
	}
	
	
	

	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	
	/**
	 * 액티비티가 화면에 더 이상 보이지 않을때 호출된다. 
	 */
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void manerpush()
	{
		
	}

	@Override
	public void manerResume()
	{
		
	}
	
	/**
	 * Drawing surface. mBitmap is the image that writeSignature scales and sends, mCanvas draws
	 * into it, and mPath holds every stroke since creation or reset.
	 */
	public class SignView extends View
	{
	    /**
	     * Minimum movement in pixels, along either axis, before touchMove extends the path.
	     */
	    private static final float TOUCH_TOLERANCE = 4;
	    public Bitmap mBitmap;
	    public Canvas mCanvas;
	    public Path mPath;
	    public Paint   mBitmapPaint;
	    public Paint   mPaint;
	    private float touchX, touchY;
	    private int hasSavedImage = 0;
	  
	    public SignView(Context c)
	    {
	        super(c);
	        
	        String filename = "/sdcard/" + seq + ".txt";
	        
	        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	        
	        FileInputStream is = null;
	        
	        // Opening the stream only detects a missing file: FileNotFoundException selects a
	        // blank screen-sized bitmap instead of the saved image.
	        try {
	            is = new FileInputStream(filename);
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            
	            mBitmap = BitmapFactory.decodeFile(filename, options);
	            
	            // The saved image is 160 by 160, so it is stretched to the display size to line up
	            // with new strokes.
	            mBitmap = Bitmap.createScaledBitmap(mBitmap, display.getWidth(), display.getHeight(), true);
	          
	            // A value of 1 stops onDraw from whitening mBitmap, so the loaded signature stays
	            // under new strokes.
	            hasSavedImage = 1;
	        } catch (FileNotFoundException ex) {
	        	mBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
	        	hasSavedImage = 0;
			}
	       
	        mCanvas = new Canvas(mBitmap);
	        mPath = new Path();
	        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			
			//그리기 설정 초기화
	        mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeWidth(12);
	  
	    }
	
	    private void touchStart(float x, float y) {
	        mPath.moveTo(x, y);
	        touchX = x;
	        touchY = y;
	    }
	    private void touchMove(float x, float y) {
	        float dx = Math.abs(x - touchX);
	        float dy = Math.abs(y - touchY);
	        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
	            // Curves toward the midpoint of the last kept point and the new point, using the
	            // last point as control. From (10,10), a move to (12,13) is ignored and (10,10)
	            // stays the reference. A move to (16,10) adds a curve ending at (13,10) and makes
	            // (16,10) the reference.
	            mPath.quadTo(touchX, touchY, (x + touchX)/2, (y + touchY)/2);
	            touchX = x;
	            touchY = y;
	        }
	    }
	    /**
	     * The path is neither ended nor cleared on lift, so mPath keeps all strokes; each new
	     * stroke starts with moveTo in touchStart.
	     */
	    private void touchUp() {
	    }
	    
	
	    @Override
	    protected void onDraw(Canvas canvas)
	    {
	        // Screen rendering: white background, then the stored bitmap, then the current path.
	        canvas.drawColor(0xFFFFFFFF);
	      
	        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
	        canvas.drawPath(mPath,  mPaint);
	        
	        // The same path is then painted into mBitmap, which is what gets sent. Without a saved
	        // image, mBitmap is first filled white, so it holds exactly the background plus the
	        // strokes. With a saved image, paint builds up on top of the loaded picture.
	        if (hasSavedImage == 0) {
	        	mCanvas.drawColor(0xFFFFFFFF);
	        }
	        
	        mCanvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
	        
		    mCanvas.drawPath(mPath, mPaint);
	    }
	    
	    @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        super.onSizeChanged(w, h, oldw, oldh);
	    }
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event)
	    {
	        float x = event.getX();
	        float y = event.getY();
	        
	        switch (event.getAction()) 
	        {
	            case MotionEvent.ACTION_DOWN:
	                touchStart(x, y);
	                invalidate(); 
	                break;
	            case MotionEvent.ACTION_MOVE:
	                touchMove(x, y);
	                invalidate();
	                break;
	            case MotionEvent.ACTION_UP:
	                touchUp();
	                invalidate();
	                break;
	        }
	        // Returning true for every action keeps MOVE and UP events coming after DOWN.
	        return true;
	    }
	    
	    /**
	     * Rebuilds the same state as the constructor, but always blank, whatever file exists.
	     */
	    public void reset(Context c){
	   	 mBitmap = null;
	     mCanvas = null;
	     mPath = null;
		 mBitmapPaint = null;
		 mPaint = null;
		 
		 Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		 mBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
		 hasSavedImage = 0;
		 mCanvas = new Canvas(mBitmap);
		 mPath = new Path();
	     mBitmapPaint = new Paint(Paint.DITHER_FLAG);

	     mPaint = new Paint();
		 mPaint.setAntiAlias(true);
		 mPaint.setDither(true);
		 mPaint.setColor(Color.BLACK);
		 mPaint.setStyle(Paint.Style.STROKE);
		 mPaint.setStrokeJoin(Paint.Join.ROUND);
		 mPaint.setStrokeCap(Paint.Cap.ROUND);
		 mPaint.setStrokeWidth(12);
		 
		 invalidate();
		 requestFocus();
	
	    }   
	}
	
	/**
	 * Mirror of the BMP file header. sizeof gives its 14-byte on-disk size, not the in-memory size
	 * of these fields; writeSignature serializes each field by hand.
	 */
	public class BitmapFileHeader
	{
		short type;
		long size;
		short reserved1;
		short reserved2;
		long offset;
		
		public int sizeof()
		{
			return 14;
		}
	}
	
	public class BitmapInfoHeader
	{
		 long size;
		 long width;
		 long height;
		 short planes;
		 short bitCount;
		 long compression;
		 long sizeImage;
		 long xPelsPerMeter;
		 long yPelsPerMeter;
		 long clrUsed;
		 long clrImportant;
		 
		 public int sizeof()
		 {
			 return 40;
		 }
	}
	
	public class BitmapColor
	{
		char blue;
		char green; 
		char red;
		char reserved; 
		
		public int sizeof()
		{
			return 4;
		}
	}
	
	public class BitmapData
	{
		BitmapInfoHeader infoHeader = new BitmapInfoHeader();
		public BitmapColor[] bmiColors = {new BitmapColor(), new BitmapColor()};		
		
		/**
		 * Info header plus palette: 40 + 2 × 4 = 48 bytes.
		 */
		public int sizeof()
		{
			int length = 0;
			
			length += infoHeader.sizeof();
			
			for (int i = 0; i < bmiColors.length; i++)
			{
				length += bmiColors[i].sizeof();
			}
			
			return length;
		}

	}
		
	/**
	 * Returns the int to the caller as the "data" extra with RESULT_OK; it does not finish the
	 * activity.
	 */
	@Override
	protected void setResultData(int data)
	{
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("data", data);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);	// 결과처리
		
	}
	
	static public short unsigned16(short shortValue) 
	{
	   return (short) (shortValue & 0xffff);
	}
	
	/**
	 * Keeps only the low 32 bits as a non-negative long, so -1 becomes 4294967295.
	 */
	static public long unsigned32(long longValue) 
	{
	   return longValue & 0xffffffffL;
	}
	
	/**
	 * Returns byte number order of value, where 0 is the least significant byte. For 3262
	 * (0x0CBE), order 0 gives 0xBE and order 1 gives 0x0C. char arguments also land here, since
	 * char widens to long but not to short.
	 */
	public byte getCharByType(long value, int order)
	{
		return (byte)(value >> (order*8));
	}
	
	public byte getCharByType(short value, int order)
	{
		return (byte)(value >> (order*8));
	}
		
	/**
	 * Sets up an uncompressed 1-bit, two-colour, 160 by 160 bitmap. sizeImage 3200 is 160 rows of
	 * 20 bytes; 20 is a multiple of 4, so rows need no padding.
	 */
	protected void submitSignature()
	{
		bitmapData.infoHeader.size = bitmapData.infoHeader.sizeof();
		bitmapData.infoHeader.height = signHeight;
		bitmapData.infoHeader.width = signWidth;
		bitmapData.infoHeader.planes = 1;
		bitmapData.infoHeader.bitCount = 1;		
		bitmapData.infoHeader.compression = 0; //BI_RGB;		
		bitmapData.infoHeader.sizeImage = 3200;		
		bitmapData.infoHeader.xPelsPerMeter = 1000000;
		bitmapData.infoHeader.yPelsPerMeter = 1000000;
		bitmapData.infoHeader.clrUsed = 2;
		bitmapData.infoHeader.clrImportant = 2;
		
		// Index 0 is black and index 1 is white; writeSignature sets a bit to 1 only for a pure
		// white pixel.
		bitmapData.bmiColors[0].blue = 0;
		bitmapData.bmiColors[0].green = 0;
		bitmapData.bmiColors[0].red = 0;
		bitmapData.bmiColors[0].reserved = 0;
		
		bitmapData.bmiColors[1].blue = 255;
		bitmapData.bmiColors[1].green = 255;
		bitmapData.bmiColors[1].red = 255;
		bitmapData.bmiColors[1].reserved = 0;
		
		writeSignature(); 
	}
	
	private void writeSignature()
	{
		int len = 0;
		// 48 + 14 = 62, so pixels start right after the palette. The file size becomes 3200 + 62 =
		// 3262, the length of commond.
		int offBits = bitmapData.sizeof() + fileHeader.sizeof();
		
		String sig = "BM";
		// 'B' sits in the high byte and is written first below, giving "BM" in file order.
		fileHeader.type = (short)((short)((short)sig.charAt(0) << 8) + (short)sig.charAt(1));
		fileHeader.size = bitmapData.infoHeader.sizeImage + offBits;
		fileHeader.reserved1 = 0;
		fileHeader.reserved2 = 0;		
		fileHeader.offset = offBits;
		
		byte[] commond = new byte[3262];
		
		len = 0;		
		commond[len++] = getCharByType(fileHeader.type, 1);
		commond[len++] = getCharByType(fileHeader.type, 0);
		// Every other field is written least significant byte first, as BMP requires.
		commond[len++] = getCharByType(fileHeader.size, 0);
		commond[len++] = getCharByType(fileHeader.size, 1);
		commond[len++] = getCharByType(fileHeader.size, 2);
		commond[len++] = getCharByType(fileHeader.size, 3);
		commond[len++] = getCharByType(fileHeader.reserved1, 0);
		commond[len++] = getCharByType(fileHeader.reserved1, 1);
		commond[len++] = getCharByType(fileHeader.reserved2, 0);
		commond[len++] = getCharByType(fileHeader.reserved2, 1);
		commond[len++] = getCharByType(fileHeader.offset, 0);
		commond[len++] = getCharByType(fileHeader.offset, 1);
		commond[len++] = getCharByType(fileHeader.offset, 2);
		commond[len++] = getCharByType(fileHeader.offset, 3);
		
		commond[len++] = getCharByType(bitmapData.infoHeader.size, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.size, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.size, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.size, 3);
		commond[len++] = getCharByType(bitmapData.infoHeader.width, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.width, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.width, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.width, 3);
		commond[len++] = getCharByType(bitmapData.infoHeader.height, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.height, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.height, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.height, 3);
		commond[len++] = getCharByType(bitmapData.infoHeader.planes, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.planes, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.bitCount, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.bitCount, 1);		
		commond[len++] = getCharByType(bitmapData.infoHeader.compression, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.compression, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.compression, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.compression, 3);
		commond[len++] = getCharByType(bitmapData.infoHeader.sizeImage, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.sizeImage, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.sizeImage, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.sizeImage, 3);		
		commond[len++] = getCharByType(bitmapData.infoHeader.xPelsPerMeter, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.xPelsPerMeter, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.xPelsPerMeter, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.xPelsPerMeter, 3);
		commond[len++] = getCharByType(bitmapData.infoHeader.yPelsPerMeter, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.yPelsPerMeter, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.yPelsPerMeter, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.yPelsPerMeter, 3);
		commond[len++] = getCharByType(bitmapData.infoHeader.clrUsed, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.clrUsed, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.clrUsed, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.clrUsed, 3);		
		commond[len++] = getCharByType(bitmapData.infoHeader.clrImportant, 0);
		commond[len++] = getCharByType(bitmapData.infoHeader.clrImportant, 1);
		commond[len++] = getCharByType(bitmapData.infoHeader.clrImportant, 2);
		commond[len++] = getCharByType(bitmapData.infoHeader.clrImportant, 3);
		
		// One byte per channel for each palette entry; 255 truncates to 0xFF.
		commond[len++] = getCharByType(bitmapData.bmiColors[0].blue, 0);
		commond[len++] = getCharByType(bitmapData.bmiColors[0].green, 0);
		commond[len++] = getCharByType(bitmapData.bmiColors[0].red, 0);		
		commond[len++] = getCharByType(bitmapData.bmiColors[0].reserved, 0);
		commond[len++] = getCharByType(bitmapData.bmiColors[1].blue, 0);
		commond[len++] = getCharByType(bitmapData.bmiColors[1].green, 0);
		commond[len++] = getCharByType(bitmapData.bmiColors[1].red, 0);		
		commond[len++] = getCharByType(bitmapData.bmiColors[1].reserved, 0);
		
		// Filtered scaling leaves gray edges. Only pixels exactly equal to Color.WHITE become 1;
		// any other pixel uses palette entry 0.
		scaledBitmap = Bitmap.createScaledBitmap(signView.mBitmap, signWidth, signHeight, true);						
		// Rows run from bottom to top, because a positive BMP height stores the bottom row first.
		for (int y = signHeight-1; y >= 0; --y)
		{
			// Packs 8 pixels per byte, with the leftmost pixel in the highest bit. White, black,
			// then six whites gives 0xBF.
			for (int x = 0; x < signWidth; x += 8)
			{
				int color = 0;
				color = (((scaledBitmap.getPixel(x+0, y) == Color.WHITE ? 1 : 0 ) * 1) << 1);
				color += (((scaledBitmap.getPixel(x+1, y) == Color.WHITE ? 1 : 0 ) * 1));
				color = (color << 1);
				color += (((scaledBitmap.getPixel(x+2, y) == Color.WHITE ? 1 : 0 ) * 1));
				color = (color << 1);
				color += (((scaledBitmap.getPixel(x+3, y) == Color.WHITE ? 1 : 0 ) * 1));
				color = (color << 1);
				color += (((scaledBitmap.getPixel(x+4, y) == Color.WHITE ? 1 : 0 ) * 1));
				color = (color << 1);
				color += (((scaledBitmap.getPixel(x+5, y) == Color.WHITE ? 1 : 0 ) * 1));
				color = (color << 1);
				color += (((scaledBitmap.getPixel(x+6, y) == Color.WHITE ? 1 : 0 ) * 1));
				color = (color << 1);
				color += (((scaledBitmap.getPixel(x+7, y) == Color.WHITE ? 1 : 0 ) * 1));
				commond[len++] = (byte)color;				
			}
		}
		
		// Packet layout: seq bytes, a byte of 3, then the 3262 BMP bytes. The 9 spare bytes fit a
		// seq of up to 8 chars, and any unused tail stays zero. Each char keeps only its low 8
		// bits.
		byte[] command = new byte[commond.length+9];
		
		int index = 0;
		for (index = 0; index < seq.length(); index++)
		{
			command[index] = (byte)seq.charAt(index);
		}
		
		command[index++] = 3;
		
		// Copies the BMP bytes to start at offset seq.length() + 1.
		for (int i = index; i != commond.length + index; i++) 
		{				
			command[i] = commond[i - index];
		}
		
		try 
		{
			// A send error thrown here is only reported; the file below is still written.
			sendBytes(resultHandler, 7901, command, true);
		}catch (Exception ex)
		{
			ex.printStackTrace();
			CallManerState.Errorsend("1",ex.toString(),null,false);
		}
		
		// 재시도 전송 실패한 파일을 보관 하기 위해서.
		try {
            // Only the BMP bytes are saved, without the seq prefix, so SignView can decode the
            // file as an image later.
            FileOutputStream fOut = new FileOutputStream(new File("/sdcard/" + seq + ".txt"));
        	fOut.write(commond);
        	fOut.close();
        } catch (FileNotFoundException ex) {
        	CallManerState.Errorsend("1",ex.toString(),null,false);
			ex.printStackTrace();
		} catch (IOException ex) {
			CallManerState.Errorsend("1",ex.toString(),null,false);
			ex.printStackTrace();
		}
	}
}
