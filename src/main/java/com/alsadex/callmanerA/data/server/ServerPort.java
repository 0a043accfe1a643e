/*
 * Holds the server's connection port as a constant, read through getPort.
 */
package com.alsadex.callmanerA.data.server;

// 접속 포트 (ServerClient.defaultPort)
public enum ServerPort {
	DEFAULT(9999);

	private final int port;

	ServerPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}
}
