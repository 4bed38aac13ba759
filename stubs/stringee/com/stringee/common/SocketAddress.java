/*
 * Stand-in for the Stringee SDK class com.stringee.common.SocketAddress (not served by any
 * registry): one chat server address.
 */
package com.stringee.common;

/**
 * Host, port and the host name the server's TLS certificate must carry.
 */
public class SocketAddress {
    private final String ip;
    private final int port;
    private final String sslAcceptedIP;

    public SocketAddress(String ip, int port, String sslAcceptedIP) {
        this.ip = ip;
        this.port = port;
        this.sslAcceptedIP = sslAcceptedIP;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getSslAcceptedIP() {
        return sslAcceptedIP;
    }
}
