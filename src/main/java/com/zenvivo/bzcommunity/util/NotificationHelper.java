package com.zenvivo.bzcommunity.util;

/**
 * 通知栏帮助类。BZApplication holds a field of this type; nothing is shown through it.
 */
public class NotificationHelper {
}
