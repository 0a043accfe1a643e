package com.alsadex.callmanerA.activity.order;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.menu.accidentActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 오더 오류 내용과 이미지 전송 화면
 */
public class OrderERRActivity_sub extends ManerBaseActivity {
    private static final int       DIALOG_PROGRESS    = 9992;
    private static final int       DIALOG_PROGRESS_9993 = 9993;
    private static final int       DIALOG_PROGRESS_ = 17;
	private Button okButton;
	private Button cancelButton;
	private Button closeButton;
	private ViewGroup tracksLayout;
	private String startAddr = "";
	private String endAddr = "";
	public EditText erredit = null;
	protected static final int MAX_IMAGES = 10;
	private static final int                      REASON_NOVENDOR    = 11;
	private String                       seqNo;
    List<String> imagePaths = new ArrayList<String>();
    private Context context = null;
    HashMap<String, ImageItem> imageItems = new HashMap<String, ImageItem>();
    TextView textSizeView = null;
    final int maxTextLength = 100;
    public int img_cnt = 0;
    private View signView;
    private Bitmap pendingBitmap;
    int bytesRead = 0;
    int totalSent = 0;
    int bufferSize = 16*1024;
    String[] pathParts = null;
    String fileName = "";
    FileInputStream  fileStream = null;
    String currentPath = "";
    int 		sentIndex = 0;
    MessageDigest md5	= null;
    TextView pictureCountView = null;
    ProgressBar progressBar;
    TextView progressText;
    TextView titleView = null;
    /**
     * 선택된 이미지 항목
     *
     */
    public class ImageItem {
    	String path = "";
    	boolean loaded = false;
    	public ImageItem( final String path  ) {
    		this.path = path;
    		this.loaded = false;
    	}
    }
    
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
            	switch( msg.what) {
            	case 9910: // 통신 실패
            		Toast.makeText(getApplicationContext(),    "통신이 끊겼습니다. 잠시후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
					OrderERRActivity_sub.this.finish();
            		break;

            	case 7841: {  //이미지 전송  
            		sendimgsub();
        		}
        		break;
            	
            	case 7943:  // 이미지 전송 시작
            		sendImsgetest();
            		
            		break;            		
            	case 18:
            		if(  msg.obj instanceof View )
            			tracksLayout.addView ((View )msg.obj);
            	    break;
            	case 117:
            	    dismissDialog(DIALOG_PROGRESS_);
            	    break;
            	case 17:
            	    showDialog(DIALOG_PROGRESS_);
            	    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadingImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
            	    break;
            	}
            	
            } catch( Exception e ) {
            	CallManerState.Errorsend("1", e.toString(), null,false);
            }
        }
    };
	
	
	@Override
	public void manerResume() {

	}

	@Override
	public void manerpush() {

	}

	
	public View childView(Context context, Bitmap bm, final String path) {
	    LinearLayout ll = (LinearLayout) ((LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
	            R.layout.action_item_image, null);
	    ImageView imageView = (ImageView) ll.findViewById(R.id.title);
	    imageView.setImageBitmap(bm);
	    Button remove = (Button) ll.findViewById(R.id.removeimg);
	    final String saved = imagePaths.get(imagePaths.size() - 1);
	    ll.setTag(path);
	    remove.setTag(ll);
	    remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                View childLayout = null;
                if ( obj instanceof View ) {
                    childLayout = (View) obj;
                    String p = (String) childLayout.getTag();
                    if ( imageItems.size() > 0  ) {
                        Iterator<String>iterator = imageItems.keySet().iterator();
                        while ( iterator.hasNext() ) {
                            String key = iterator.next();
                            if ( p.equals(key)) {
                                imageItems.remove(key);
                                imagePaths.remove(saved);
                                break;
                            }
                        }
                        if (childLayout!=null)
                            tracksLayout.removeView(childLayout);
                        pictureCountView.setText(""+imageItems.size() + " / " + MAX_IMAGES );
                        if ( imageItems.size() > 0 ) {
                            okButton.setEnabled(true);
                            okButton.setTextColor(Color.BLACK);
                        }
                        return;
                    }
                }
            }
        });
	    return ll;
	}
	/**
	 * 이미지로딩.   
	 */
	public void loadingImage(){
	    try {
	        if ( imageItems != null && imageItems.size() >0  ) {
	            Iterator<String>iterator = imageItems.keySet().iterator();
	            while ( iterator.hasNext() ) {
	                String path = (String) iterator.next();
	                if ( imageItems.get(path).loaded )
	                    continue;
	                imageItems.get(path).loaded = true;
	                Bitmap bitmap = BitmapFactory.decodeFile(path);
	                if ( bitmap == null )
	                    continue;
	                
	                ExifInterface exif = new ExifInterface(path);
	                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	                int rotate = exifOrientationToDegrees(orientation);
	                bitmap =  rotate(bitmap, rotate);
	                int savedCount = imagePaths.size();
	                this.saveBitmaptoJpeg(bitmap, "callmanerimage", "img_" + img_cnt++);
	                if ( imagePaths.size() == savedCount )
	                    continue;
	                View childLayout = this.childView(context, bitmap, path);
	                Message msg = new Message();
	                msg.obj =  childLayout;
	                msg.what = 18;
	                this.handler.sendMessage(msg);
	            }
	            Message msg = new Message();
	            msg.obj = "";
	            msg.what = 117;
	            this.handler.sendMessage(msg);
	        }
	    } catch(Exception e ) {
	        e.printStackTrace();
	    }
	}
	
	/*
     * 갤러리에서 선택한 이미지 처리
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        if ( requestCode == 100 && resultCode == RESULT_OK ) {
        	try {
        		Message msg = Message.obtain();
                msg.what = 17;
                msg.obj = "";
                this.handler.sendMessage(msg);
	        	if ( data.getClipData() != null ) {
	        		ClipData clipdata = (ClipData)data.getClipData(); // 다중처리
	        		for(  int i = 0 ; i < clipdata.getItemCount(); i++ ){ 
                        String path =  getPath(this, clipdata.getItemAt(i).getUri() );
                        if ( imageItems.get(path) ==  null ) {
                            if ( imageItems.size() < MAX_IMAGES )    
                                imageItems.put(path, new ImageItem(path));
                        }
                    }
	        	} else {
                    String path =  getPath(this, data.getData() );
                    if ( imageItems.get(path) ==  null ) {
                        if ( imageItems.size() < MAX_IMAGES )    
                            imageItems.put(path, new ImageItem(path));
                    }
	        		
	        	}
	        	if ( imageItems.size() > 0 )
	        	    pictureCountView.setText(""+imageItems.size() + " / " + MAX_IMAGES );
	        		
        	} catch( Exception e ) {
        		e.printStackTrace();
        	}
        }
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmordererr);
		context = this;
		Intent i = getIntent();
		seqNo = i.getStringExtra("seq");
		startAddr = i.getStringExtra("startaddr");
		endAddr = i.getStringExtra("endaddr");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		okButton = (Button)findViewById(R.id.okOS);
		cancelButton =  (Button)findViewById(R.id.cancelOS);
		signView  = findViewById(R.id.signVIew);
		closeButton =  (Button)findViewById(R.id.closeOS);
		TextView t = (TextView)findViewById(R.id.titleval);
		t.setText(startAddr);
		TextView t1 = (TextView)findViewById(R.id.titleval1);
		t1.setText(endAddr);
		tracksLayout =  (ViewGroup)findViewById(R.id.tracks);
		erredit = (EditText)findViewById(R.id.erredit);
		
		okButton.setTextColor(Color.BLACK);
		
		textSizeView = (TextView)findViewById(R.id.textsize);
		pictureCountView = (TextView)findViewById(R.id.picturesize);
		erredit.addTextChangedListener(new TextWatcher(){
		    String str;
			@Override
			public void beforeTextChanged(CharSequence s, int st, int c, int a) {
				this.str  = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int st, int b, int c) {
				textSizeView.setText(""+ s.length() + "/" + maxTextLength);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderERRActivity_sub.this.showDialog(DIALOG_PROGRESS);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT); 
                OrderERRActivity_sub.this.startActivityForResult(intent, 100);

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderERRActivity_sub.this.finish();
				OrderERRActivity_sub.this.overridePendingTransition(0, 0);
			}
		});
	}
	   
    public void saveBitmaptoJpeg(Bitmap bitmap, String folder, String name){
        String ex_storage =Environment.getExternalStorageDirectory().getAbsolutePath();
        // Get Absolute Path in External Sdcard
        String tMyDirStr = "/" + folder + "/";
        String fileName = name+".jpg";

        String foler_name = ex_storage + tMyDirStr;
        try{
            File file = new File(foler_name);
            if( !file.isDirectory()){
                file.mkdirs();
            }

            FileOutputStream out = new FileOutputStream(foler_name +fileName );
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.close();
            imagePaths.add(foler_name +fileName);
            
        }catch(IOException e ){    }
    }
    @Override
    public void finish() {
        super.finisha();
    }

	@Override
	protected void setResultData(int result) {
			Bundle b = new Bundle();
			Intent i = new Intent();
			b.putInt("data", result);// 결과 값
			i.putExtras(b);
			setResult(RESULT_OK, i);
	}
     
	public void onStop() {
        super.onStop();
    }
    public void onPause() {
        super.onPause();
    }
	
	public void setnData(){
	    StringBuffer sb = new StringBuffer();
	    sb.append(seqNo);
        sb.append((char)0x3);
        sb.append(erredit.getText().toString());
        sb.append((char)0x3);
        int count = imagePaths.size();
        sb.append(String.valueOf(count));
        sb.append((char)0x3);
        for( int i = 0 ; i < count; i++ ) {
            String  fileName2[] = imagePaths.get(i).toString().split("\\/");
            if ( fileName2 != null &&  fileName2.length > 0 ) {
                sb.append(fileName2[fileName2.length - 1]);
                sb.append((char)0x3); 
            }
        }
        try {
            sendBytes(handler, 7843,  sb.toString().getBytes("EUC-KR"),  true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
	}
	
	public void sendImsgetest() {
	    int count = this.imagePaths.size();
	    if (  count > sentIndex ) {
	        currentPath = this.imagePaths.get(sentIndex++);
	        titleView.setText (""+sentIndex + " / " + this.imagePaths.size() + "사진 전송중 " );
	        pathParts = currentPath.toString().split("\\/");
	        md5		= null;
	        try {
	            md5	= MessageDigest.getInstance("MD5");
	            if (pathParts!=null && pathParts.length > 0 ) {
	                fileName = pathParts[pathParts.length - 1];
	            }
	            File file = new File( currentPath );
	            fileStream = new FileInputStream( file );
	            //file.length 사이즈 만큼 바이트로 교체
	            progressBar.setMax((int)file.length());
	            progressBar.setProgress(0);
	            // 이미지 전송 명령  .
	            byte[] byteArr = new byte[  bufferSize ];
	            if ( (bytesRead = fileStream.read(byteArr)) != -1) {
	                StringBuffer sb = new StringBuffer();
	                sb.append(seqNo);
	                sb.append((char)0x3);
	                sb.append(fileName);
	                sb.append((char)0x3);
	                sb.append(totalSent);
	                sb.append((char)0x3);
	                
	                int scLength	  =	sb.toString().length();
	                byte bf[] = new byte[ bytesRead + scLength + 1 ];
	                System.arraycopy(sb.toString().getBytes("EUC-KR"), 0, bf, 0, scLength);
	                for ( int y = 0 ; y < bytesRead ; y ++ ) {
	                    bf[scLength + y] = byteArr[y];
	                }
	                bf[scLength + bytesRead] = 0x3;
	                md5.update		(byteArr, 0, bytesRead);
	                if ( bytesRead > 0) 
	                    CallData.getServicefn().send(7841, bf, handler);
	                totalSent      +=	bytesRead;
	                if ( progressBar != null )
	                    progressBar.setProgress(totalSent);
	                if ( progressText != null && progressBar != null ) 
	                    progressText.setText(""+totalSent + "/" + progressBar.getMax());
	            }
	        } catch ( Exception e){
	            e.printStackTrace();
	        }
	        
	    } else {
	        this.setnData();
	        this.removeDialog( DIALOG_PROGRESS );
	        this.sentIndex = 0;
	        this.showDialog(DIALOG_PROGRESS_9993);
	    }
	}
	public void sendImsgetesta() {
	    int count = this.imagePaths.size();
	    this.setnData();
	    for( int i = 0 ; i < count; i++ ) {
	        String path = this.imagePaths.get(i);
	        try {
	            DataInputStream is = new DataInputStream(new FileInputStream(path));
	            String fileName2[] = path.toString().split("\\/");
	            String fileName = "";
	            if ( fileName2  != null  &&   fileName2.length > 0 )
	                fileName  = fileName2[fileName2.length - 1];
	            String folder =Environment.getExternalStorageDirectory().getAbsolutePath() +"/callmanerimage/";
	            File file = new File(path);
	            // Read file and return data
	            FileInputStream  fis = new FileInputStream( file );
	            InputStreamReader read = new InputStreamReader(fis, "EUC-KR");
	            char[] strBuffer = new char[ bufferSize ];
	            int read1 = -1;
	            int sentBytes = 0;
	            while ( (read1 = read.read(strBuffer)) != -1) {
	                StringBuffer sb = new StringBuffer();
                    sb.append(seqNo);
                    sb.append((char)0x3);
                    sb.append(fileName);
                    sb.append((char)0x3);
                    sb.append(sentBytes);
                    sb.append((char)0x3);
                    int scLength    =   sb.toString().length();
                    byte bt[] = new byte[ scLength  +  read1];
                    System.arraycopy(sb.toString().getBytes("EUC-KR"), 0, bt, 0, scLength);
                    for ( int y = 0; y < read1; y++  ) {
                        bt[ scLength  +  y ] = (byte)(strBuffer[y] & 0xff);
                    }
                    byte arr[ ] = this.toEucKrBytes(strBuffer);
                    if ( read1 > 0) 
                        CallData.getServicefn().send(7841, bt, handler);
                    sentBytes += read1;
	            }
	            // 이미지 전송 명령  .
	            read.close();
	            fis.close();
	            StringBuffer sb = new StringBuffer();
                sb.append(seqNo);
                sb.append((char)0x3);
                sb.append(fileName);
                sb.append((char)0x3);
                sb.append(encodeBase64(this.fileToMD5(path).getBytes()));
                sb.append((char)0x3);
	        } catch (Exception e1) {
	            e1.printStackTrace();
	        }
	    }
	    this.setnData();
	}
	public void sendimgsub() {
	    byte[] byteArr = new byte[  bufferSize ];
        try {
            if ( (bytesRead = fileStream.read(byteArr)) != -1) {
                StringBuffer sb = new StringBuffer();
                sb.append(seqNo);
                sb.append((char)0x3);
                sb.append(fileName);
                sb.append((char)0x3);
                sb.append(totalSent);
                sb.append((char)0x3);
                int scLength      =   sb.toString().length();
                byte bf[] = new byte[ bytesRead + scLength + 1];
                System.arraycopy(sb.toString().getBytes("EUC-KR"), 0, bf, 0, scLength);
                for ( int y = 0 ; y < bytesRead ; y ++ ) {
                    bf[scLength + y] = byteArr[y];
                }
                bf[scLength + bytesRead] = 0x3;
                if ( bytesRead > 0) 
                    CallData.getServicefn().send(7841, bf, handler);
                totalSent      +=  bytesRead;
                md5.update      (byteArr, 0, bytesRead);
                if ( progressBar != null )
                    progressBar.setProgress(totalSent);
                if ( progressText != null && progressBar != null ) 
                    progressText.setText(""+totalSent + "/" + progressBar.getMax());
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(seqNo);
                sb.append((char)0x3);
                sb.append(fileName);
                sb.append((char)0x3);
                md5.digest();
                sb.append(getFileHash(currentPath));
                sb.append((char)0x3);
                CallData.getServicefn().send(7842, sb.toString().getBytes(), handler);
                fileStream.close();
                this.totalSent = 0;
                // 다음파일로. 
                this.sendImsgetest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    public static byte[] encodeBase64(byte[] binaryData) {
    	byte[] mybas64byte = null;
        try {
            Class<?> base64 = Class.forName("org.apache.commons.codec.binary.Base64");
            Method getbase64 = base64.getMethod("encodeBase64", byte[].class);
            mybas64byte = (byte[]) getbase64.invoke(base64, new Object[]{binaryData});
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return mybas64byte ;
    }
    public String fileToMD5(String filePath) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            byte [] md5Bytes = digest.digest();
            return toHexString( Base64.encode(md5Bytes , 0 ) );

        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {    }
            }
        }
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater  inflater = LayoutInflater.from(this);
		Dialog dialog = null;
		WindowManager.LayoutParams lp = null;
	    switch (id) {
	    case DIALOG_PROGRESS_:
            return createProgressDialog(context,  "로딩 중입니다.." );
	    case DIALOG_PROGRESS:
	    	dialog = new Dialog(this, R.style.Dialog);
            View popupView  = inflater.inflate( R.layout.alert_dialog_text_check_progress, null);
            progressBar = (ProgressBar)popupView.findViewById( R.id.ID_PGB_RCVPER);
            progressText = (TextView)popupView.findViewById(R.id.title_sub);
            dialog.setContentView( popupView );
            titleView = (TextView)popupView.findViewById(R.id.title);
            titleView.setText(""+imagePaths.size() + "장 선택" );
            lp = dialog.getWindow().getAttributes();
            lp.x = 0;
            lp. y=-20;
            View bt12 = popupView.findViewById( R.id.popbtn1 );
            bt12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderERRActivity_sub.this.removeDialog(DIALOG_PROGRESS);
                }
            });
            bt12 = popupView.findViewById( R.id.popbtn2 );
            bt12.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Message msg = Message.obtain();
                    msg.what = 7943;
                    msg.obj = "";
                    handler.sendMessage(msg);
               }
            });
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setGravity(Gravity.CENTER);
            return dialog;
	    case DIALOG_PROGRESS_9993:
            dialog = new Dialog(this, R.style.Dialog);
            View popupView1  = inflater.inflate( R.layout.alert_dialog_text_check_move, null);
            dialog.setContentView( popupView1 );
            lp = dialog.getWindow().getAttributes();
            lp.x = 0;
            lp. y=-20;
            View bt = popupView1.findViewById( R.id.popbtn1 );
            bt.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   OrderERRActivity_sub.this.removeDialog( DIALOG_PROGRESS_9993 );
                   Intent i = new Intent(AActivity.m_Con, accidentActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    OrderERRActivity_sub.this.startActivity(i);
                    OrderERRActivity_sub.this.finish();
               }
            });
            bt = popupView1.findViewById( R.id.popbtn2 );
            bt.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   OrderERRActivity_sub.this.removeDialog( DIALOG_PROGRESS_9993 );
                   OrderERRActivity_sub.this.finish();
               }
            });
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setGravity(Gravity.CENTER);
            
            return dialog;
		default:
			return super.onCreateDialog(id);
	    }
	}
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    
    public String getPaths(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, 
                null, null, null);
        if (cursor == null) 
            return null;
        int column_index = 
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s=cursor.getString(column_index); 
        cursor.close(); 
        return s;
    
    }
    private String logMediaColumns(Uri imageUri) {
        getPaths(imageUri);  
        Uri curUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; 
        Cursor cursor = getContentResolver().query(curUri,
                null, 
                null, 
                null, 
                null);
        cursor.moveToFirst();
        for(int i=0; i<cursor.getCount(); ++i) {
            for(String s : cursor.getColumnNames()) {
                Log.d("", s+"=" + 
                        cursor.getString
                            (cursor.getColumnIndexOrThrow(s)));
            }
            cursor.moveToNext();
        }
        return "";
    }
    public String getPathFromUri(Uri uri) {
        ContentResolver cr = this.getContentResolver();
        Cursor c = cr.query(uri, null, null, null, null);
        c.moveToNext();
        String path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
        c.close();
        return path;
    }
    public String getPathFromUris(Uri uri) {
        ContentResolver cr = this.getContentResolver();
        Cursor c = cr.query(uri, null, null, null, null);
        c.moveToNext();
        String path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
        c.close();
        return path;
    }
    public String getRealImagePatha( Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString( column_index );
        return s.substring(5);
    }
    public byte binaryStringToByte(String s) {
		byte ret = 0, total = 0;
		for (int i = 0; i < 8; ++i) {
			ret = (s.charAt(7 - i) == '1') ? (byte) (1 << i) : 0;
			total = (byte) (ret | total);
		}
		return total;
	}
    public byte[] binaryStringToByteArray(String s) {
		int count = s.length() / 8;
		byte[] b = new byte[count];
		for (int i = 1; i <= count; ++i) {
			String t = s.substring((i - 1) * 8, i * 8);
			b[i - 1] = binaryStringToByte(t);
		}
		return b;
	}
    public String byteArrayToBinaryString(byte[] b) {
		StringBuilder sbu = new StringBuilder();
		for (int i = 0; i < b.length; ++i) {
			sbu.append(byteToBinaryString(b[i]));
		}
		return sbu.toString();
	}
    public String byteToBinaryString(byte n) {
		StringBuilder sbu = new StringBuilder("00000000");
		for (int i = 0; i < 8; ++i) {
			if ((n >> i & 1) > 0) {
				sbu.setCharAt(7 - i, '1');
			}
		}
		return sbu.toString();
	}

    private byte[] toEucKrBytes(char[] cbuf) {
    	 CharBuffer cb = CharBuffer.wrap(cbuf);
    	 ByteBuffer bb = Charset.forName("EUC-KR").encode(cb);
    	 byte[] b  = Arrays.copyOfRange(bb.array(), bb.position(), bb.limit());
    	 Arrays.fill(cb.array(), '\u0000'); // clear sensitive data
    	 Arrays.fill(bb.array(), (byte) 0); // clear sensitive data
    	 return b;
    }

        
	public byte[] getBinary(String path)  {
		byte[] image_data = null;
		try {
			// 이미지 불러와서. 
			File file = new File(path);
	    	FileInputStream fis = new FileInputStream(file);
	    	InputStreamReader read = new InputStreamReader(fis, "EUC-KR");
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	Writer writer = new OutputStreamWriter(baos, "EUC-KR");
	    	char[] strBuffer = new char[(int) file.length()];
	        int read1 = -1;
	        while ( (read1 = read.read(strBuffer)) != -1) {
	            writer.write(strBuffer, 0, read1);
	        }
	    	image_data =writer.toString().getBytes("EUC-KR");
	    	baos.close();
	    	fis.close();
	    	
	    } catch( Exception e ) {
	    	e.printStackTrace();
	    }
		return image_data;
	}
	
	public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static String getDataColumn(Context context, Uri uri, String selection,
            String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
	public static byte[] getBinary(String filePath, String fileName){
	    
	    byte[] image_data = null;
		
	    try{
	    	File file = new File(filePath+fileName);
	    	FileInputStream fis = new FileInputStream(file);
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	byte[] b = new byte[(int) file.length()];
	    	int readLeng;
	    	
	    	while((readLeng = fis.read(b)) != -1){
	    		baos.write(b, 0, readLeng);
	    	}
	    	
	    image_data = baos.toByteArray();
	    baos.close();
	    fis.close();
	    
	    } catch(Exception e){
	    	e.printStackTrace();
	    }
	    
		return image_data;
	
	}
	 
	private String toHexString(byte[] ba) {
	    String res = "";

	    for (int i = 0; i < ba.length; i++)
	        res += Integer.toString((ba[i] & 0xff) + 256, 16).substring(1);

	    return res.toUpperCase();
	}
	public int exifOrientationToDegrees(int exifOrientation) {
	    if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
	        return 90;
	    } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
	        return 180;
	    } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
	        return 270;
	    }
	    return 0;
	}
    protected ProgressDialog createProgressDialog(Context mContext, String message) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        return dialog;
    }
    public  String getPath(final Context context, final Uri uri){
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        Uri contentUri = null;
        // DocumentProvider
        if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                return getDataColumn(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)),
                        null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[] {
                            split[1]
                });
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        
        return null;
    }
    public static String getMd5OfFile(String filePath){
        String returnVal = "";
        try   {
            InputStream   input   =   new   FileInputStream(filePath); 
            byte[]   buffer   =   new   byte[1024]; 
            MessageDigest   md5   =   MessageDigest.getInstance("MD5"); 
            
            int   numRead   =   0; 
            while   (numRead   !=   -1)   { 
                numRead   =   input.read(buffer); 
                if   (numRead   >   0) 
                    md5.update(buffer,   0,   numRead); 
            } 
            input.close(); 
            byte   [] m   =   md5.digest(); 
            for(int i = 0 ; i < m.length ; i++)
            {
                String tmp = Integer.toString((m[i] & 0xff) + 0x100, 16).substring(1);
                returnVal += tmp;
            }
        }catch(Throwable t)   { 
            t.printStackTrace(); 
        } 
        return returnVal.toUpperCase();
    }
    public String getFileHash(String filePath) throws NoSuchAlgorithmException{
        MessageDigest md = MessageDigest.getInstance("MD5");
        String returnVal = "";
        InputStream input = null;
        try {
            File file = new File(filePath);
            input = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = input.read(buffer)) > -1) {
                md.update(buffer, 0, len);
            }
            byte[] md5Bytes = md.digest();
            returnVal = new String(encodeBase64(md5Bytes));
        } catch (Exception e) {
            return "";
        } finally{
            try {
                if ( input!= null )  input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnVal;
        }
    /**
     * Uri 이미지를 JPEG 바이트로 변환
     * @param uri
     * @return
     */
    public byte[] convertImageToByte(Uri uri){       
        byte[] data = null;       
        try {
            ContentResolver cr = getBaseContext().getContentResolver(); 
            InputStream inputStream = cr.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();      
            bitmap.compress(CompressFormat.JPEG, 100 , baos);
            data = baos.toByteArray();       
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }      
        return data;
    }
    public Bitmap rotate(Bitmap origin , int angle){
        if( angle == 0 || origin == null )
            
            return origin;
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, (float)origin.getWidth()/2, (float)origin.getHeight()/2);
        Bitmap b;
        try{
            b = Bitmap.createBitmap( origin,0,0,origin.getWidth() ,origin.getHeight(), matrix , true );
            if ( origin != b){
                origin.recycle();
                origin = b;
            }
        } catch(OutOfMemoryError ex ){
        }
        return origin;
        
    }
}
