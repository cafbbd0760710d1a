/*
 * Lists the SDK events, each tagged with a fixed integer code from 0 to 5.
 */
package com.cs.csgamesdk.util.event

enum class  EventType (val code:Int){
    INIT(0),
    LOGIN(1),
    LOGOUT(2),
    PAY(3),
    SUBMIT_ROLE(4),
    QUIT(5)
}
