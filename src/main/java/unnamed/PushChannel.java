package unnamed;

/**
 * push 通道
 *
 */
public enum PushChannel {
    XG,
    MI,
    /**
     * PushManager only ever picks between the Xg and Mi clients.
     */
    HUAWEI
}
