/*
 * Routes each EventMessage to the handler for its type, passing along the context given at
 * construction, and logs the type name first.
 */
package com.cs.csgamesdk.util.event

import android.content.Context

import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.response.LoginResponse
import com.cs.csgamesdk.util.ext.d

import java.util.Locale

class EventCallback(val context: Context) {


    fun onReceiveEvent(eventMessage: EventMessage<*>) {
        // Locale.ROOT keeps the lowercase form the same on every device, so SUBMIT_ROLE always
        // logs as "msg: submit_role".
        val msg = "msg: ${eventMessage.type.name.lowercase(Locale.ROOT)}"
        msg.d<EventCallback>()
        when (eventMessage.type) {
            EventType.INIT ->
                eventInit(context)

            // The payload is cast without a check, so a LOGIN message must carry
            // LoginResponse.LoginResponseData and a SUBMIT_ROLE message an Entrydata; any other
            // class, or null data, makes the cast throw.
            EventType.LOGIN ->
                eventLogin(context, eventMessage.data as LoginResponse.LoginResponseData)
            EventType.LOGOUT ->
                eventLogout(context)
            EventType.PAY ->
                eventPay(context)

            EventType.SUBMIT_ROLE ->
                eventRole(context, eventMessage.data as Entrydata)

            EventType.QUIT ->
                eventQuit(context)

            else -> {

            }
        }
    }
}
