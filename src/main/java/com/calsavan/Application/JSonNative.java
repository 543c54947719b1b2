package com.calsavan.Application;

/**
 * Native JSON conversion backed by the "protocol" library.
 */
public class JSonNative
{
    static
    {
        // Runs once, on first use of the class. Both native methods below need this library
        // loaded.
        System.loadLibrary("protocol");
    }

    /**
     * <b>Convert JSonByte to JSon String</b>
     */
    public native String ByteToJSON(byte[] jSonValue);
    /**
     * <b>Convert JSon String to JSonByte</b>
     */
    public native byte[] JSONToByte(String jSonString);
}
