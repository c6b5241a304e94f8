/*
 * When privacy is switched on, initializes the SDK with its stored config, registers the shared
 * resource provider, then starts the service; a false value does nothing.
 */
package unnamed;

import android.app.Application;

public class AppPrivacyInitializer implements PrivacyListener {
    public Application application;

    public AppPrivacyInitializer(Application application) {
        this.application = application;
    }

    @Override
    public void onPrivacyChanged(boolean privacy) {

        SettingsStore settingsStore = SettingsStore.getInstance();

        if (privacy) {
            SdkInitializer.init(application, settingsStore.getSdkConfig(application));
            SdkInitializer.register(ResourceProvider.getInstance());
            if (LogUtil.DEBUG) {
                ServiceLauncher.enableDebug();
            }

            // Start failures are only logged, so they do not propagate to whoever reported the
            // change.
            try {
                ServiceLauncher.start(application, settingsStore.getServiceConfig(application));
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }
}
