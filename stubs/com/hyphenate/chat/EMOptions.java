// Stand-in for the Hyphenate IM SDK: client options.
package com.hyphenate.chat;

public class EMOptions {
    /** The app passes false; in the stand-in every invitation waits for accept or decline. */
    public void setAcceptInvitationAlways(boolean value) {
    }
}
