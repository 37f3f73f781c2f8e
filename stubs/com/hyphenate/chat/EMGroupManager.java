// Stand-in for the Hyphenate IM SDK: groups of the logged-in account (ImHub). Members added by an
// operation are in at once (they hear onAutoAcceptInvitationFromGroup); events for accounts that
// are not logged in wait for their next login.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * Every callback runs synchronously on the calling thread before the method returns, unlike the
 * Hyphenate SDK, whose async group methods finish later on a background thread.
 */
public class EMGroupManager {
    public enum EMGroupStyle { EMGroupStylePrivateMemberCanInvite }

    private interface Op {
        void run() throws HyphenateException;
    }

    EMGroupManager() {
    }

    private static void call(Op op, EMCallBack callback) {
        try {
            op.run();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        ImHub.groupListeners.add(listener);
        ImHub.flush();
    }

    /** Groups live in ImHub's memory; nothing to load. */
    public void loadAllGroups() {
    }

    public EMGroup getGroup(String groupId) {
        return ImHub.group(groupId);
    }

    public List<EMGroup> getAllGroups() {
        return ImHub.joinedGroups();
    }

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        callback.onSuccess(ImHub.joinedGroups());
    }

    public void asyncCreateGroup(String groupName, String desc, String[] allMembers, String reason,
                                 EMGroupOptions option, EMValueCallBack<EMGroup> callback) {
        EMGroup group;
        try {
            group = ImHub.createGroup(groupName, desc, allMembers, reason, option);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess(group);
    }

    public void asyncChangeOwner(String groupId, String newOwner, EMValueCallBack<EMGroup> callback) {
        EMGroup group;
        try {
            group = ImHub.changeOwner(groupId, newOwner);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess(group);
    }

    public void asyncFetchGroupMembers(String groupId, String cursor, int pageSize,
                                       EMValueCallBack<EMCursorResult<String>> callback) {
        List<String> members;
        try {
            members = ImHub.members(groupId, cursor, pageSize);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess(new EMCursorResult<>(members));
    }

    public void asyncAddUsersToGroup(final String groupId, final String[] newMembers, EMCallBack callback) {
        call(() -> ImHub.addUsers(groupId, newMembers), callback);
    }

    public void asyncRemoveUserFromGroup(final String groupId, final String username, EMCallBack callback) {
        call(() -> ImHub.removeUser(groupId, username), callback);
    }

    public void asyncLeaveGroup(final String groupId, EMCallBack callback) {
        call(() -> ImHub.leave(groupId), callback);
    }

    public void asyncDestroyGroup(final String groupId, EMCallBack callback) {
        call(() -> ImHub.destroy(groupId), callback);
    }

    public void asyncChangeGroupName(final String groupId, final String changedGroupName, EMCallBack callback) {
        call(() -> ImHub.rename(groupId, changedGroupName), callback);
    }

    public void asyncChangeGroupDescription(final String groupId, final String description, EMCallBack callback) {
        call(() -> ImHub.describe(groupId, description), callback);
    }
}
