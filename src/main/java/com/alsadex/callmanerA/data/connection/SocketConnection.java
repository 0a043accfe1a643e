/*
 * Keeps one TCP connection to a server picked from a static table that maps host keys to ordered
 * address lists, trying the addresses in turn. initConnection sets the host key and port. connect
 * starts a ConnectThread that wakes each second and, while connectflag and connectPending are set,
 * calls con(). con() loads the addresses, closes any old socket and keeps the first address that
 * accepts. On success the thread sends message 179 to the UI handler. If every address fails, con
 * posts 1797 to an internal handler that shows a server-choice dialog, and the user's pick changes
 * the host key and re-arms the retry.
 */
package com.alsadex.callmanerA.data.connection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.data.server.ServerHost;

import app.ftp.codes.LogWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SocketConnection {
	
	/**
	 * Static, so every instance shares it; setCisServer adds "CISURL" at runtime. initIpaddr
	 * clones an entry so that reordering connectip in con leaves the table unchanged.
	 */
	private static HashMap<String,ArrayList<String>> hostTable= new HashMap<String,ArrayList<String>>();

	static{
		
		ArrayList<String> myList = new ArrayList<String>();
		myList.add("203.0.113.47");
		myList.add("203.0.113.96");
		myList.add("cds0.example");
		
		ArrayList<String> myList2 = new ArrayList<String>();
		myList2.add("203.0.113.96");
		myList2.add("203.0.113.47");
		myList2.add("cds0.example");
		
		ArrayList<String> myList3 = new ArrayList<String>();
		myList3.add("203.0.113.70");
		
		ArrayList<String> myList4 = new ArrayList<String>();
		myList4.add("203.0.113.56");

		ArrayList<String> myList5 = new ArrayList<String>();
		myList5.add("debug.example");
		
		ArrayList<String> myList6 = new ArrayList<String>();
		myList3.add("203.0.113.98");
		
		// "203" and "61" hold the same addresses in opposite order, so the key decides which is
		// tried first; useFallbackIps reuses them, "61" before "203".
		hostTable.put("203",myList);
		hostTable.put("61",myList2);
		hostTable.put("HOST_TEST",myList3);
		hostTable.put("HOST_DEBUG",myList4);
		hostTable.put("HOST_DEBUGING",myList5);
		hostTable.put("CIS_DEFAULT_TEXT",myList6);
	}
	
	
	final int bufferSize = 1024 * 10;
	/**
	 * Static, so connect attempts from different instances run one at a time.
	 */
	static Object socketLock = new Object();
	
	private Socket socket = null;
	private int port = 0;

	private OutputStream outputStream = null;
	private InputStream inputStream = null;
	
	public ArrayList<String> connectip = null;
	private boolean shuffleIps = false;
	
	String host = "";
	/**
	 * Set when another attempt is wanted; the worker clears it before calling con, and con's
	 * finally sets it again.
	 */
	boolean connectPending = false;
	boolean connecting = false;
	boolean keepAlive = false;
	
	/**
	 * True only after the current con() opened a socket and both streams; the worker reads it to
	 * decide whether to send 179.
	 */
	public boolean socketconnectflag = false; // 정상접속 여부확인
			
	int retryCount = 0;

	File logFile = null;
	boolean debugMode = false;

	AlertDialog serverDialog = null;
	public ConnectThread cntask = null;
	/**
	 * Once true the worker acts on connectPending; connect() uses it so the thread is started only
	 * on the first call.
	 */
	public boolean connectflag = false;

	private Handler uiHandler = null;
	private Handler serverDialogHandler = null;

	byte[] pendingBytes = null;
	public boolean showserverdlg = false;

	public SocketConnection(Handler handler) {
		super();

		uiHandler = handler;

		// A Handler built without a Looper binds to the constructing thread's Looper, so the
		// constructor must run on a thread that has one (normally the UI thread), where the dialog
		// is then shown.
		serverDialogHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				try {
					switch (msg.what) {
					case 1797:
						// Makes the worker skip con() until a server is chosen in the dialog.
						showserverdlg = true;

						showServerSet();			
						break;
					}
				} catch (Exception e) {
				}
			}
		};
	}
		

	public void con() {
		if (!connecting) {
			AppSettings.getInstance().setisConnectChadanSended(false);
			
			connecting = true;	// 컨넥트중인가? 에 대한 flag설정
			connectPending = false;
			Socket tempSocket = null;
			try {
				// 서버아이피주소가 없을때에만 재설정한다.
				if (connectip == null || (connectip != null && connectip.size() <= 0)) {
					initIpaddr();
				}

				trace("con() socket? = " + socket);
				// An old socket is closed before a new attempt, and the activity is told with
				// "resetSocket".
				if (socket != null) {
					disconnect();
					if (AActivity.m_Con != null)
						AActivity.m_Con.sendGpsArea("resetSocket");
				}

				if (shuffleIps) {
					int idx = new Random().nextInt(connectip.size() - 1);
					ArrayList<String> newiplist = new ArrayList<String>();

					for (int i = idx; i < connectip.size(); i++) {
						String ipp = connectip.remove(i);
						connectip.add(0, ipp);
					}
				}

				socketconnectflag = false;
				// Each address costs a 500 ms pause plus up to a 5 s connect timeout, so three
				// unreachable addresses take about 3 × 5.5 = 16.5 s.
				for (String ipaddr : connectip) {
					try {
						synchronized (socketLock) {
							SystemClock.sleep(500);
							if (socket != null) {
								socket.close();
								socket = null;
							}

							tempSocket = new Socket();
							tempSocket.connect(new InetSocketAddress(ipaddr,port), 5000);

							tempSocket.setTcpNoDelay(true);
							// A blocked read on inputStream throws after 100 s without data.
							tempSocket.setSoTimeout(100 * 1000);
							
							OutputStream stream = tempSocket.getOutputStream();
							outputStream = new BufferedOutputStream(stream);
							InputStream istream = tempSocket.getInputStream();
							inputStream = new BufferedInputStream(istream);
							connectPending = true;
							// socket is assigned only after both streams exist, so isConnected
							// stays false until setup is complete.
							socket = tempSocket;
							socketconnectflag = true;
							break;
						}
					} catch (Exception ex2) {
						Log.e("socketError", "connecthread2");
						ex2.printStackTrace();
						if (socket != null) {
							socket.close();
							socket = null;
						}
					}
				}
			} catch (Exception e) {
				Log.e("socketError", "connecthread");
			} finally {
				// Runs on success and failure alike, so the next worker tick may call con again;
				// after a failure, the 1797 message sets showserverdlg, which holds that retry
				// back.
				connecting = false;
				connectPending = true;
				if (socketconnectflag == false) {
					Message message = Message.obtain();
					message.what = 1797;
					message.obj = "";
					serverDialogHandler.sendMessage(message);
				}
			}
		}
	}
	
	/**
	 * The worker calls con only once connectPending is true, which resetSocket, a dialog choice or
	 * the end of con sets.
	 */
	public void connect() {
		trace("connect()  connectFlag = " + connectflag);
		if (!connectflag) {
			connectflag = true;
			if ( cntask == null) {
				cntask = new ConnectThread();
				cntask.start();
			}
		}
	}	
		
	/**
	 * Each close has its own try, so one failure does not stop the rest; every field is nulled
	 * regardless.
	 */
	public void disconnect() {
		trace("disconnect()");

		try {
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
		} catch (Exception ex2) {
		} finally {
			outputStream = null;
		}
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Exception ex2) {
		} finally {
			inputStream = null;
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception ex2) {
		} finally {
			socket = null;
		}
				
	}

	public void trace(Object msg) {
		trace("MS", msg);
	}

	public void trace(String tag, Object msg) {
		LogWriter.writeLog("SO", tag, msg.toString());
	}
	
	/**
	 * When not connected this only arms the worker, so the returned stream may be null; the cast
	 * relies on con wrapping it in BufferedInputStream.
	 */
	public BufferedInputStream getInputStream(){
		if(!isConnected())
			connect();
		return (BufferedInputStream)inputStream;
	}
	
	public BufferedOutputStream getwriter(){
		if(!isConnected())
			connect();
		return (BufferedOutputStream)outputStream;
	}
