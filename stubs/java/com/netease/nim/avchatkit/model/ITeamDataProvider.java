// Stand-in for NetEase's audio/video call kit (com.netease.nim.avchatkit.model.ITeamDataProvider).
package com.netease.nim.avchatkit.model;

public interface ITeamDataProvider {
    String getDisplayNameWithoutMe(String teamId, String account);

    String getTeamMemberDisplayName(String teamId, String account);
}
