package tv.chengxing.cxchatclient;

/**
 * A message the client sends: a command and its body.
 */
public interface OutMessage {
    short getCmd();

    byte[] getBody();
}
