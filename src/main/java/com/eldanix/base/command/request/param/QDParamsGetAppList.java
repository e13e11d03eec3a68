package com.eldanix.base.command.request.param;

/**
 * 获取AppList 参数
 */

public class QDParamsGetAppList {
}
