// Stand-in for the IWA mobile SDK (pl.obsalix.iwamobilesdk), which no registry serves: the identity values sent with the load message.
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

public class SetupParams {
    private final String userIDFA;
    private final String appAccount;

    public SetupParams(String userIDFA, String appAccount) {
        this.userIDFA = userIDFA;
        this.appAccount = appAccount;
    }

    public String getUserIDFA() {
        return userIDFA;
    }

    public String getAppAccount() {
        return appAccount;
    }
}
