// Stand-in for the Hyphenate IM SDK: video body (local file, local thumbnail, length in seconds).
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final String localThumb;
    final int length;

    EMVideoMessageBody(String localUrl, String localThumb, int length) {
        super(localUrl);
        this.localThumb = localThumb == null ? "" : localThumb;
        this.length = length;
    }

    public String getLocalThumb() {
        return localThumb;
    }
}
