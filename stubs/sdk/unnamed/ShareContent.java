package unnamed;

/** Stand-in for the share SDK's message under its other name (see ShareInfo). */
public class ShareContent extends ShareInfo {
}
