package com.cs.csgamesdk.annotations

/**
 * View binding for the dialogs of com.cs.csgamesdk.dialog2: AbsDialog reads these at run time when
 * the dialog is first shown. Every value is a resource name, looked up through ResourceUtil.
 */

/** The dialog's layout name. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Content(val value: String)

/** The field gets the view of this id name. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewField(val value: String)

/** The method (one View parameter) handles clicks on the views of these id names. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Click(val value: Array<String>)

/**
 * The method (CompoundButton, Boolean) handles checked changes of the views named in [ids] and in
 * [value]; both forms are written: `@CheckedChange(["id"])` and `@CheckedChange(value = "id")`.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CheckedChange(val ids: Array<String> = [], val value: String = "")
