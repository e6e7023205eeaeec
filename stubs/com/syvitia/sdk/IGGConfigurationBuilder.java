// Stand-in for the IGG account SDK's configuration: the game id decides how init answers.
package com.syvitia.sdk;

public class IGGConfigurationBuilder {
    String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setSecretKey(String secretKey) {
    }
}
