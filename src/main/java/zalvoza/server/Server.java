/*
 * Writes info-level messages to the java.util.logging logger named after Server.
 */
package zalvoza.server;

import java.util.logging.Logger;

public class Server {

    public static void logInfoMessage(String message) {
        Logger.getLogger(Server.class.getName()).info(message);
    }
}
