package com.game.master.entity.user;

/**
 * The role that pays, as the game gives it with a purchase: the same role data as
 * MasterPlatformSubUserInfo, under the name (and its Builder) the pay call uses.
 */
public class MasterCpUserInfo extends MasterPlatformSubUserInfo {
}
