/*
 * Stores the given listener in call.u when run. Every read of call.u in these tasks is
 * null-checked, so passing null silences those callbacks.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;

public class CallListenerSetter implements Runnable {
    public final StringeeCall2 call;
    public final StringeeCall2.StringeeCallListener listener;

    public CallListenerSetter(StringeeCall2 call, StringeeCall2.StringeeCallListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        call.u = listener;
    }
}
