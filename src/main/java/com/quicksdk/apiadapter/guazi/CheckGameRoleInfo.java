/*
 * Copies the game's reported role into the SDK's shared role data, adding the game id read at
 * application start and the logged-in user's name.
 */
package com.quicksdk.apiadapter.guazi;

import com.quicksdk.entity.GameRoleInfo;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.RoleData;

public class CheckGameRoleInfo {

    /**
     * Keeps the game's role for the SDK, which the customer-service page copies.
     */
    public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        RoleData roleData = new RoleData();
        roleData.gid = ValnonorSDKAppService.gameId;
        roleData.serverid = gameRoleInfo.getServerID();
        roleData.servername = gameRoleInfo.getServerName();
        roleData.roleid = gameRoleInfo.getGameRoleID();
        roleData.roleName = gameRoleInfo.getGameRoleName();
        roleData.roleLevel = gameRoleInfo.getGameUserLevel();
        // Before login the user is null and both name fields stay null.
        if (ValnonorSDKAppService.userInfo != null) {
            roleData.username = ValnonorSDKAppService.userInfo.username;
            roleData.trname = ValnonorSDKAppService.userInfo.username;
        }
        // The shared object is replaced whole, so the last report wins.
        ValnonorSDKAppService.roleData = roleData;
    }
}
