/*
 * Empty subclass of the JPush JCommonService, adding no behavior of its own.
 */
package com.daltevo.internet.doctor.Receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
