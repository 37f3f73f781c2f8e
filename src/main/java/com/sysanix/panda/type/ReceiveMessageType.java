/*
 * Three constants naming message receiving, voice and vibrate options.
 */
package com.sysanix.panda.type;

public enum ReceiveMessageType {

    RECEIVE_MSG,
    OPEN_VOICE,
    OPEN_VIBRATE
}
