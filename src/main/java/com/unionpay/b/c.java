/*
 * Handler callback that turns messages for its enclosing b into result or error calls. Both
 * handled cases first remove pending messages with what 4. Code 4000 passes a Bundle result, and
 * code 1 passes an error code from arg1 and a message from obj.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.utils.h;

final class c implements Handler.Callback {

    final b outer;

    c(b outer) {
        this.outer = outer;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            default: {
                break;
            }
            case 4000: {
                outer.handler.removeMessages(4);
                b.onResult(outer, (Bundle) message.obj);
                break;
            }
            case 1: {
                outer.handler.removeMessages(4);
                h.log("uppay", "msg error");
                b.onError(outer, message.arg1, (String) message.obj);
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
