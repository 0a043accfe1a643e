// Stand-in for the real Callmaner dispatch server (the real one can't be had): a small working server for runs
// and tests. It listens on loopback only, reads and writes the frames exactly as ServerClient does, encodes and
// decodes the bodies with the app's own codec (util.ndk.socktest, initfish(0x5F)), and answers from the state
// loaded from seed.txt (DispatchState); the reply builders, one method per command, are in Replies.
//
// Command line:  java -cp <classes> dispatch.DispatchServer [port] [seed file]
//                (port also from -Dcallmaner.port, default 9999; 0 = any free port; seed default: classpath
//                 /dispatch/seed.txt, else stubs/dispatch/seed.txt)
// In-process:    DispatchServer server = DispatchServer.start(0);  int port = server.getPort();  ...  server.stop();
// The app then connects with -Dcallmaner.host=127.0.0.1 -Dcallmaner.port=<port> (see SocketConnection).
//
// Frame (both directions): 2-byte big-endian length, 26-byte header (phone 14, company code 2, "95", command 4,
// confirm 2, 2), body. A request body is the encoded text plus 8 'A' bytes (not for 7841); the reply echoes the
// request header with "00" (or "99" = error text) as confirm, a non-empty encoded body, in one write.
// 9900 gets no reply. The binary uploads (7841, 7901, 7902) also reach Replies as raw decrypted bytes.
package dispatch;

import com.alsadex.callmanerA.util.ndk.socktest;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DispatchServer {

	static final int HEADER = 28;
	static final int CODEC_SEED = 0x5F;

	private final ServerSocket serverSocket;
	private final DispatchState state;
	private final Replies replies;
	private final List<Socket> clients = new ArrayList<Socket>();
	public boolean verbose = Boolean.getBoolean("dispatch.verbose");

	DispatchServer(int port, DispatchState state) throws IOException {
		this.state = state;
		this.replies = new Replies(state);
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static DispatchServer start(int port) throws IOException {
		return start(port, null);
	}

	public static DispatchServer start(int port, String seedPath) throws IOException {
		DispatchServer server = new DispatchServer(port, DispatchState.load(seedPath));
		Thread accept = new Thread(new Runnable() {
			public void run() {
				server.acceptLoop();
			}
		}, "dispatch-accept");
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public DispatchState getState() {
		return state;
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		synchronized (clients) {
			for (Socket s : clients) {
				try {
					s.close();
				} catch (IOException e) {
				}
			}
			clients.clear();
		}
	}

	void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				socket.setTcpNoDelay(true);
				synchronized (clients) {
					clients.add(socket);
				}
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "dispatch-" + socket.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	void serve(Socket socket) {
		socktest codec = new socktest();
		codec.initfish(CODEC_SEED);
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				byte[] head = new byte[HEADER];
				try {
					in.readFully(head);
				} catch (EOFException e) {
					break;
				}
				byte[] body = new byte[((head[0] & 0xFF) << 8) | (head[1] & 0xFF)];
				in.readFully(body);
				byte[] frame = answer(codec, head, body);
				if (frame != null) {
					out.write(frame);
					out.flush();
				}
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
			synchronized (clients) {
				clients.remove(socket);
			}
		}
	}

	// one request frame in, one reply frame out (null = no reply)
	byte[] answer(socktest codec, byte[] head, byte[] body) throws IOException {
		int code = Integer.parseInt(new String(head, 20, 4, "US-ASCII").trim());
		int encoded = body.length;
		if (code != 7841 && encoded >= 8 && new String(body, encoded - 8, 8, "US-ASCII").equals("AAAAAAAA"))
			encoded -= 8;
		String text = encoded > 0 ? codec.login(body, 0, encoded) : "";
		Replies.Request request = new Replies.Request(code, new String(head, 2, 14, "US-ASCII").trim(),
				new String(head, 16, 2, "US-ASCII"), text);
		if (code == 7841 || code == 7901 || code == 7902)
			request.raw = raw(body, encoded);

		String reply;
		boolean ok = true;
		try {
			synchronized (state) {
				reply = replies.reply(request);
			}
		} catch (Replies.Refusal refusal) {
			reply = refusal.getMessage();
			ok = false;
		} catch (RuntimeException e) {
			reply = "요청을 처리할 수 없습니다. (" + code + ")";
			ok = false;
		}
		if (verbose)
			System.out.println(request.phone + " " + code + " [" + show(text) + "] -> " + (reply == null ? "(no reply)" : (ok ? "00" : "99") + " [" + show(reply) + "]"));
		if (reply == null)
			return null;
		if (reply.length() == 0)
			reply = " ";

		byte[] plain = reply.getBytes("EUC-KR");
		byte[] enc = codec.Encoding(plain, 0, plain.length);
		if (enc == null || enc.length > 0xFFFF)
			throw new IOException("reply too long: " + code);
		byte[] frame = new byte[HEADER + enc.length];
		frame[0] = (byte) (enc.length >> 8);
		frame[1] = (byte) enc.length;
		System.arraycopy(head, 2, frame, 2, 26);
		frame[24] = (byte) (ok ? '0' : '9');
		frame[25] = (byte) (ok ? '0' : '9');
		System.arraycopy(enc, 0, frame, HEADER, enc.length);
		return frame;
	}

	// the codec's decryption (socktest: Blowfish/ECB/PKCS5, key MD5 of the seed) without its EUC-KR decoding
	static byte[] raw(byte[] body, int length) {
		try {
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(String.valueOf(CODEC_SEED).getBytes("US-ASCII")), "Blowfish"));
			return cipher.doFinal(body, 0, length);
		} catch (Exception e) {
			return new byte[0];
		}
	}

	static String show(String s) {
		return s.replace('\u0003', '^');
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("callmaner.port", 9999);
		DispatchServer server = start(port, args.length > 1 ? args[1] : null);
		server.verbose = true;
		System.out.println("dispatch stand-in listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
