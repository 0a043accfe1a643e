package com.alsadex.callmanerA.data.server;

// 접속 서버 선택 (SocketConnection 호스트 표의 키)
public enum ServerHost {
	SERVER1("203"),
	SERVER2("61"),
	HOST_TEST("HOST_TEST"),
	HOST_DEBUGING("HOST_DEBUGING");

	private final String ipAddr;

	ServerHost(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getIpAddr() {
		return ipAddr;
	}
}
