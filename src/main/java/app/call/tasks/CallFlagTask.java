/*
 * Runnable that stores a boolean in the call's j field and, when the call's G object exists,
 * passes the same value to its setFlag method.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall;

public class CallFlagTask implements Runnable {
    private final StringeeCall call;
    private final boolean flag;

    public CallFlagTask(StringeeCall call, boolean flag) {
        this.call = call;
        this.flag = flag;
    }

    @Override
    public void run() {
        call.j = flag;
        if (call.G != null) {
            call.G.setFlag(flag);
        }
    }
}
