package app.chat.protocol.packet.api;

/**
 * Service numbers of the packets exchanged with the chat server. A reply carries the number of its
 * request and the request's "requestId", with "r" (0 = success) and "message" on failure; a server
 * push has no "r". Bodies, as the senders build them and the handlers read them:
 * <ul>
 * <li>AUTHEN {accessToken, deviceId} -> {r, userId}</li>
 * <li>CHAT_CREATE_CONVERSATION {participants:[{user, displayName, avatarUrl}], name, isGroup,
 * distinct} and CHAT_GET_CONVERSATION {convId} -> {r, conv}; CHAT_GET_CONVERSATIONS {updatedBefore,
 * count} -> {r, convs:[conv]}; conv = {id, name, creator, isGroup, lastUpdate, unread, lastMsgSeq,
 * lastMsg:{type, sender, text, createdAt, state}, participants:[{user, displayName, avatarUrl,
 * lastMsgSeqReceived, lastMsgSeqSeen}]}</li>
 * <li>CHAT_MESSAGE {convId, localId, type, message} -> {r, convId, localId, msgId, seq,
 * createdTime}; message = {content, photo|video|audio|file|location|contact|sticker, metadata}</li>
 * <li>CHAT_MESSAGE_FROM_SERVER push {from, displayName, avatarUrl, convId, msgId, createdTime, seq,
 * type, message}</li>
 * <li>CHAT_MESSAGE_REPORT {convId, seq, status 1 received / 2 read} -> {r};
 * CHAT_MESSAGE_STATUS push {convId, from, status, lastMsgSeq}</li>
 * <li>CHAT_LOAD_MESSAGES {convId, count, seqSmaller} -> {r, convId, deletedStatus, msgs:[{localDbId,
 * id, created, user, seq, type, content}]}</li>
 * <li>CHAT_DELETE_CONVERSATION {convId, seq} -> {r, convId}; CHAT_DELETE_MESSAGES {convId, msgIds}
 * -> {r, convId, msgIds}</li>
 * <li>CHAT_ADD_PARTICIPANTS {convId, participants:[{user, ...}]} -> {r, convId, added:[{user,
 * displayName, avatarUrl}]}; CHAT_REMOVE_PARTICIPANTS {convId, participants:[userId]} -> {r, convId,
 * removed:[{user, displayName, avatarUrl}]}; CHAT_UPDATE_CONVERSATION {convId, name, avatarUrl} ->
 * {r, convId, name}</li>
 * <li>PUSH_REGISTER / PUSH_UNREGISTER {deviceToken, deviceType, packageName} -> {r}</li>
 * <li>CALL_START {fromNumber, toNumber, video} -> {r, callId}; CALL_INCOMING push {callId,
 * fromNumber, toNumber, video}; CALL_STATE {callId, code} both ways; CALL_END {callId} both ways</li>
 * <li>VIDEO_ROOM_MAKE_CALL {toNumber, fromNumber, video, custom} -> {r, callId, roomId, roomToken};
 * CALL2_INCOMING push {callId, fromNumber, toNumber, video, roomId, roomToken}; CALL2_STATE,
 * CALL2_END, CALL2_INFO {callId, code|info}; VIDEO_ROOM_JOIN / LEAVE {roomId, roomToken};
 * VIDEO_ROOM_PUBLISH {roomId, localTrackId, audio, video, screen} -> {r, serverTrackId, roomId,
 * serverPcId}; VIDEO_ROOM_UNPUBLISH {roomId, trackId} -> {r}; pushes VIDEO_ROOM_TRACK_ADDED /
 * REMOVED {roomId, track}, VIDEO_ROOM_MESSAGE {roomId, msg, fromUser}, VIDEO_ROOM_SDP_ANSWER
 * {roomId, localTrackId, serverPeerConnectionId, data:{type, sdp}}</li>
 * </ul>
 */
public class ApiCommand {
    public static final int AUTHEN = 1;
    public static final int PING = 2;
    public static final int CUSTOM_MESSAGE = 3;

    public static final int CHAT_CREATE_CONVERSATION = 10;
    public static final int CHAT_GET_CONVERSATIONS = 11;
    public static final int CHAT_GET_CONVERSATION = 12;
    public static final int CHAT_MESSAGE = 13;
    public static final int CHAT_MESSAGE_FROM_SERVER = 14;
    public static final int CHAT_MESSAGE_REPORT = 15;
    public static final int CHAT_MESSAGE_STATUS = 16;
    public static final int CHAT_LOAD_MESSAGES = 17;
    public static final int CHAT_DELETE_CONVERSATION = 18;
    public static final int CHAT_DELETE_MESSAGES = 19;
    public static final int CHAT_ADD_PARTICIPANTS = 20;
    public static final int CHAT_REMOVE_PARTICIPANTS = 21;
    public static final int CHAT_UPDATE_CONVERSATION = 22;

    public static final int PUSH_REGISTER = 30;
    public static final int PUSH_UNREGISTER = 31;

    public static final int CALL_START = 40;
    public static final int CALL_INCOMING = 41;
    public static final int CALL_STATE = 42;
    public static final int CALL_END = 43;

    public static final int VIDEO_ROOM_MAKE_CALL = 50;
    public static final int CALL2_INCOMING = 51;
    public static final int CALL2_STATE = 52;
    public static final int CALL2_END = 53;
    public static final int CALL2_INFO = 54;
    public static final int VIDEO_ROOM_JOIN = 55;
    public static final int VIDEO_ROOM_LEAVE = 56;
    public static final int VIDEO_ROOM_PUBLISH = 57;
    public static final int VIDEO_ROOM_UNPUBLISH = 58;
    public static final int VIDEO_ROOM_TRACK_ADDED = 59;
    public static final int VIDEO_ROOM_TRACK_REMOVED = 60;
    public static final int VIDEO_ROOM_MESSAGE = 61;
    public static final int VIDEO_ROOM_SDP_ANSWER = 62;

    protected ApiCommand() {
    }
}
