// Stand-in for the Hyphenate IM SDK: a group's shared file (only named by EMGroupChangeListener).
package com.hyphenate.chat;

public class EMMucSharedFile {
}
