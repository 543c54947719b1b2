/*
 * Request body registering a device: uid and token at top level, with app version, name, language
 * and a type fixed to android in Device.
 */
package in.selbebex.selbebexApi.models;

public class CreateDeviceRequest {

    public String deviceUid;
    public String deviceToken;

    public Device device;

    public static class Device {

        public String appVersion;
        public String languge;
        public String deviceName;

        public String type = "android";

        public Device(String appVersion, String deviceName, String languge) {

            this.appVersion = appVersion;
            this.deviceName = deviceName;
            this.languge = languge;
        }
    }
}
