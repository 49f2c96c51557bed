package io.dcloud.H599F89E0.service;

import com.igexin.sdk.GTIntentService;

/**
 * 继承 GTIntentService 接收个推消息
 */
public class DemoIntentService extends GTIntentService {
}
