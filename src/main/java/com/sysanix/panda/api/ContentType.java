/*
 * Parses a content-type string of the form type/subtype into its two tokens and rebuilds it
 * without parameters. A static table marks which ASCII characters may appear in a token. readToken
 * scans forward until it meets a character outside that table. The constructor calls readToken
 * twice, once on each side of the slash.
 */
package com.sysanix.panda.api;

/**
 * ContentType解析类
 */
public class ContentType {

    /**
     * Indexed by character code; true means the character may be part of a token.
     */
    private static boolean[] Ttext = new boolean[128];

    private String m_mediaType;
    private String m_subType;

    static {
        // Codes 33 to 126 are the visible ASCII characters, so space, control codes and 127 are
        // left out.
        for (int i = 0; i < Ttext.length; i++) {
            if (i >= 33 && i <= 126) {
                Ttext[i] = true;
            } else {
                Ttext[i] = false;
            }
        }
        // Separators are cleared after the range fill, so any of them ends a token.
        Ttext['('] = false;
        Ttext[')'] = false;
        Ttext['<'] = false;
        Ttext['>'] = false;
        Ttext['@'] = false;
        Ttext[','] = false;
        Ttext[';'] = false;
        Ttext[':'] = false;
        Ttext['\\'] = false;
        Ttext['"'] = false;
        Ttext['/'] = false;
        Ttext['['] = false;
        Ttext[']'] = false;
        Ttext['?'] = false;
        Ttext['='] = false;
    }

    /**
     * 构造器
     * 
     * @param contentType
     *          输入的contentType字符串
     */
    public ContentType(String contentType) {
        try {
            int j = readToken(contentType, 0);
            // An empty string, a missing slash or a first token that runs to the end all fail
            // here.
            if (j >= contentType.length() || contentType.charAt(j) != '/') {
                throw new IllegalArgumentException("Content type has no subtype!");
            }
            this.m_mediaType = contentType.substring(0, j);

            // Example: "text/html; charset=utf-8" gives j = 4 at the slash, and the subtype scan
            // stops at the semicolon, giving "html", so parameters are dropped. An empty subtype,
            // as in "text/", is accepted.
            this.m_subType = contentType.substring(j + 1, readToken(contentType, j + 1));
        } catch (Exception e) {
            // Any failure, including the exception from a null input, is rethrown as
            // IllegalArgumentException with the original as cause.
            throw new IllegalArgumentException("Invalid content type: " + contentType, e);
        }
    }

    /**
     * 获取媒体类型
     * 
     * @return 媒体类型
     */
    public String getMediaType() {
        return this.m_mediaType + "/" + this.m_subType;
    }

    /**
     * 获取token
     * 
     * @param content
     *          contentType字符串
     * @param index
     *          坐标
     * @return token
     */
    private static int readToken(String content, int index) {
        int i = index;
        while (i < content.length()) {
            if (content.charAt(i) > 143) {
                throw new IllegalArgumentException("Content type contains invalid character!");
            }
            // Returns the index of the first non-token character, or the length if every character
            // is a token character.
            if (!(ContentType.Ttext[content.charAt(i)])) {
                break;
            }
            i++;
        }

        return i;
    }
}
