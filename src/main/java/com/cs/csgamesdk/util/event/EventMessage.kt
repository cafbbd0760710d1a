/*
 * Pairs an event type with an optional payload whose class the dispatcher expects by type.
 */
package com.cs.csgamesdk.util.event

data class EventMessage<T>(val type: EventType, val data: T?)
