package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

/**
 * Names within a team. The app keeps no team cards, so a member shows under his own name.
 */
public class TeamHelper {
    public static String getTeamMemberDisplayName(String teamId, String account) {
        return UserInfoHelper.getUserDisplayName(account);
    }

    public static String getDisplayNameWithoutMe(String teamId, String account) {
        return getTeamMemberDisplayName(teamId, account);
    }
}
