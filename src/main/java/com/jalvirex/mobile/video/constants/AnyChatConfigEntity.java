/*
 * Holds the audio and video settings as public, mutable int fields whose initial values equal
 * those AnyChatConfigService.initConfig assigns, so a plainly constructed instance carries the
 * same settings. SDKOptionConfig reads one instance and passes its fields to the SDK.
 */
package com.jalvirex.mobile.video.constants;

public class AnyChatConfigEntity {
    /**
     * configMode is compared only against VIDEO_MODE_CUSTOMCONFIG, so any other value behaves like
     * server mode and skips resolution, bitrate, frame rate, quality and preset.
     */
    public int configMode = 1; ///< 配置模式，0代表服务器推荐，1代表用户自定义
    //配置值(当configMode=1时有效)
    public int resolution_width = 320; ///< 本地视频采集分辨率宽度
    public int resolution_height = 240; ///< 本地视频采集分辨率高度
    public int videoBitrate = 90000; ///< 本地视频编码码率
    public int videoFps = 15; ///< 本地视频采集帧率
    public int videoQuality = 3; ///< 本地视频编码质量
    public int videoPreset = 3; ///< 本地视频编码预设参数
    public int videoOverlay = 1; ///< 本地视频OSD叠加模式
    public int videorotatemode = 0; ///< 本地视频旋转角度
    public int videoCapDriver = 3; ///< 本地视频适配驱动
    public int fixcolordeviation = 0; ///< 是否强制启用颜色偏移值（避免绿屏和偏色）
    public int videoShowGPURender = 0; ///< 本地视频显示是否启用GPU渲染模式（当使用SurfaceView做视频显示时）
    public int videoAutoRotation = 1; ///< 本地视频是否进行自动旋转
    public int enableP2P = 1; ///< 是否启用Android P2P库
    public int useARMv6Lib = 0; ///< 是否使用ARMv6版本的Android P2P库
    public int enableAEC = 1; ///< 是否启用本地音频的回音抑制功能
    public int useHWCodec = 0; ///< 是否启用硬件编码器支持(视频采集和显示效果的优化)
    public int videoShowDriver = 5; ///< 本地视频显示驱动
    public int audioPlayDriver = 3; ///< 语音播放驱动
    public int audioRecordDriver = 3; ///< 语音采集驱动

    //配置模式，0代表服务器推荐，1代表用户自定义
    public static final int VIDEO_MODE_SERVERCONFIG = 0;
    public static final int VIDEO_MODE_CUSTOMCONFIG = 1;
    //视频质量，2代表一般，3代表良好，4代表最佳
    public static final int VIDEO_QUALITY_NORMAL = 2;
    public static final int VIDEO_QUALITY_GOOD = 3;
    public static final int VIDEO_QUALITY_BEST = 4;
}
