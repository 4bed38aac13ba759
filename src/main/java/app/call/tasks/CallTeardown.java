/*
 * Runnable that ends a call. It cancels and clears Q, P, L and K, removes the call's entries from
 * the collections returned by F, and may send a reject or end message. It then sets f and the
 * signaling state to ended, releases and clears G, x, y, z and A, and finally calls s().
 */
package app.call.tasks;

import com.stringee.call.StringeeCall;
import com.stringee.exception.StringeeException;

import app.call.request.MessageSender;
import app.call.request.RequestLocks;

public class CallTeardown implements Runnable {

    private final StringeeCall call;

    public CallTeardown(StringeeCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        // These four cancellations run before the F check, so they still take effect when that
        // check throws.
        if (call.Q != null) {
            call.Q.cancel();
            call.Q = null;
        }
        if (call.P != null) {
            call.P.cancel();
            call.P = null;
        }
        if (call.L != null) {
            call.L.cancel();
            call.L = null;
        }
        if (call.K != null) {
            call.K.cancel();
            call.K = null;
        }

        // The exception leaves run(), so nothing after this point runs: no messages are sent, and
        // the state and media objects are left unchanged.
        if (call.F == null) {
            throw new StringeeException("StringeeClient has not been initialized.");
        }

        if (call.a_4 != null) {
            if (call.o != null) {
                // The u() and h() entries are keyed by a_4 concatenated with o, so the key can
                // only be rebuilt when both are non-null.
                String key = call.a_4 + call.o;
                call.F.u().remove(key);
                call.F.h().remove(key);
            }
            call.F.b().remove(call.a_4);

            if (!call.p) {
                // No message is sent when p is true or f is 486, 603 or 487; for example, with f =
                // 603 the code goes straight to removing a_4 from c().
                if (call.f != 486 && call.f != 603 && call.f != 487) {
                    // A reject carrying 486 is sent only when n is false and f is neither 1000 nor
                    // 200; otherwise an end message is sent.
                    if (!call.n && call.f != 1000 && call.f != 200) {
                        int requestId;
                        // The shared counter is incremented under RequestLocks.lock, so concurrent
                        // requests get distinct ids; the id is also saved in k.
                        synchronized (RequestLocks.lock) {
                            requestId = ++RequestLocks.counter;
                            call.k = requestId;
                        }
                        MessageSender.sendReject(call.F, requestId, call.a_4, 486);
                    } else {
                        MessageSender.sendEnd(call.F, call.a_4);
                    }
                }
            }

            call.F.c().remove(call.a_4);
        }

        // These values are overwritten only after messaging, so the checks above see the call's
        // earlier f.
        call.f = 487;
        call.s = StringeeCall.SignalingState.ENDED;

        if (call.G != null) {
            call.G.release(true);
            call.G = null;
        }

        if (call.x != null) {
            call.x.release();
            call.x = null;
        }
        if (call.y != null) {
            call.y.release();
            call.y = null;
        }
        if (call.z != null) {
            call.z.release();
            call.z = null;
        }
        if (call.A != null) {
            call.A.release();
            call.A = null;
        }
        call.s();
    }
}
