package tv.cylenor.cxchatroom.messages.parser;

/**
 * Reads a room message's JSON into its class; null when the JSON cannot be read.
 */
public interface ICxJsonParse {

    <T> T fromJson(String json, Class<T> type);
}
