package com.beldetor.group;

/**
 * Permission names this app declares, each under the com.beldetor.group.shifu prefix; only MESSAGE
 * adds a further push segment.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.beldetor.group.shifu.permission.C2D_MESSAGE";
    public static final String INCOMING_CALL = "com.beldetor.group.shifu.permission.INCOMING_CALL";
    public static final String JPUSH_MESSAGE = "com.beldetor.group.shifu.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.beldetor.group.shifu.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.beldetor.group.shifu.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.beldetor.group.shifu.permission.RECEIVE_MSG";
  }
}
