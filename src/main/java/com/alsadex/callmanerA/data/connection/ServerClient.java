/*
 * Sends numbered request frames to a server and delivers each decoded reply to the caller's
 * Handler through one shared background listener thread. send encrypts the body with the socktest
 * codec and builds a frame: a 2-byte length, a 26-byte header carrying the phone number and a
 * 4-digit message number, then the body. It writes the frame through SocketConnection and passes
 * the input stream to SocketListener, which reads one 28-byte reply header and its body, decodes
 * it, and posts it as a Message. initPhon must run before send, because setSequence rejects a
 * missing or non-14-character phone number. rewhat, rehandler and connection.pendingBytes keep the
 * last request so it can be resent after a reconnect.
 */
package com.alsadex.callmanerA.data.connection;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.util.ndk.socktest;

import app.ftp.codes.LogWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class ServerClient {

	public static Object sendlock = new Object();

	static SocketListener socketListener;
	private static ServerClient instance;
	/**
	 * Collects reply body chunks in readResponse through outputStream; it is reset before each
	 * body is read.
	 */
	private ByteArrayOutputStream rawBuffer = null;

	SocketConnection connection;
	public boolean isloginflag = false;
	/**
	 * Eight bytes appended after every non-empty encrypted body, except for message 7841.
	 */
	byte[] padding = { 'A', 'A', 'A', 'A', 'A', 'A', 'A', 'A' };
	private String phoneNumber;
	BufferedOutputStream outputStream;
	private Handler internalHandler = null;

	socktest codec = null;

	CallManerState callManager = CallManerState.getInstance();
	long timestamp;
	String lastMessage;
	boolean active;
	public static ServerClient getInstance() {
		if (instance == null) {
			instance = new ServerClient();

		}
		return instance;
	}

	public static boolean getisLogin() {
		ServerClient sc = ServerClient.getInstance();
		return sc.isloginflag;
	}

	public static void setisLogin(boolean isloginflag) {
		ServerClient sc = ServerClient.getInstance();
		sc.isloginflag = isloginflag;
	}

	public ServerClient() {
		try {
			// Handler() with no Looper argument binds to the constructing thread's Looper, so the
			// client must be built on a Looper thread; otherwise the exception is caught here and
			// connection and codec stay null.
			internalHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						// 재연결 데이터 갱신시
						if (msg.what == 179) {
							connection.connectflag = false;
							// On message 179, the last request stored by send is sent again with
							// its original number and handler; resetting rewhat to 0 prevents a
							// second resend.
							if (rewhat > 0) {
								send(rewhat, connection.pendingBytes, rehandler);
								connection.pendingBytes = null;
								rewhat = 0;
							}
						}

					} catch (Exception e) {
					}
				}
			};

			if (connection == null) {
				connection = new SocketConnection(internalHandler);
			}
			if (codec == null) {
				codec = new socktest(); // 전문 암호화 모듈
			}

			rawBuffer = new ByteArrayOutputStream();
			this.outputStream = new BufferedOutputStream(rawBuffer);
			// Initialises the codec once per instance, before any Encoding or decoding call can
			// use it.
			codec.initfish(0x5F);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean checkapp(int context) {
		int appbool = -1;
		// The check passes only when the native signature check returns exactly 0.
		appbool = codec.signatures(context, AActivity.m_Con);
		if (appbool != 0) {
			return false;
		} else {
			return true;
		}
	}

	public void checkserverdlg() {
		// Runs only while the server dialog flag is set: it clears the flag, marks a connect as
		// pending and closes the dialog if one exists.
		if (connection.showserverdlg) {

			connection.showserverdlg = false;
			connection.connectPending = true;
			connection.connectflag = false;
			if (connection.serverDialog != null) {
				connection.serverDialog.dismiss();
			}

		}

	}

	public void clear() {
		if (instance != null) {
			// Drops only the singleton; the static listener thread keeps running, and the next
			// getInstance builds a fresh connection and codec.
			instance = null;

		}

	}

	public void con(String failurlst, int countfail) {
		try {
			AppSettings.getInstance().setisConnectChadanSended(false);
			// Both connect entry points reset the sent flag and reinitialise the server list and
			// fail count before opening the socket.
			connection.initConnection(failurlst, countfail);
			connection.con();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void connect(String failurlst, int countfail) {
		try {
			AppSettings.getInstance().setisConnectChadanSended(false);
			connection.initConnection(failurlst, countfail);
			connection.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String decoding(byte[] message, int whan) {
		String Securystr = "";
		try {
			// Picks the codec routine by message number: 7000 uses versioncheck, 7100 and 7111 use
			// Decoding, and every other number uses login. A null message or codec yields an empty
			// string.
			switch (whan) {
			case 7000:
				if (codec != null && message != null) {
					Securystr = codec.versioncheck(message, 0, message.length);
				}
				break;
			case 7100:
			case 7111:
				if (codec != null && message != null) {
					Securystr = codec.Decoding(message, 0, message.length);
				}
				break;
			default:
				if (codec != null && message != null) {
					Securystr = codec.login(message, 0, message.length);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return Securystr;
	}

	public void dissconnect() {
		if (connection != null) {
			connection.disconnect();
		}
	}

	public SocketListener getSocketListener() {
		if (socketListener == null) {
			socketListener = new SocketListener();
			socketListener.start();
		}
		return socketListener;
	}

	/**
	 * Request header layout: bytes 0 to 13 hold the phone number, 14 to 15 the type code, 16 to 17
	 * are fixed, 18 to 21 hold the message number written by setSequence, and 22 to 25 are fixed.
	 */
	byte[] header = new byte[26];

	public void initPhon(String phone) {
		this.phoneNumber = phone;
		// The phone string must encode to at least 14 bytes and the type code to at least 2, or
		// arraycopy throws; only the first 14 and 2 bytes are copied.
		System.arraycopy(phone.getBytes(), 0, header, 0, 14);
		System.arraycopy(CallManerState.callmanergubun.getBytes(), 0, header,
				14, 2);
		System.arraycopy("95".getBytes(), 0, header, 16, 2);
		System.arraycopy("0000".getBytes(), 0, header, 18, 4);
		System.arraycopy("00".getBytes(), 0, header, 22, 2);
		System.arraycopy("00".getBytes(), 0, header, 24, 2);
	}

	public boolean isconnected() {
		if (connection != null) {
			return connection.isConnected();
		} else {
			return false;
		}
	}

	public boolean isrunning() {
		try {
			// The listener counts as busy while it holds a response handler, so this reports
			// whether a reply is still awaited.
			return getSocketListener().isRunning();
		} catch (Exception e) {
			return false;
		}
	}

	public void reconnect(Handler h, int whan, String rmsg, int seq,
			byte[] message) {

		// Posts 9920 with the given text to h, if h is non-null, before reopening the socket.
		trace(" recoonect( " + seq + " )");

		Message msg = Message.obtain();
		msg.what = 9920;
		msg.obj = rmsg;
		if (h != null) {
			h.sendMessage(msg);
		}
		connection.connect();
	}

	public void reconnectOfNet(String msg) {
		trace(msg, "reconnectOfNet( " + msg + " )");
		if (connection != null) {
			connection.connect();
		}
	}

	public void resetIplist() {
		if (connection != null) {
			if (connection.connectip != null) {
				ArrayList IPList = connection.connectip;
				// Removing a list from itself empties it.
				IPList.removeAll(IPList);
			}
		}
	}

	public void resetSocket(String msg) {
		trace("RE", "resetSocket( " + msg + " )");
		if (connection != null) {
			connection.resetSocket();
		}
	}

	/**
	 * Number of the last request sent, kept for a resend on message 179 and set to 0 once a
	 * matching reply arrives.
	 */
	public int rewhat = 0;
	public String employgubun = "D1";

	public boolean send(int whan, String data, boolean isWaitResult,
			boolean isWaitCount, Handler workhandler) {
		trace("manerServiceProsses  " + whan + ",  " + data);
		try {
			byte[] message = null;
			// A null or empty string becomes a null body, so only the 28-byte header-only frame is
			// sent.
			if (data != null && data.length() > 0) {
				message = data.getBytes("euc-kr");
			}
			return send(whan, message, workhandler);
		} catch (UnsupportedEncodingException e) {
			trace(e.toString());
			e.printStackTrace();
		} catch (Exception ex) {
		}
		return false;

	}

	public boolean send(int whan, String data, boolean isWaitResult,
			boolean isWaitCount, Handler workhandler, String phone) {
		// Sets only phoneNumber, which setSequence checks; the phone bytes inside header are
		// written only by initPhon.
		if (phoneNumber == null) {
			phoneNumber = phone;
		}
		try {

			byte[] message = null;
			if (data != null && data.length() > 0) {
				message = data.getBytes("euc-kr");
			}

			return send(whan, message, workhandler);
		} catch (UnsupportedEncodingException e) {
			trace(e.toString());
			e.printStackTrace();
		} catch (Exception ex) {
		}
		return false;

	}

	public void reconnect() {
		// Takes effect on the next send, which stores that request for a resend and reconnects
		// instead of writing it.
		reconnectPending = true;

	}

	public Handler rehandler = null;

	public boolean send(int whan, byte[] message, Handler workhandler) {

		trace("manerServiceProsses 27line " + whan + " " + message);
		try {
			int count = 0;

			// 이전 응답을 기다리는 동안 200ms 간격으로 대기
			while (isrunning()) {
				// Waits at most 26 rounds of 200 ms, about 5.2 s, for the previous reply to
				// finish.
				SystemClock.sleep(200);

				count = count + 1;

				if (count > 25) {
					break;
				}
			}

			// If a reply is still pending, the request is dropped and the caller gets 9920 with a
			// network-state text.
			if (isrunning()) {
				Message msg = Message.obtain();
				msg.what = 9920;
				msg.obj = "네트워크 상태가 좋지 않습니다.(STATE:W)";
				if (workhandler != null) {
					workhandler.sendMessage(msg);
				}

				return false;
			}

			// 전문 전송 하는 부분
			BufferedInputStream instream = connection.getInputStream();
			ByteBuffer secured;
			// message 전송
			if (message != null && message.length != 0) {
				// 전문 암호화
				byte[] msbyte = codec.Encoding(message, 0, message.length);
				if (msbyte == null) {
					return false;
				} else {
					// Example frame for 7841 with a 40-byte encrypted body: 2 + 26 + 40 = 68
					// bytes, length field 40. Any other number adds the 8 padding bytes: 76 bytes,
					// length field 48.
					if (whan == 7841) {
						int msglen = msbyte.length;
						secured = ByteBuffer.allocate(2 + header.length
								+ msbyte.length);
						secured.order(ByteOrder.BIG_ENDIAN);
						// short로 본문 길이 설정
						secured.putShort((short) msglen);

						// message number header에 바로 입력.
						setSequence(whan);

						secured.put(header);

						// 본문 (패딩 없음)
						secured.put(msbyte);
					} else {
						int msglen = msbyte.length + padding.length;
						secured = ByteBuffer.allocate(2 + header.length
								+ msglen);
						secured.order(ByteOrder.BIG_ENDIAN);
						// short로 본문 + padding 길이 설정
						secured.putShort((short) msglen);

						// message number header에 바로 입력.
						setSequence(whan);

						// 기본 header
						secured.put(header);

						// 본문 + padding
						secured.put(msbyte);
						secured.put(padding);
					}
				}
			} else {
				// message 없는 경우
				secured = ByteBuffer.allocate(2 + header.length);
				// A zero length encodes the same in either byte order.
				secured.order(ByteOrder.LITTLE_ENDIAN);
				secured.putShort((short) 0);
				// message number header에 바로 입력.
				setSequence(whan);
				secured.put(header);
			}

			secured.flip();

			// byte array로 보내기.
			byte[] securedbyte = secured.array().clone();
			// The buffer was allocated to the exact frame size, so the backing array cloned here
			// is the whole frame.
			secured.clear();

			// The plaintext body, number and handler are stored before writing, so message 179 or
			// a pending reconnect can replay this request.
			rehandler = workhandler;
			rewhat = whan;
			connection.pendingBytes = message;

			boolean writeflag = false;

			// While a reconnect is pending, nothing is written: the socket is reopened and false
			// is returned, and the stored request waits for message 179.
			if (reconnectPending) {
				reconnectPending = false;
				connection.socketconnectflag = false;
				reconnect(workhandler, 93332, "차단된 오더를 복구합니다.", whan, message);
				return false;
			}
			if (!connection.write(securedbyte)) {
				if (!connection.connectflag) {
					writeflag = false;
				}

			} else {
				// 데이타 쓰기
				writeflag = true;
			}

			// Both outcomes hand the stream to the listener and return true, so the caller learns
			// the result from the listener's Message rather than from this return value.
			if (writeflag) {
				getSocketListener().doNotify(workhandler, whan, instream);
				return true;
			} else {
				getSocketListener().doNotify(workhandler, whan, instream);
				return true;
			}
		} catch (Exception ex) {
			// setSequence's phone-number exception returns false without notifying the handler;
			// any other failure posts 9920 with empty text.
			if (ex.toString().contains("PhoneNumber is Invalid")) {
				return false;
			}
			trace("ER", ex.toString());
			Message msg = Message.obtain();
			msg.what = 9920;
			msg.obj = "";
			if (workhandler != null) {
				workhandler.sendMessage(msg);
			}
			return false;
		} finally {
			// Disconnects once after a sendError that asked for it, then clears the flag so later
			// sends keep the socket open.
			if (disconnectAfterSend && connection != null) {
				connection.disconnect();
				disconnectAfterSend = false;
			}
		}
	}

	public boolean sendError(String message, Handler handler,
			boolean disconnectAfterSend) {
		if (isconnected()) {
			try {
				byte[] data = null;
				if (message != null && message.length() > 0) {
					data = message.getBytes("euc-kr");
				}
				// Only attempted while connected. Number 9900 makes doNotify return at once, so no
				// reply is awaited.
				this.disconnectAfterSend = disconnectAfterSend;
				return send(9900, data, handler);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return false;
	}

	public void sendIdleClose() {
		callManager.sendError("2", "", null, true);
	}

	public void setCIsIp(String call_status_ip) {
		connection.setCisServer(call_status_ip);
	}

	/**
	 * Interrupting the listener wakes it from its lock wait; the connection's cntask thread is
	 * stopped the same way.
	 */
	public void stopRunning() {
		try {
			if (socketListener != null) {
				socketListener.stopRunning();
				socketListener.interrupt();
				socketListener = null;
			}
		} catch (Exception ex) {
		} finally {
			socketListener = null;
		}
		if (connection != null) {
			if (connection.cntask != null) {
				connection.cntask.stopRunning();
				connection.cntask.interrupt();
				connection.cntask = null;
			}
		}
	}

	public void trace(Object msg) {
		trace("MS", msg);
	}

	class SocketListener extends Thread {

		Object lock = new Object();
		Handler responseHandler = null;
		int pendingWhat = 0;
		boolean running = true;
		BufferedInputStream inputStream;
		long lastActivityTime;

		public SocketListener() {
			super.setName("SocketListener");
			lastActivityTime = System.currentTimeMillis();
		}

		public void doNotify(Handler handler, int whan, BufferedInputStream is) {
			// Error reports expect no reply, so the listener is not armed for them.
			if (whan == 9900)// 에러 메세지
			{
				return;
			}

			// Taking lock blocks until the listener is inside lock.wait, because run holds lock
			// while it reads; notifyAll then wakes it with the new handler and stream.
			synchronized (lock) {
				responseHandler = handler;
				pendingWhat = whan;
				inputStream = is;
				lock.notifyAll();
			}

			lastActivityTime = System.currentTimeMillis();
		}

		/**
		 * Clears the stream so a wake-up without a new doNotify skips the read.
		 */
		public void doWait() {
			inputStream = null;
			synchronized (lock) {
				try {
					// Waits at most 60 s; an interrupt returns without the idle check.
					lock.wait(listenerWaitMillis);
				} catch (InterruptedException e) {
					return;
				}
			}

			// After more than 5 minutes without a request, it calls connection.isConnected and
			// discards the result.
			long idleTime = System.currentTimeMillis() - lastActivityTime;
			if (idleTime > idleThresholdMillis) {
				try {
					connection.isConnected();
				} catch (Exception e) {
                    e.printStackTrace();
                }
			}
		}

		public boolean isRunning() {
			return responseHandler != null;
		}

		@Override
		public void run() {
			// Each pass runs under lock. The continue still runs finally, so an idle pass clears
			// the handler and waits again.
			while (running) {

				synchronized (lock) {
					Handler handler = null;
					try {
						if (responseHandler == null || inputStream == null) {
							continue;
						}

						lastActivityTime = System.currentTimeMillis();
						handler = responseHandler;
						Message msg = readResponse(pendingWhat, handler,
								inputStream);
						// A Message for 7421, and the null returned for empty 7211 or 7011
						// replies, is never posted.
						if (msg != null && handler != null  && pendingWhat != 7421) {
							handler.sendMessage(msg);
							responseHandler = null;
						}
					} catch (Exception ex) {
						Message msg = Message.obtain();
						msg.what = 9910;
						msg.obj = ex.getMessage();
						if (handler != null) {
							handler.sendMessage(msg);
							responseHandler = null;
						}
					} finally {
						// Clearing the handler here is what makes isRunning false, which lets a
						// waiting send proceed.
						responseHandler = null;
						doWait();
					}
				}
			}
		}

		public void stopRunning() {
			running = false;
		}
	}

	boolean reconnectPending = false;

	boolean disconnectAfterSend = false;
	/**
	 * Reply header layout: bytes 0 to 1 hold the unsigned body length, 20 to 23 the ASCII message
	 * number and 24 to 25 a status code. These match the request header shifted by the 2-byte
	 * length field.
	 */
	byte[] responseHeader = new byte[28];
	byte[] readBuffer = new byte[1024];

	// 응답 전문( 현재 단일응답 )
	private Message readResponse(int whan, Handler handler,
			BufferedInputStream instream) {

		// Reads and decodes one reply on the listener thread; every network failure becomes a 9920
		// Message with text for the user.
		Message msg = Message.obtain();

		try {

			// One read call is used, and a short read is reported as 9920 instead of being
			// retried.
			int headLen = instream.read(responseHeader, 0,
					responseHeader.length);
			// header길이만큼 읽었는지 체크
			if (headLen < responseHeader.length) {
				msg.what = 9920;
				msg.obj = "";
				return msg;
			}
			// Example: header bytes 0x01 and 0x2C give a 300-byte body.
			int len = readUnsignedShort(responseHeader, 0);

			if (len > 0) {
				int offset = 0;
				int read = 0;
				rawBuffer.reset();
				do {
					// Reads in chunks of at most 1024 bytes until len bytes arrive or read returns
					// 0 or -1; a body cut short is decoded as it stands.
					read = instream.read(readBuffer, 0,
							Math.min(readBuffer.length, len - offset));
					if (read > 0) {
						outputStream.write(readBuffer, 0, read);
						offset = offset + read;
					}
				}
				// 본문 길이만큼 읽을 때까지 반복
				while (read > 0 && offset < len);

				outputStream.flush();
				byte[] newbytes = rawBuffer.toByteArray();

				String decodingstring = "";
				String confirm = "";
				// 응답 헤더의 확인 코드
				confirm = new String(responseHeader, 24, 2);

				// Status 99 is always decoded with login and reported as 9920 regardless of the
				// request number.
				if (confirm.equals("99")) {
					decodingstring = codec.login(newbytes, 0, newbytes.length);
				} else {
					decodingstring = decoding(newbytes, whan);
				}

				// 응답된 전문 시퀀스 넘버 체크
				String responseSeq = new String(responseHeader, 20, 4);
				int responseSeq1 = Integer.parseInt(responseSeq);
				// 다른 시퀀스 넘버 데이터 처리하지 않고 계속 기다리게 처리.
				if (responseSeq1 != whan) {
					// A reply for another number is dropped and the next frame is read; each
					// skipped frame adds one recursion level.
					return readResponse(whan, handler, instream);
				}

				if (confirm.equals("99")) {
					msg.what = 9920;
				} else {
					msg.what = responseSeq1;
				}
				msg.obj = decodingstring;

				// Clearing rewhat here stops message 179 from resending a request that has been
				// answered.
				rewhat = 0;
				return msg;
			} else {// 본문 길이가 0이면 7211, 7011은 메시지 없이 종료
				if (whan == 7211 || whan == 7011) {
					return null;
				} else {
					// For other numbers an empty body posts 9920, reconnects, and returns the
					// blank Message, whose what is 0.
					reconnect(handler, 9920, "", 0, null);

				}
				return msg;
			}
		} catch (SocketException e) {
			trace("ER", " SocketException = 하... " + e);
			msg.what = 9920;
			msg.obj = "네트워크 상태가 좋지 않습니다.(STATE:SE)";
			return msg;
		} catch (SocketTimeoutException e) {
			msg.what = 9920;
			msg.obj = "네트워크 상태가 좋지 않습니다.(STATE:TO)";
			return msg;
		} catch (Exception e) {
			msg.what = 9920;
			msg.obj = "네트워크 상태가 좋지 않습니다.(STATE:UN)";
			return msg;
		} finally {
			// Runs after every read, including each recursive one.
			this.callManager.sendCount = 0;
			this.connection.debugMode = false;
		}
	}

	/**
	 * Combines two bytes in big-endian order into a value from 0 to 65535.
	 */
	private int readUnsignedShort(byte[] message, int i) {
		int head = (message[i] & 0xFF) << 8;
		return head | (message[(i + 1)] & 0xFF);
	}

	private void setSequence(int whan) throws IOException {
		// The phone number must be exactly 14 characters; otherwise the IOException message is
		// caught by send.
		if (phoneNumber == null || phoneNumber.length() != 14) {
			throw new IOException("PhoneNumber is Invalid.");
		}

		// Copies exactly 4 bytes, so whan needs at least 4 decimal digits: 9900 writes "9900",
		// while a 3-digit number makes arraycopy throw.
		System.arraycopy(String.valueOf(whan).getBytes(), 0, header, 18, 4);
	}

	/**
	 * Idle limit for doWait's connection check: 300000 ms is 5 minutes.
	 */
	static final long idleThresholdMillis = 300000L;
	static final int defaultPort = 9999;
	static final long listenerWaitMillis = 60000L;

	/**
	 * Every log line uses tag "SP", with subtag as the second level; trace(Object) uses "MS".
	 */
	public void trace(String subtag, Object obj) {
		LogWriter.writeLog("SP", subtag, obj.toString());
	}

}
