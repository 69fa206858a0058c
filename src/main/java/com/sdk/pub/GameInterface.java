/*
 * A single callback: an integer command and string data in, a string reply out.
 */
package com.sdk.pub;

/**
 * What Game.U3dToSdk hands Unity's commands to.
 */
public interface GameInterface {

    String gameMessage(int cmd, String data);
}
