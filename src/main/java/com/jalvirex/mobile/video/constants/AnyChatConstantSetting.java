/*
 * Pushes a configuration into the native SDK through static SetSDKOptionInt calls keyed by integer
 * option ids. The configuration is rebuilt from initConfig on every call, so changes made to an
 * instance obtained earlier never reach the SDK through this method. The encoding options are set
 * only in custom mode, while the display, audio, driver, rotation and GPU options are set in both
 * modes.
 */
package com.jalvirex.mobile.video.constants;

import com.bairuitech.anychat.AnyChatCoreSDK;

public class AnyChatConstantSetting {
    public static void SDKOptionConfig(){
        AnyChatConfigEntity config = AnyChatConfigService.initConfig();
        // With initConfig's values this branch is always taken, because configMode is set to
        // VIDEO_MODE_CUSTOMCONFIG there.
        if (config.configMode == AnyChatConfigEntity.VIDEO_MODE_CUSTOMCONFIG) //自定义模式
        {
            // 设置视频码率，10 * 1000为10Kbps(承载能力很强的服务器以及网络带宽条件下尽可能设置高些)
            AnyChatCoreSDK.SetSDKOptionInt(30, config.videoBitrate);
            // 设置视频质量
            AnyChatCoreSDK.SetSDKOptionInt(31, config.videoQuality);
            // 设置采集帧率
            AnyChatCoreSDK.SetSDKOptionInt(33, config.videoFps);
            // This option gets double the capture frame rate: with the default 15 fps it receives
            // 30.
            AnyChatCoreSDK.SetSDKOptionInt(32, config.videoFps * 2);
            // 设置预设分辨率
            AnyChatCoreSDK.SetSDKOptionInt(38, config.resolution_width);
            // Width and height go to separate options, here 320 and 240 from the defaults.
            AnyChatCoreSDK.SetSDKOptionInt(39, config.resolution_height);
            // 设置视频编码预设参数（值越大，编码质量越高，占用CPU资源也会越高）
            AnyChatCoreSDK.SetSDKOptionInt(34, config.videoPreset);
        }
        // 设置本地视频显示模式
        AnyChatCoreSDK.SetSDKOptionInt(92, config.videoOverlay);
        // 设置启用回声消除
        AnyChatCoreSDK.SetSDKOptionInt(3, config.enableAEC);
        // 设置Android P2P
        AnyChatCoreSDK.SetSDKOptionInt(78, 4);
        // 设置是否使用硬件编码器
        AnyChatCoreSDK.SetSDKOptionInt(18, config.useHWCodec);
        // 设置本地视频旋转方向
        AnyChatCoreSDK.SetSDKOptionInt(94, config.videorotatemode);
        // 设置视频采集驱动
        // 设置1：使用系统API采集
        // 设置2：使用第三方视频驱动
        // 设置3：使用Java API采集
        AnyChatCoreSDK.SetSDKOptionInt(95, config.videoCapDriver);
        // 设置是否自动进行颜色偏差纠正（如粉红色问题）
        AnyChatCoreSDK.SetSDKOptionInt(96, config.fixcolordeviation);
        // 设置视频显示驱动模式
        // 默认(0)使用TextureView(不支持GPU渲染)
        // 设置1使用GLSurfaceView(支持GPU渲染),
        // 设置2使用hybrid模式(本地视频使用TextureView，远程视频使用GLSurfaceView GPU渲染)
        // 软件编码时，使用GPU渲染可能会导致CPU升高
        // 硬件编码时，使用GPU渲染可以降低CPU占用
        // 在Android 4.3及以下设备上若使用GPU渲染，AnyChat会使用软件进行YUV到RGB的转换，可能导致CPU占用
        // 在Android 4.3以上设备上，AnyChat会使用OpenGL ES 2.0或OpenGL ES 3.0进行渲染，不影响CPU占用
        AnyChatCoreSDK.SetSDKOptionInt(83, config.videoShowDriver);
        // 设置语音播放驱动
        // 默认(0)使用AudioTrack模式
        // 设置3使用OpenSL ES模式播放
        AnyChatCoreSDK.SetSDKOptionInt(70, config.audioPlayDriver);
        // 设置语音采集驱动
        // 默认(0)使用MediaRecorder模式
        // 设置3使用OpenSL ES
        AnyChatCoreSDK.SetSDKOptionInt(74, config.audioRecordDriver);
        // 设置使用GPU渲染模式
        AnyChatCoreSDK.SetSDKOptionInt(84, config.videoShowGPURender);
        // 设置视频根据自身旋转角度自动进行旋转
        AnyChatCoreSDK.SetSDKOptionInt(98, config.videoAutoRotation);
        // The mode value is written after all other options, including the ones set outside the
        // custom block; with the default configuration it sends 1.
        AnyChatCoreSDK.SetSDKOptionInt(35, config.configMode);
    }
}
