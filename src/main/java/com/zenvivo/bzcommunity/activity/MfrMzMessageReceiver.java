/*
 * Subclasses the Meizu push receiver without adding or overriding anything.
 */
package com.zenvivo.bzcommunity.activity;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {

}
