package com.umeng.message;

/**
 * Stand-in for UMeng push's UTrack: only its callback interface is used.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
