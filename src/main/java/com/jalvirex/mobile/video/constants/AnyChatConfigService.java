/*
 * Builds a new configuration on each call and sets every field explicitly, even though each value
 * equals the entity's own default.
 */
package com.jalvirex.mobile.video.constants;

public class AnyChatConfigService {
    //初始化AnyChat配置项
    public static AnyChatConfigEntity initConfig(){
        AnyChatConfigEntity config = new AnyChatConfigEntity();
        // Custom mode is what makes SDKOptionConfig send the encoding values assigned below;
        // editing a value here changes what the SDK receives without touching the entity defaults.
        config.configMode = AnyChatConfigEntity.VIDEO_MODE_CUSTOMCONFIG;
        config.resolution_width = 320;
        config.resolution_height = 240;
        config.videoBitrate = 90000;
        config.videoFps = 15;
        config.videoQuality = AnyChatConfigEntity.VIDEO_QUALITY_GOOD;
        config.videoPreset  = 3;
        config.videoOverlay = 1;
        config.videorotatemode = 0;
        config.videoCapDriver = 3;
        config.fixcolordeviation = 0;
        config.videoShowGPURender = 0;
        config.videoAutoRotation = 1;
        config.enableP2P = 1;
        config.useARMv6Lib=0;
        config.enableAEC=1;
        config.useHWCodec=0;
        config.videoShowDriver=5;
        config.audioPlayDriver=3;
        config.audioRecordDriver=3;
        return config;
    }
}
