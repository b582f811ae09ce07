package com.zenvivo.bzcommunity.util;

/**
 * 通知栏帮助类。BZApplication holds a field of this type; the push stand-in delivers no message, so
 * nothing is shown through it yet.
 */
public class NotificationHelper {
}
