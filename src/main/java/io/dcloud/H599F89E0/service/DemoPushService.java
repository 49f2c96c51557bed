package io.dcloud.H599F89E0.service;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 实现个推 SDK 所需 service
 */
public class DemoPushService extends PushService {
}
