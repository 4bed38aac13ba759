/*
 * Runs one worker thread that drains a queue of received packets in arrival order and routes each
 * by its service number. The socket side calls post, which stores the service and JSON body as a
 * pair of strings. run waits on the queue and, after PING_INTERVAL idle seconds, pings through the
 * current socket if it is connected. Other threads set running and socket, so both are volatile
 * and read once per use. The thread must be launched through start, which raises running first.
 */
package app.chat.transport.net;

import com.stringee.StringeeClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.chat.protocol.packet.api.ApiCommand;
import app.chat.protocol.packet.api.ApiRequest;
import app.events.handlers.AddVideoTrackHandler;
import app.events.handlers.CallStartTaskFactory;
import app.events.handlers.IncomingMessageTaskFactory;
import app.events.handlers.LoadMessagesHandler;
import app.events.handlers.MessageReportHandler;
import app.events.handlers.MessageStatusHandler;
import app.events.handlers.PublishTrackTaskFactory;
import app.events.handlers.PushRegisterTaskFactory;
import app.events.handlers.RemoveParticipantsHandler;
import app.events.handlers.RemoveVideoTrackHandler;
import app.events.handlers.RoomMessageHandler;
import app.events.handlers.SdpAnswerTaskFactory;

/**
 * The packet thread: takes received packets in order and hands each to its handler in
 * app.events.handlers, or to the client for the rest; pings the server when the line is idle.
 */
public class ClientHandler extends Thread {

    /** Idle time after which a ping is sent, in seconds. */
    private static final int PING_INTERVAL = 30;

    /**
     * Cleared from another thread to stop the loop; it is checked only after each wait, so a stop
     * can lag by up to PING_INTERVAL seconds unless the thread is also interrupted.
     */
    public volatile boolean running;
    /**
     * Can be replaced or set to null while the loop runs; the ping step copies it to a local so
     * the connected check and the send use the same object.
     */
    public volatile SocketConnection socket;
    private final StringeeClient client;
    /**
     * Created without a capacity, so its bound is Integer.MAX_VALUE and offer in post returns
     * without waiting on this thread.
     */
    private final LinkedBlockingQueue<String[]> packets = new LinkedBlockingQueue<>();

    public ClientHandler(StringeeClient client) {
        super("stringee-packets");
        this.client = client;
    }

    @Override
    public synchronized void start() {
        // Raised before the thread starts; otherwise run could read false and return at once.
        running = true;
        super.start();
    }

    /** Queues one received packet. */
    void post(int service, String body) {
        packets.offer(new String[]{String.valueOf(service), body});
    }

    @Override
    public void run() {
        while (running) {
            String[] packet;
            try {
                // Returns null after PING_INTERVAL seconds with no packet; with packets every 10
                // seconds the wait never times out and no ping is sent.
                packet = packets.poll(PING_INTERVAL, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt ends the thread even while running is still true.
                return;
            }
            if (!running) {
                // Checked again after the wait so a packet taken after a stop is not handled.
                return;
            }
            if (packet == null) {
                SocketConnection current = socket;
                if (current != null && current.isConnected()) {
                    current.send(new ApiRequest(ApiCommand.PING).toPacket());
                }
                continue;
            }
            // The first element was written from an int in post, so this parse does not fail.
            dispatch(Integer.parseInt(packet[0]), packet[1]);
        }
    }

    /**
     * Each listed service gets a fresh handler that queues its task on the client's worker, and
     * PING packets are dropped. Any other body is parsed here on the packet thread and passed to
     * handlePacket through execute; text that is not valid JSON is logged and skipped.
     */
    private void dispatch(int service, String body) {
        switch (service) {
            case ApiCommand.CHAT_MESSAGE_FROM_SERVER:
                new IncomingMessageTaskFactory().handle(client, new app.client.events.protocol.request.ApiRequest(service, body));
                break;
            case ApiCommand.CHAT_MESSAGE_STATUS:
                new MessageStatusHandler().handle(client, new app.events.net.packet.ApiRequest(service, body));
                break;
            case ApiCommand.CHAT_MESSAGE_REPORT:
                new MessageReportHandler().handle(client, new app.events.net.packet.ApiRequest(service, body));
                break;
            case ApiCommand.CHAT_LOAD_MESSAGES:
                new LoadMessagesHandler().handle(client, new app.events.net.packet.ApiRequest(service, body));
                break;
            case ApiCommand.CHAT_REMOVE_PARTICIPANTS:
                new RemoveParticipantsHandler().handle(client, new app.events.net.packet.ApiRequest(service, body));
                break;
            case ApiCommand.PUSH_REGISTER:
                new PushRegisterTaskFactory().handle(client, new app.client.events.protocol.request.ApiRequest(service, body));
                break;
            case ApiCommand.VIDEO_ROOM_MAKE_CALL:
                new CallStartTaskFactory().handle(client, new app.client.events.protocol.request.ApiRequest(service, body));
                break;
            case ApiCommand.VIDEO_ROOM_PUBLISH:
                new PublishTrackTaskFactory().handle(client, new app.client.events.protocol.request.ApiRequest(service, body));
                break;
            case ApiCommand.VIDEO_ROOM_SDP_ANSWER:
                new SdpAnswerTaskFactory().handle(client, new app.client.events.protocol.request.ApiRequest(service, body));
                break;
            case ApiCommand.VIDEO_ROOM_TRACK_ADDED:
                new AddVideoTrackHandler().handle(client, new app.events.net.packet.ApiRequest(service, body));
                break;
            case ApiCommand.VIDEO_ROOM_TRACK_REMOVED:
                new RemoveVideoTrackHandler().handle(client, new app.events.net.packet.ApiRequest(service, body));
                break;
            case ApiCommand.VIDEO_ROOM_MESSAGE:
                new RoomMessageHandler().handle(client, new app.events.net.packet.ApiRequest(service, body));
                break;
            case ApiCommand.PING:
                break;
            default:
                try {
                    JSONObject json = new JSONObject(body);
                    client.execute(() -> client.handlePacket(service, json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
