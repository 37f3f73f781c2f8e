// Stand-in for the Hyphenate IM SDK: body holding an attachment; attachments are local files.
package com.hyphenate.chat;

public abstract class EMFileMessageBody extends EMMessageBody {
    final String localUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl == null ? "" : localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
