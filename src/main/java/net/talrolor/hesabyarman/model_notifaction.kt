/*
 * Immutable record holding the string fields of one notification.
 */
package net.talrolor.hesabyarman

data class model_notifaction(val action_type:String,val id:String,val msg:String,val title:String,val token:String,val tm:String)
