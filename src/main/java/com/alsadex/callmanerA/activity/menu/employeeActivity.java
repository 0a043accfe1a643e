package com.alsadex.callmanerA.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.data.connection.ServerClient;
import com.alsadex.callmanerA.util.BlowfishCrypto;
import com.alsadex.callmanerA.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

public class employeeActivity extends MenuBaseActivity{

	private Button saveButton ;		// 저장 버튼	
	private View cameraView ;	
	private Camera camera;				// 카메라 장치
	
	private boolean capturing;			// capturing 상태 저장 플래그
	
	private ImageView capturedImageView ;		// 캡춰된 이미지를 표시하는 뷰
	private ImageView callNumberImage	;
	
	
	private View loadingView ;
	
	public Bitmap rotatedBMP = null;
	
	
	private int findFrontCameraId() {
		
	    int cameraId = -1;
	    int numberOfCameras = Camera.getNumberOfCameras();
	    for (int i = 0; i < numberOfCameras; i++) {
	        Camera.CameraInfo info = new Camera.CameraInfo();
	        Camera.getCameraInfo(i, info);
	        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
	            cameraId = i;
	            break;
	        }
	    }
	    return cameraId;
	}

	// 세로화면 회전
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (camera != null )
			{
				try {
					
					Camera.Parameters parameters = camera.getParameters();
					 camera.setParameters(parameters);
					  camera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) { 
			try 
			{
				int cameraID = employeeActivity.this.findFrontCameraId();
				camera = Camera.open(cameraID);
				
				if (camera != null)
				{
					camera.setDisplayOrientation(90);
					camera.setPreviewDisplay(holder);
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				camera.release();
			}

			camera = null;
		} 
	};
	
	// 셔터 버튼 클릭했을 때 처리를 위한 리스너.
	private OnClickListener shutterClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if (camera != null && capturing == false) 
			{
				camera.takePicture(shutterCallback, null, pictureCallback);
				capturing = true;
			}
		}
	};
	
	// 셔터 콜백객체.
	private ShutterCallback shutterCallback = new ShutterCallback() {
		
		@Override
		public void onShutter() {}
	};

	// 사진 저장을 위한 콜백 객체. 
	private PictureCallback pictureCallback = new PictureCallback() {
		
		@Override
		public void onPictureTaken(byte[] data, Camera camera) 
		{
			if (data != null) 
			{
				// 이미지를 가져오면 화면에 보여준다.
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = SAMPLE_SIZE;
				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				
				Bitmap thumbnailBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true);
				
				rotatedBMP = null;
				if(thumbnailBmp != null)
				{
					int width  = thumbnailBmp.getWidth();
					int height = thumbnailBmp.getHeight();
					
					// 2. 이미지 회전.
					Matrix matrix = new Matrix();
					matrix.postRotate(-90); 
					matrix.preScale(1, -1);
					
					// 3. 회전할 이미지를 매트릭스에 따라서 회전 / 이미지 생성.
					
					try {
						rotatedBMP = Bitmap.createBitmap(thumbnailBmp, 0,0, width, height, matrix, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				capturedImageView.setImageBitmap(rotatedBMP);
				camera.startPreview();
				
				
				capturedImageView.setVisibility(View.VISIBLE);
				surfaceView.setVisibility(View.GONE);
				
				
				// 사진촬영 완료 상태 설정.
				capturing = false;
				
			}
			
		}
	};
	
	// BMP 파일 헤더 저장을 위한 Class
	public class BitmapFileHeader 
	{
		short 	type;		    // 파일타입  2byte
		long  	size;			// 파일크기  4byte
		short 	reserved1;		// 무시	     2 byte
		short 	reserved2;		// 무시		 2 byte
		long 	offBits;		// 파일 시작에서부터 비트맵 데이터의 오프셋 4 byte
		
		public BitmapFileHeader()
		{}	
		public int sizeof()
		{
			return 14; 
		}
		
	}
	
	public class RgbQuad
	{
		char blue;
		char green;
		char red;
		char reserved;
		public RgbQuad()
		{}
		
		public int sizeof()
		{
			return 4;
		}
		
	}
	
	public class BitmapInfoHeader 
	{
		 long   headerSize  ; // sizeof(BITMAPINFOHEADER) 
		 long   width ; //비트맵 너비 (픽셀단위)    
	     long   height ; //비트맵 높이(픽셀단위) 
	     short  planes  ;// 비트플레인, 1로 설정 (?) 
	     short  bitCount ; // 픽셀당 비트 수 (1,4, 8, 16,24,32  까지)  
	     long   compression ; // 0 이면 비압축 1: RLE-8, 2: RLE 4 
	     long   imageSize ; //비트맵 데이터 크기 
	     long   xPelsPerMeter  ;//비트맵의 대상 디바이스의 가로방향 픽셀 해상도(픽셀/미터) 
	     long   yPelsPerMeter ; //비트맵의 대상 디바이스의 세로방향 픽셀 해상도(픽셀/미터) 
	     long   clrUsed ; //컬러 테이블의 색상 수 (0: [2^bitCount] 만큼 사용) 
	     long   clrImportant ; // 중요한 색상 수 (0: 모든 색이 중요함)
		
		public BitmapInfoHeader()
		{}
		public int sizeof()
		{
			return 40;
		}
	}
		
	public class BitmapInfo
	{
		BitmapInfoHeader	infoHeader;
		public RgbQuad []	bmiColors;
		
		public BitmapInfo()
		{
			infoHeader = new BitmapInfoHeader();
			bmiColors = new RgbQuad[2];
			bmiColors[0] = new RgbQuad();
			bmiColors[1] = new RgbQuad();
		}
		
		public int sizeof()
		{
			return (infoHeader.sizeof())
			+(0)
			+(bmiColors[0].sizeof())
			+(bmiColors[1].sizeof());
		}
		
	}
	
	BitmapFileHeader	fileHeader = new BitmapFileHeader();
	BitmapInfo			bitmapInfo = new BitmapInfo();
	private final int imageWidth = 160;
	private final int imageHeight = 160;

	protected void sendPacket(Handler phandler, 
							  int messageID, 
							  byte [] packet,
							  boolean appendVer)
	{	
		try {
			int pacLen = packet.length;
			CallData.getServicefn().send(messageID,packet,phandler);
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1",e.toString(), null, false);
		}
	}
	
	public static short unsigned16(short uInt) 
	{
		return (short)(uInt & (short)0xffff);  
	}
	
	public static long unsigned32(long uLong) 
	{
		return (uLong & 0xffffffffL);  
	}
	
	public byte getCharByType(long lData, int i)
	{
		return (byte)(lData>>(i*8));
	}
	
	public byte getCharByType(short shData, int i)
	{
		return (byte)(shData>>(i*8));
	}
	
	protected void initBitmapHeader()
	{
		// Bitmap인포해더 초기화.
		bitmapInfo.infoHeader.headerSize 	= bitmapInfo.infoHeader.sizeof();
		bitmapInfo.infoHeader.width 		= imageWidth;
		bitmapInfo.infoHeader.height		 	= imageHeight; 
		bitmapInfo.infoHeader.planes 		= 1;
		bitmapInfo.infoHeader.bitCount		= 1;
		bitmapInfo.infoHeader.compression	= 0;                
		bitmapInfo.infoHeader.imageSize     = imageWidth*imageHeight/8;
		bitmapInfo.infoHeader.xPelsPerMeter = 1000*1000; 
		bitmapInfo.infoHeader.yPelsPerMeter = 1000*1000 ;
		bitmapInfo.infoHeader.clrUsed       = 2; 
		bitmapInfo.infoHeader.clrImportant  = 2; 

		// RGB Color 초기화.
	    bitmapInfo.bmiColors[0].blue			= (char)0;
	    bitmapInfo.bmiColors[0].green			= (char)0;
	    bitmapInfo.bmiColors[0].red			= (char)0;
	    bitmapInfo.bmiColors[0].reserved		= (char)0;
	    
	    bitmapInfo.bmiColors[1].blue  		= (char)255;
	    bitmapInfo.bmiColors[1].green  		= (char)255;
	    bitmapInfo.bmiColors[1].red 		= (char)255;
	    bitmapInfo.bmiColors[1].reserved    = (char)0;
	    
	    
	    saveAndSendBitmap();
	}
	
	// 비트맵 저장 및 전송을 위한 함수.
	private void saveAndSendBitmap()
	{
		// 헤더 크기 init.
		fileHeader.size 	= fileHeader.sizeof()+bitmapInfo.sizeof()+bitmapInfo.infoHeader.imageSize;
		fileHeader.offBits	= fileHeader.sizeof()+bitmapInfo.sizeof();
		fileHeader.type 	= (short)(("BM".charAt(0)<<8) + "BM".charAt(1));
		fileHeader.reserved1 = 0;
		fileHeader.reserved2 = 0;

		// BMP 헤더 Full String 생성. (헤더 + 이미지 데이터 크기)
		byte [] charBMP = new byte[3262];

		charBMP[0] = getCharByType(fileHeader.type, 1);  	// 파일타입
		charBMP[1] = getCharByType(fileHeader.type, 0);
		
		long lData = 0;
		short shData = 0;
		
		lData = unsigned32((long)fileHeader.size);
		charBMP[2] = getCharByType(lData, 0);
		charBMP[3] = getCharByType(lData, 1);
		charBMP[4] = getCharByType(lData, 2);
		charBMP[5] = getCharByType(lData, 3);
		    	
		shData  = unsigned16((short)fileHeader.reserved1);
		charBMP[6] = getCharByType(shData, 0);
		charBMP[7] = getCharByType(shData, 1);
					
		shData  = unsigned16((short)fileHeader.reserved2);
		charBMP[8] = getCharByType(shData, 0);
		charBMP[9] = getCharByType(shData, 1);
		 
		lData = unsigned32(fileHeader.offBits);
		charBMP[10] = getCharByType(lData, 0);
		charBMP[11] = getCharByType(lData, 1);
		charBMP[12] = getCharByType(lData, 2);
		charBMP[13] = getCharByType(lData, 3);
		
		lData = unsigned32(bitmapInfo.infoHeader.headerSize);
		charBMP[14] = getCharByType(lData, 0);
		charBMP[15] = getCharByType(lData, 1);
		charBMP[16] = getCharByType(lData, 2);
		charBMP[17] = getCharByType(lData, 3);

		lData = unsigned32(bitmapInfo.infoHeader.width);
		charBMP[18] = getCharByType(lData, 0);
		charBMP[19] = getCharByType(lData, 1);
		charBMP[20] = getCharByType(lData, 2);
		charBMP[21] = getCharByType(lData, 3);
		
		lData = unsigned32(bitmapInfo.infoHeader.height);
		charBMP[22] = getCharByType(lData, 0);
		charBMP[23] = getCharByType(lData, 1);
		charBMP[24] = getCharByType(lData, 2);
		charBMP[25] = getCharByType(lData, 3);
		
		shData  = unsigned16((short)bitmapInfo.infoHeader.planes);
		charBMP[26] = getCharByType(shData, 0);
		charBMP[27] = getCharByType(shData, 1);
		 	    
		shData  = unsigned16((short)bitmapInfo.infoHeader.bitCount);
		charBMP[28] = getCharByType(shData, 0);
		charBMP[29] = getCharByType(shData, 1);
		
		lData = unsigned32(bitmapInfo.infoHeader.compression);
		charBMP[30] = getCharByType(lData, 0);
		charBMP[31] = getCharByType(lData, 1);
		charBMP[32] = getCharByType(lData, 2);
		charBMP[33] = getCharByType(lData, 3);
		
		lData = unsigned32(bitmapInfo.infoHeader.imageSize);
		charBMP[34] = getCharByType(lData, 0);
		charBMP[35] = getCharByType(lData, 1);
		charBMP[36] = getCharByType(lData, 2);
		charBMP[37] = getCharByType(lData, 3);
		
		lData = unsigned32(bitmapInfo.infoHeader.xPelsPerMeter);
		charBMP[38] = getCharByType(lData, 0);
		charBMP[39] = getCharByType(lData, 1);
		charBMP[40] = getCharByType(lData, 2);
		charBMP[41] = getCharByType(lData, 3);
		
		lData = unsigned32(bitmapInfo.infoHeader.yPelsPerMeter);
		charBMP[42] = getCharByType(lData, 0);
		charBMP[43] = getCharByType(lData, 1);
		charBMP[44] = getCharByType(lData, 2);
		charBMP[45] = getCharByType(lData, 3);
		
		lData = unsigned32(bitmapInfo.infoHeader.clrUsed);
		charBMP[46] = getCharByType(lData, 0);
		charBMP[47] = getCharByType(lData, 1);
		charBMP[48] = getCharByType(lData, 2);
		charBMP[49] = getCharByType(lData, 3);
		
		lData = unsigned32(bitmapInfo.infoHeader.clrImportant);
		charBMP[50] = getCharByType(lData, 0);
		charBMP[51] = getCharByType(lData, 1);
		charBMP[52] = getCharByType(lData, 2);
		charBMP[53] = getCharByType(lData, 3);
		    
		charBMP[54] = getCharByType(bitmapInfo.bmiColors[0].blue, 0);
		charBMP[55] = getCharByType(bitmapInfo.bmiColors[0].green, 0);
		charBMP[56] = getCharByType(bitmapInfo.bmiColors[0].red, 0);
		charBMP[57] = getCharByType(bitmapInfo.bmiColors[0].reserved, 0);
		    	  	    
		charBMP[58] = getCharByType(bitmapInfo.bmiColors[1].blue, 0);
		charBMP[59] = getCharByType(bitmapInfo.bmiColors[1].green, 0);
		charBMP[60] = getCharByType(bitmapInfo.bmiColors[1].red, 0);
		charBMP[61] = getCharByType(bitmapInfo.bmiColors[1].reserved, 0);

	
		// 이미지 파일 이름을 포함하는 배열
		byte [] arrayImageName = new byte[3271];
		int packetCount ;
		
		// 파일 이름을 byte[]로 변환한다.
		for(packetCount = 0 ; packetCount < fileBaseName.length() ; packetCount++ )
			arrayImageName[packetCount] = (byte)fileBaseName.charAt(packetCount);
		arrayImageName[packetCount++] = (byte)3;
		
		for(int i = packetCount ; i != packetCount+ charBMP.length; i++)
			arrayImageName[i] = charBMP[i-packetCount];
		
		
		// 비트맵 데이터를 생성한다.
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		// 압축포멧과 압축질.
		rotatedBMP.compress(Bitmap.CompressFormat.JPEG, 100, stream);

		final byte[] byteArray = stream.toByteArray(); 
		
		
		try
		{				
			
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			
			ByteBuffer b = ByteBuffer.allocate(byteArray.length+5+sdf.format(d).length());
			
			b.put(sdf.format(d).getBytes());
			b.put((byte)3);							    // 구분자..
			b.put(byteArray);
			b.put((byte)3);								// 구분자..
			b.flip();
			
			
			// 여기에 전송이 가능한 사이즈인지 확인해야 한다.
			
			int bitmapSize = byteArray.length;
			if(63000 >= byteArray.length)
				sendPacket(getmHandler(), 7902, b.array(), true);
			
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1",e.toString(), null, false);
		}
		
		// 파일에 byte[] 데이터 쓰기.
			
		try 
		{
			FileOutputStream fos = new FileOutputStream(new File("/sdcard/"+fileBaseName+".txt"));
			fos.write(byteArray);
			
			fos.close();
			
		} catch (FileNotFoundException e) {
			CallManerState.Errorsend("1",e.toString(), null, false);
			e.printStackTrace();
		} catch (IOException e) {
			CallManerState.Errorsend("1",e.toString(), null, false);
			e.printStackTrace();
		}		
	}
	
	
	
	
	public static String bytesToHexString(byte[] bytes)
	{
	    StringBuilder sb = new StringBuilder(bytes.length*2);
	    Formatter formatter = new Formatter(sb);
	    for(byte b : bytes)
	    {
	        formatter.format("%02x", b);
	    }
	    return sb.toString();
	}
	
	private String fileBaseName = "TESTSE";
	private static final int SAMPLE_SIZE = 2;
	private final int thumbWidth = 150;
	private final int thumbHeight = 150;
	
	private ViewGroup infoContainer ;
	public CallManerState CallData = CallManerState.getInstance();
	private Bitmap bitmap ;	
	

	private String phoneNumber = "";
	private long lastTime ; 
	private boolean ready = false;
	private String keyNumber = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empoyeeinfo);

		infoContainer = (ViewGroup)findViewById(R.id.tracks);
		keyNumber = CallData.keynumber();
		
		saveButton = (Button)findViewById(R.id.imagesave);
		cameraView = findViewById(R.id.cameraview); 
		
		saveButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(cameraView != null)
				{
					cameraView.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		capturedImageView = (ImageView) findViewById(R.id.image_view);
		callNumberImage = (ImageView) findViewById(R.id.callnumber);
		
		clearButton = (Button)findViewById(R.id.clear);
		exitButton = (Button)findViewById(R.id.exitt);
		sendButton = (Button)findViewById(R.id.sendimage);
		
		
		loadingView = findViewById(R.id.imgloding);
		
		clearButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				capturedImageView.setVisibility(View.GONE);
				surfaceView.setVisibility(View.VISIBLE);
			}
			
		});
		
		sendButton.setOnClickListener(new OnClickListener(){	
			@Override
			public void onClick(View arg0) {
				cameraView.setVisibility(View.GONE);
				if(rotatedBMP != null)
				{
					callNumberImage.setImageBitmap(rotatedBMP);
				}
				try{	
					initBitmapHeader();
				}catch(Exception e){
					e.printStackTrace();
					CallManerState.Errorsend("1",e.toString(), null, false);
				}
			}
			
		});
		
		exitButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				employeeActivity.this.finish();
			}
		
		});
		
		/*******************************************/
		//       													   Camera Settings 
		/*******************************************/
		
			surfaceView = (SurfaceView) findViewById(R.id.surface_view);
			SurfaceHolder holder = surfaceView.getHolder();
			holder.addCallback(surfaceCallback);			// Camera Object에 할당			

			// 서피스뷰 타입을 PUSH로 지정한다.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	        
			Button shutterButton = (Button) findViewById(R.id.shutter);
			shutterButton.setOnClickListener(shutterClickListener);

			sendMessage(9999, "" );
		
	}
	

	public void setAdujstFontSize(TextView _tv, float _baseFontSize, int _basePx, String _text) { 
		float scaledDensity = 
		_tv.getContext().getResources().getDisplayMetrics().density; 
		float fontSize = _baseFontSize * scaledDensity; 

		Paint tp = _tv.getPaint(); 
		tp.setTextSize(fontSize); 
		float width = tp.measureText(_text); 
		float basePx = _basePx;

		if (width > basePx) {
			while (width > basePx) { 
				fontSize -= 1; 
				tp.setTextSize(fontSize); 
				width = (int) tp.measureText(_text); 
			} 
			fontSize -= 0.5f;
		} else if (width < basePx) {
			while (width < basePx) { 
				fontSize += 1; 
				tp.setTextSize(fontSize); 
				width = (int) tp.measureText(_text); 
			} 
			fontSize -= 1; 
		}

		_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize / scaledDensity); 

	} 

	
	@Override
	public void resume() {}

	@Override
	public void pause() {}

	@Override
	public void stop() {}
	
	public void sendImage() {}
	
	@Override
	public void finish() {
		super.finish();
	}

	String employeeNumber = "";
	private Button clearButton = null;
	private Button exitButton = null;
	private Button sendButton = null;

	private SurfaceView surfaceView	= null;	
	
	public void loadimg(String img, String gubun) {
        Date date;
        
            date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
            String ntime = sdf.format(date);
            long  cntTime = System.currentTimeMillis();
            
                        
            ntime = ntime.toString() + gubun + (img.length() > 6 ? img.substring(0, 6) : img);
            ntime = BlowfishCrypto.encrypt(ntime);
            
            async(this,  getmHandler(), 12345, ntime, gubun);

    }
	
	public void async(Context context, Handler getmHandler, int i, String img, String gubun) {
        try {
            String url = "http://images.service.example:8080/cs/driver.jpg?";
            url += URLEncoder.encode(gubun+img,"UTF-8");
            new FileDownloader(context, getmHandler, i, false).exec(new URL(url));
        } catch (Exception e) {
        	e.printStackTrace();
        	
        }
    }	
	


	@Override
	public void message(Message msg) {
		String ord = (String)msg.obj;
		switch (msg.what) {

			case 12345 : {
				File file = new File("/sdcard/drive.jpg");
	
				if (file.exists()) {
					callNumberImage.setImageURI(Uri.fromFile(file));
				}
				loadingView.setVisibility(View.GONE);
			}
	
			break;
			
			
			case 9999 : { // 직원정보 요구 전송
				sendRequest(7400, "");
			}
			break;
			
			case 7400 : // 직원 정보.
			{
				String[] array = ord.split("\\\u0003");
	
				infoContainer.addView(childView(this, "소속지사", getData(array, 0)));
	
				// 전화번호는 버튼으로 추가함.
				View childView = childView(this, "상황실", phoneNumber = getData(array, 11));
	
				childView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent("android.intent.action.DIAL", Uri
								.parse("tel:" + phoneNumber));
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
					}
				});
	
				infoContainer.addView(childView);
	
				employeeNumber = getData(array, 1);
				infoContainer.addView(childView(this, "사번", employeeNumber));
				infoContainer.addView(childView(this, "이름", getData(array, 2)));
	
				String tmpStr = getData(array, 3);
	
				if (!tmpStr.equals("") && tmpStr.indexOf("(") > 0) {
					infoContainer.addView(childView(this, "가상 계좌", tmpStr.replace("(", "\n(")));
				}
	
				tmpStr = getData(array, 9);
	
				if (!tmpStr.equals("")) {
					int idx = tmpStr.indexOf("(");
					infoContainer.addView(childView(this, "가상 계좌", tmpStr.replace("(", "\n(")));
				}
	
				tmpStr = getData(array, 12);
	
				if (!tmpStr.equals("")) {
					int idx = tmpStr.indexOf("(");
					infoContainer.addView(childView(this, "가상 계좌", tmpStr.replace("(", "\n(")));
				}
	
				tmpStr = CommonUtil.convertstrMoneytoStr(getData(array, 4));
	
				infoContainer.addView(childView(this, "잔액", tmpStr));
				infoContainer.addView(childView(this, "상태", getData(array, 5)));
				infoContainer.addView(childView(this, "보험", getData(array, 8)));
				infoContainer.addView(childView(this, "기본시도", getData(array, 6)));
				infoContainer.addView(childView(this, "내위치", getData(array, 7)));
				tmpStr = getData(array, 10);
	
				if (tmpStr != null && !tmpStr.equals("") && !tmpStr.equals("-")) {
					keyNumber = tmpStr;
				}
				
				loadimg(employeeNumber, ServerClient.getInstance().employgubun);
			}
			break;
		}
	}
	
	
	
	public static String stringToHex(String base)
	 {
		String tmp = "";
		
	     String str = "";
	     for (int i = 0; i < base.length(); i++) 
	     {
	    	tmp = String.format("%02X", (int)base.charAt(i) );
	    	str += tmp;
	     }
	     return str;
	 }


}
