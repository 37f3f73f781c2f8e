// Stand-in for the Hyphenate IM SDK (stand-in-only class, no such class in the SDK): the in-process
// "IM server". It keeps accounts, contacts, invitations, groups and each account's conversations,
// and the events waiting for an account that is not logged in. EMClient and its managers work on
// it; the server stand-in and tests call the public static methods.
package com.hyphenate.chat;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class ImHub {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Set<String>> contacts = new HashMap<>();
    /** invitee -> inviters still waiting for an answer */
    private static final Map<String, Set<String>> invitations = new HashMap<>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private static final Map<String, List<Consumer<EMContactListener>>> contactEvents = new HashMap<>();
    private static final Map<String, List<Consumer<EMGroupChangeListener>>> groupEvents = new HashMap<>();
    /** messages that reached an account while it was logged out: its listeners get them at its next login */
    private static final Map<String, List<EMMessage>> offline = new HashMap<>();
    private static long groupSeq;
    private static String current;

    static final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    static final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    static final List<EMGroupChangeListener> groupListeners = new CopyOnWriteArrayList<>();
    static volatile EMContactListener contactListener;

    private ImHub() {
    }

    // ---- called by the server stand-in and tests ----

    /** An account the server handed out; only registered accounts log in, with this password. */
    public static synchronized void register(String account, String password) {
        passwords.put(account, password);
    }

    /** Delivers a text message from e.g. "system" or "admin" to account {@code to}, with ext attributes. */
    public static void sendText(String from, String to, String text, Map<String, Object> ext) {
        EMMessage m = new EMMessage(EMMessage.Type.TXT, new EMTextMessageBody(text), from, to);
        if (ext != null) {
            m.ext.putAll(ext);
        }
        EMMessage copy = m.copyForReceiver();
        synchronized (ImHub.class) {
            conversation(to, from, EMConversation.EMConversationType.Chat, true).add(copy);
            if (!to.equals(current)) {
                list(offline, to).add(copy);
                return;
            }
        }
        received(Collections.singletonList(copy));
    }

    /** The account logged in on another device: its client is logged out and told so. */
    public static void kick(String account) {
        synchronized (ImHub.class) {
            if (!account.equals(current)) {
                return;
            }
            current = null;
        }
        for (EMConnectionListener l : connectionListeners) {
            l.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
    }

    /** Forgets everything, including the client's login and listeners. */
    public static synchronized void reset() {
        passwords.clear();
        contacts.clear();
        invitations.clear();
        groups.clear();
        conversations.clear();
        contactEvents.clear();
        groupEvents.clear();
        offline.clear();
        current = null;
        connectionListeners.clear();
        messageListeners.clear();
        groupListeners.clear();
        contactListener = null;
    }

    // ---- client side ----

    static synchronized String current() {
        return current;
    }

    private static String me() throws HyphenateException {
        if (current == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return current;
    }

    static synchronized void login(String account, String password) throws HyphenateException {
        if (current != null && !current.equals(account)) {
            throw new HyphenateException(EMError.USER_ALREADY_LOGIN, "another account is logged in");
        }
        if (!passwords.containsKey(account)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "user not found");
        }
        if (!passwords.get(account).equals(password)) {
            throw new HyphenateException(EMError.USER_AUTHENTICATION_FAILED, "wrong password");
        }
        current = account;
        for (EMConversation c : conversations(account).values()) {
            c.unload();
        }
    }

    static synchronized void logout() {
        current = null;
    }

    /** Hands the logged-in account's waiting contact events, messages and group events to its listeners, in that order: a group's messages come before its dissolution. */
    static void flush() {
        List<Consumer<EMContactListener>> ce = Collections.emptyList();
        List<Consumer<EMGroupChangeListener>> ge = Collections.emptyList();
        List<EMMessage> me = Collections.emptyList();
        EMContactListener cl = contactListener;
        synchronized (ImHub.class) {
            if (current == null) {
                return;
            }
            if (cl != null && contactEvents.containsKey(current)) {
                ce = contactEvents.remove(current);
            }
            if (!groupListeners.isEmpty() && groupEvents.containsKey(current)) {
                ge = groupEvents.remove(current);
            }
            if (!messageListeners.isEmpty() && offline.containsKey(current)) {
                me = offline.remove(current);
            }
        }
        for (Consumer<EMContactListener> e : ce) {
            e.accept(cl);
        }
        if (!me.isEmpty()) {
            received(me);
        }
        for (Consumer<EMGroupChangeListener> e : ge) {
            for (EMGroupChangeListener l : groupListeners) {
                e.accept(l);
            }
        }
    }

    static void connected() {
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
    }

    private static void received(List<EMMessage> messages) {
        for (EMMessageListener l : messageListeners) {
            l.onMessageReceived(messages);
        }
    }

    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        List<T> list = map.get(key);
        if (list == null) {
            map.put(key, list = new ArrayList<>());
        }
        return list;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            map.put(key, set = new LinkedHashSet<>());
        }
        return set;
    }

    // ---- chat ----

    private static Map<String, EMConversation> conversations(String account) {
        Map<String, EMConversation> map = conversations.get(account);
        if (map == null) {
            conversations.put(account, map = new LinkedHashMap<>());
        }
        return map;
    }

    private static EMConversation conversation(String account, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> map = conversations(account);
        EMConversation c = map.get(id);
        if (c == null && create) {
            map.put(id, c = new EMConversation(id, type));
        }
        return c;
    }

    static synchronized EMConversation conversation(String id, EMConversation.EMConversationType type, boolean create) {
        return current == null ? null : conversation(current, id, type, create);
    }

    static synchronized Map<String, EMConversation> conversations() {
        return current == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(conversations(current));
    }

    static synchronized boolean deleteConversation(String id) {
        return current != null && conversations(current).remove(id) != null;
    }

    /** Stores the message in the sender's conversation and a copy in each receiver's. */
    static void send(EMMessage m) throws HyphenateException {
        List<EMMessage> mine = new ArrayList<>();
        synchronized (ImHub.class) {
            String me = me();
            boolean group = m.chatType == EMMessage.ChatType.GroupChat;
            EMConversation.EMConversationType type = group ? EMConversation.EMConversationType.GroupChat
                    : EMConversation.EMConversationType.Chat;
            m.from = me;
            m.status = EMMessage.Status.INPROGRESS;
            conversation(me, m.to, type, true).add(m);
            List<String> receivers = Collections.singletonList(m.to);
            if (group) {
                EMGroup g = groups.get(m.to);
                if (g == null || !g.has(me)) {
                    m.status = EMMessage.Status.FAIL;
                    throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of group " + m.to);
                }
                receivers = g.everyone();
                receivers.remove(me);
            }
            for (String r : receivers) {
                EMMessage copy = m.copyForReceiver();
                conversation(r, group ? m.to : me, type, true).add(copy);
                if (r.equals(me)) {
                    mine.add(copy);
                } else if (!r.equals(current)) {
                    list(offline, r).add(copy);
                }
            }
            // The status becomes SUCCESS before send returns, with no network step, unlike the
            // Hyphenate SDK, where sending finishes later and the status changes then.
            m.status = EMMessage.Status.SUCCESS;
        }
        if (!mine.isEmpty()) {
            received(mine);
        }
    }

    /** Marks the receiver's copy and the sender's message as acked. */
    static synchronized void ackRead(String to, String msgId) throws HyphenateException {
        EMConversation mine = conversation(me(), to, EMConversation.EMConversationType.Chat, false);
        EMConversation theirs = conversation(to, current, EMConversation.EMConversationType.Chat, false);
        for (EMConversation c : new EMConversation[]{mine, theirs}) {
            EMMessage m = c == null ? null : c.find(msgId);
            if (m != null) {
                m.acked = true;
            }
        }
    }

    // ---- contacts ----

    static synchronized void invite(String to, final String reason) throws HyphenateException {
        final String me = me();
        if (!passwords.containsKey(to) || to.equals(me)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "user not found: " + to);
        }
        set(invitations, to).add(me);
        list(contactEvents, to).add(l -> l.onContactInvited(me, reason));
    }

    static synchronized void answer(final String inviter, boolean accept) throws HyphenateException {
        final String me = me();
        if (!set(invitations, me).remove(inviter)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no invitation from " + inviter);
        }
        if (accept) {
            set(contacts, me).add(inviter);
            set(contacts, inviter).add(me);
            list(contactEvents, inviter).add(l -> {
                l.onFriendRequestAccepted(me);
                l.onContactAdded(me);
            });
            list(contactEvents, me).add(l -> l.onContactAdded(inviter));
        } else {
            list(contactEvents, inviter).add(l -> l.onFriendRequestDeclined(me));
        }
    }

    static synchronized void deleteContact(String who) throws HyphenateException {
        final String me = me();
        if (!set(contacts, me).remove(who)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, who + " is not a contact");
        }
        set(contacts, who).remove(me);
        list(contactEvents, who).add(l -> l.onContactDeleted(me));
    }

    static synchronized List<String> contacts() throws HyphenateException {
        return new ArrayList<>(set(contacts, me()));
    }

    // ---- groups ----

    static synchronized EMGroup createGroup(String name, String desc, String[] members, final String reason,
                                            EMGroupOptions options) throws HyphenateException {
        final String me = me();
        // Only options.maxUsers is read; style and inviteNeedConfirm are ignored, whereas in the
        // Hyphenate SDK inviteNeedConfirm set to true makes each invitee accept before joining.
        final EMGroup g = new EMGroup(String.valueOf(100000000000L + ++groupSeq), name, desc, me, options.maxUsers);
        for (String m : members) {
            if (!g.has(m)) {
                g.members.add(m);
            }
        }
        if (g.members.size() + 1 > g.maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "too many members");
        }
        groups.put(g.id, g);
        for (String m : g.members) {
            list(groupEvents, m).add(l -> l.onAutoAcceptInvitationFromGroup(g.id, me, reason));
        }
        return g;
    }

    static synchronized EMGroup group(String id) {
        EMGroup g = groups.get(id);
        return g != null && current != null && g.has(current) ? g : null;
    }

    static synchronized List<EMGroup> joinedGroups() {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup g : groups.values()) {
            if (current != null && g.has(current)) {
                list.add(g);
            }
        }
        return list;
    }

    private static EMGroup member(String id) throws HyphenateException {
        EMGroup g = groups.get(id);
        if (g == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + id);
        }
        if (!g.has(me())) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of group " + id);
        }
        return g;
    }

    private static EMGroup owned(String id) throws HyphenateException {
        EMGroup g = member(id);
        if (!g.owner.equals(current)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not the owner of group " + id);
        }
        return g;
    }

    private static void tellGroup(EMGroup g, String except, Consumer<EMGroupChangeListener> event) {
        for (String m : g.everyone()) {
            if (!m.equals(except)) {
                list(groupEvents, m).add(event);
            }
        }
    }

    static synchronized EMGroup changeOwner(final String id, final String newOwner) throws HyphenateException {
        EMGroup g = owned(id);
        final String old = g.owner;
        if (!old.equals(newOwner)) {
            g.members.remove(newOwner);
            g.members.add(0, old);
            g.owner = newOwner;
            tellGroup(g, old, l -> l.onOwnerChanged(id, newOwner, old));
        }
        return g;
    }

    static synchronized void addUsers(final String id, String[] users) throws HyphenateException {
        EMGroup g = member(id);
        final String me = current;
        List<String> added = new ArrayList<>();
        for (String u : users) {
            if (!g.has(u) && !added.contains(u)) {
                added.add(u);
            }
        }
        if (g.members.size() + 1 + added.size() > g.maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "group " + id + " is full");
        }
        for (final String u : added) {
            tellGroup(g, me, l -> l.onMemberJoined(id, u));
            g.members.add(u);
            list(groupEvents, u).add(l -> l.onAutoAcceptInvitationFromGroup(id, me, ""));
        }
    }

    static synchronized void removeUser(final String id, String user) throws HyphenateException {
        final EMGroup g = owned(id);
        if (!g.members.remove(user)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, user + " is not a member of group " + id);
        }
        final String name = g.name;
        list(groupEvents, user).add(l -> l.onUserRemoved(id, name));
    }

    static synchronized void leave(final String id) throws HyphenateException {
        EMGroup g = member(id);
        final String me = current;
        if (g.owner.equals(me)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave, only destroy");
        }
        g.members.remove(me);
        tellGroup(g, me, l -> l.onMemberExited(id, me));
    }

    static synchronized void destroy(final String id) throws HyphenateException {
        EMGroup g = owned(id);
        groups.remove(id);
        final String name = g.name;
        tellGroup(g, current, l -> l.onGroupDestroyed(id, name));
    }

    static synchronized void rename(String id, String name) throws HyphenateException {
        owned(id).name = name;
    }

    static synchronized void describe(String id, String description) throws HyphenateException {
        owned(id).description = description;
    }

    /** Members without the owner, pageSize of them from the cursor ("" = from the start). */
    static synchronized List<String> members(String id, String cursor, int pageSize) throws HyphenateException {
        List<String> all = member(id).members;
        // The cursor here is a plain numeric offset into the member list, so "2" with pageSize 2
        // gives the third and fourth members. A non-numeric cursor throws NumberFormatException.
        // EMCursorResult carries no next cursor, whereas the Hyphenate SDK returns an opaque
        // cursor through getCursor.
        int from = cursor == null || cursor.isEmpty() ? 0 : Math.min(Integer.parseInt(cursor), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
