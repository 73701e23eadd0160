/*
 * Byte constants naming message kinds; MessageBox switches on information, confirm and choice.
 */
package com.fensaria.iloveshoppingvendor.util;

public class MsgType {
    public static final byte information = 0x01;
    public static final byte invalid = 0x02;
    public static final byte error = 0x03;
    public static final byte confirm = 0x04;
    public static final byte choice = 0x05;
}
