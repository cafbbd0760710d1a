/*
 * Role events the game reports through MasterBaseSDK.submitUserInfo.
 */
package com.game.master.contacts;

public enum MasterGameAction {
    CREATE_ROLE,
    LOGIN,
    LEVEL_UP,
    ENTER_SERVER
}
