// Stand-in for the string hider: hidden strings stay hidden, so it decodes nothing and returns "".
package com.gamers.wdjmzl.mi;

public class StringFog {
    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
