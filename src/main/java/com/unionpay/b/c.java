package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.utils.h;

final class c implements Handler.Callback {

    final b a;

    c(b outer) {
        a = outer;
    }

    /**
     * Messages 4000 and 1 both cancel pending what-4 messages first. Returning false lets the
     * Handler's own handleMessage run too.
     */
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            default: {
                break;
            }
            case 4000: {
                a.i.removeMessages(4);
                b.access$4700(a, (Bundle) message.obj);
                break;
            }
            case 1: {
                a.i.removeMessages(4);
                h.b("uppay", "msg error");
                b.access$4600(a, message.arg1, (String) message.obj);
                break;
            }
        }
        return false;
    }
}
