package unnamed;

/**
 * The push server's answer with the user's message type settings.
 */
public class PushSettingResponse extends PushResponse {
}
