package app.chat.transport.net;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket to the chat server: opened on its own thread (TLS when asked, with the certificate
 * checked against the accepted host name), then read line by line; each line is one packet handed to
 * the session handler.
 */
public class SocketConnection {

    private static final int CONNECT_TIMEOUT = 15000;

    public final SessionHandler sessionHandler;
    private final String host;
    private final int port;
    private final boolean ssl;
    private final String sslAcceptedIP;
    private volatile Socket socket;
    private BufferedWriter writer;

    public SocketConnection(SessionHandler sessionHandler, String host, int port, boolean ssl, String sslAcceptedIP) {
        this.sessionHandler = sessionHandler;
        this.host = host;
        this.port = port;
        this.ssl = ssl;
        this.sslAcceptedIP = sslAcceptedIP;
    }

    /** Connects and starts reading on a new thread. */
    public void start() {
        new Thread(this::readLoop, "stringee-socket").start();
    }

    public boolean isConnected() {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    /** Closes the socket; the reading thread then ends. */
    public void disconnect() {
        Socket current = socket;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Writes one packet line; false when the socket is not open or the write failed. */
    public synchronized boolean send(String packet) {
        if (writer == null || !isConnected()) {
            return false;
        }
        try {
            writer.write(packet);
            writer.write('\n');
            writer.flush();
            return true;
        } catch (IOException e) {
            disconnect();
            return false;
        }
    }

    private void readLoop() {
        Exception error = null;
        try {
            Socket plain = new Socket();
            socket = plain;
            plain.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            Socket connected = plain;
            if (ssl) {
                SSLSocket secure = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                        .createSocket(plain, sslAcceptedIP, port, true);
                // The handshake checks the certificate against the accepted host name.
                SSLParameters parameters = secure.getSSLParameters();
                parameters.setEndpointIdentificationAlgorithm("HTTPS");
                secure.setSSLParameters(parameters);
                secure.startHandshake();
                connected = secure;
            }
            synchronized (this) {
                socket = connected;
                writer = new BufferedWriter(new OutputStreamWriter(connected.getOutputStream(), StandardCharsets.UTF_8));
            }
            sessionHandler.onOpen(this);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connected.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    sessionHandler.onPacket(line);
                }
            }
        } catch (Exception e) {
            error = e;
        } finally {
            disconnect();
            sessionHandler.onClose(error);
        }
    }
}