/**
 * Call before connect; the system property, when present, replaces the table lookup.
 */
public void initConnection(String host, int port){
	this.host = host;
	this.port = port;
	useLocalServer();
}

	// 실행/테스트용: -Dcallmaner.host (-Dcallmaner.port) 가 있으면 호스트 표 대신 이 주소로만 접속
	private boolean useLocalServer() {
		// Returns true so initIpaddr skips the table; the port stays as given when callmaner.port
		// is absent.
		String localHost = System.getProperty("callmaner.host");
		if (localHost == null)
			return false;
		connectip = new ArrayList<String>();
		connectip.add(localHost);
		port = Integer.getInteger("callmaner.port", port);
		return true;
	}

	public void initIpaddr() {
		if (useLocalServer())
			return;
		// An unknown key leaves connectip null.
		ArrayList conn = hostTable.get(host);
		if (conn != null)
			connectip = (ArrayList) conn.clone();
		else
			connectip = null;
		if(host.equals("CIS_DEFAULT_TEXT")){
			String fixStrs[]= connectip.get(0).split("\\|");
			connectip.clear();
			for(String v :fixStrs){
				connectip.add(v);
			}
			if(connectip.get(0).equals("s")&&connectip.get(0).equals("S")){
				if(!connectip.get(0).equals("r")||!connectip.get(0).equals("R")){
					shuffleIps = true;
					connectip.remove(0);
				}
			}else {
				shuffleIps = false;					
				connectip.remove(0);
			}
		}else if(connectip==null&&host.equals("CIS")){
			String remoteIpList = null;
			try{
				for(String url : hostTable.get("CISURL"))
					try{
						remoteIpList=url;
						connectip=fetchIpList(remoteIpList);
						if(connectip!=null&&connectip.size()>=1)
							break;
						
					}catch(Exception e){
						
					}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				useFallbackIps();
			}
		}
	}

	/**
	 * The second check matters only if the "61" entry is empty.
	 */
	private void useFallbackIps() {
		if(connectip==null||connectip.size()<=0)
			connectip = (ArrayList<String>) hostTable.get("61").clone();
		if(connectip==null||connectip.size()<=0)
		connectip = (ArrayList<String>) hostTable.get("203").clone();
	}

	public long ipToLong(String ipAddress) {
        long result = 0;
        String[] ipAddressInArray = ipAddress.split("\\.");
        
        for (int i = 0; i < ipAddressInArray.length; i++) {
        	
            int power = 3 - i;
            int ip = Integer.parseInt(ipAddressInArray[i]);
            result += ip * Math.pow(256, power);
 
        }
        return result;
	}
	  /**
	   * Same result by shifting; fewer than four parts throws ArrayIndexOutOfBoundsException.
	   */
	  public long ipToLong2(String ipAddress) {
	        String[] ipAddressInArray = ipAddress.split("\\.");
	 
	        long result = 0;
	        for (int i = 3; i >= 0; i--) {
	            long ip = Long.parseLong(ipAddressInArray[3 - i]);
	            result |= ip << (i * 8);
	        }
	 
	        return result;
	    }

	public boolean isConnected() {
		// Socket.isConnected stays true once connected, even after the peer closes, so this turns
		// false only when disconnect nulls the field.
		return (socket == null) ? false : socket.isConnected();
	}

	public String longTI(long addr) {
		String ipaddr = "";
		ipaddr += (addr >> 24) & 0xff;
		ipaddr += '.';
		ipaddr += (addr >> 16) & 0xff;
		ipaddr += '.';
		ipaddr += (addr >> 8) & 0xff;
		ipaddr += '.';
		ipaddr += addr & 0xff;
		return ipaddr;
	}
	 public String longToIp2(long i) {

	        StringBuilder sb = new StringBuilder(15);

	        // The shifts are 24, 16 and 8, each octet followed by a dot, and the low octet is
	        // appended last without one.
	        for (int shift = 24; shift > 0; shift -= 8) {

	            sb.append((i >>> shift) & 0xff);

	            sb.append('.');

	        }

	        sb.append(i & 0xff);

	        return sb.toString();
	    }
	
	

	/**
	 * Sets the flags so the new worker calls con on its first tick. SystemClock.sleep ignores
	 * interrupts, so the old thread ends only after finishing its current pass.
	 */
	public void resetSocket() {

		// serverDialog를 닫는다
		if(serverDialog != null && serverDialog.isShowing()) {
			serverDialog.dismiss();			
		}
		
		connectflag = true;
		connecting = false;
		connectPending = true;	
		showserverdlg = false;	
		
		if( cntask != null ) { cntask.stopRunning(); cntask.interrupt(); cntask = null; }
		if( cntask == null ) cntask = new ConnectThread();
		cntask.start();		
	}

	/**
	 * The host argument is unused; it registers the two URLs that initIpaddr reads for the "CIS"
	 * key.
	 */
	public void setCisServer(String host){
		ArrayList myList1 = new ArrayList<String>();
		myList1.add("http://"+longTI(3405803803L)+":88/duplex/CDS/");
		myList1.add("http://cis.example/duplex/CDS/");
		hostTable.put("CISURL",myList1);
	}
	/**
	 * Returns early if the dialog is already open. The dialog cannot be cancelled, so a choice is
	 * needed, and indices above 3 leave host unchanged. A choice clears showserverdlg, re-arms
	 * connectPending and reloads the addresses, so the worker retries on its next tick.
	 */
	public void showServerSet() {
		try {
			if (serverDialog != null && serverDialog.isShowing())
				return;

			serverDialog = new AlertDialog.Builder(AActivity.m_Con)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							// Every branch returns false, so no key is consumed and all keys get
							// the default handling.
							int action = event.getKeyCode();
							if (action == KeyEvent.KEYCODE_VOLUME_UP) {
								return false;
							} else if (action == KeyEvent.KEYCODE_VOLUME_DOWN) {
								return false;
							} else {
								return false;
							}
						}
					})
					.setTitle("서버접속 오류!! 다른 서버로 접속하십시오.")
					.setSingleChoiceItems(			
							AActivity.m_Con.getResources().getStringArray(
									R.array.connectserver), 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										host =	ServerHost.SERVER1.getIpAddr();
									}
									else if (which == 1) {
										host = ServerHost.SERVER2.getIpAddr();
									}
									else if (which == 2) {
										host =	ServerHost.HOST_TEST.getIpAddr();
									}
									else if (which == 3) {
										host =	ServerHost.HOST_DEBUGING.getIpAddr();
									}
									showserverdlg = false;
									connectPending = true;
									initIpaddr();
									// 대화상자를 종료시킨다.
									serverDialog.dismiss();
								}
							}).setCancelable(false).create();
			serverDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does not wait for the worker, so the result reflects the state at the moment of the call.
	 */
	public boolean varifyConnection() {
		if (!isConnected()) {
			connect();
		}
		return isConnected();
	}

	/**
	 * Returns true before the write is attempted; a write that throws triggers resetSocket on the
	 * spawned thread.
	 */
	public boolean write(final byte[] bytes) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					varifyConnection();
					if(!connectflag)
					if (outputStream != null) {
						outputStream.write(bytes);
						outputStream.flush();
					}
				} catch (Exception ex2) {
					try {
						ex2.printStackTrace();
						resetSocket();
					} catch (Exception e4) {
					}
				}
			}
		}).start();
		return true;
	}
	/**
	 * Polls once a second; message 179 is sent after any pass that saw connectPending and a
	 * connected socket, and also after any exception.
	 */
	public class ConnectThread extends Thread {
		boolean run = true;

		public void run() {
			while(run){
			try {
				SystemClock.sleep(1000);
				trace("connecthread : connectflag " + connectflag);
				if (connectflag) {
					if (connectPending) {
						connectPending = false;			
						if (connecting == false) {
							if (showserverdlg == false)
								con();
						}
						// 정상적으로 접속된경우 uiHandler에 알린다
						if (socketconnectflag == true) {
							Message message = Message.obtain();
							message.what = 179;
							message.obj = "";
							uiHandler.sendMessage(message);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message message = Message.obtain();
				message.what = 179;
				message.obj = "";
				uiHandler.sendMessage(message);
			}
			}
		}
		public void stopRunning(){
			run  = false;
		}
	}

	/**
	 * Uses 3 s connect and read timeouts and reads only the first response line. It returns null
	 * when the URI, request or read fails before the list is built.
	 */
	private ArrayList<String> fetchIpList(String remoteIpList){
		final int TIMEOUTMILISEC = 3000;
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();

		HttpConnectionParams.setConnectionTimeout( params, TIMEOUTMILISEC );
		HttpConnectionParams.setSoTimeout( params, TIMEOUTMILISEC );
		ArrayList<String> cisFetchedList = null;
		HttpGet req = null;
		try {
			req = new HttpGet(new URI(remoteIpList));
		} catch (URISyntaxException e) { e.printStackTrace(); }
		try {
			HttpResponse response = client.execute(req);
			BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			String input = br.readLine();

			br.close();
			client.getConnectionManager().shutdown();
			String fixStrs[]= input.split("\\|");
			cisFetchedList = new ArrayList<String>();
			for(String v :fixStrs){
				cisFetchedList.add(v);
			}
			if(cisFetchedList.get(0).equals("s")&&cisFetchedList.get(0).equals("S")){
				if(!cisFetchedList.get(0).equals("r")||!cisFetchedList.get(0).equals("R")){
					shuffleIps = true;
					cisFetchedList.remove(0);
				}
			}else {
				shuffleIps = false;					
				cisFetchedList.remove(0);
			}
		} catch (Exception ignored) {
		} finally {
			client.getConnectionManager().shutdown();
		}

		return cisFetchedList;
	}
}
