package com.eldanix.base.command.request.param;

/**
 * 音视频请求参数，与回复参数QDParamsSRET同一结构
 */
public class QDParamsSREQ extends QDParamsSRET {
}
