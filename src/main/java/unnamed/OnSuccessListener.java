package unnamed;

/**
 * Internal listener. 执行成功后回调
 */
public interface OnSuccessListener {
    /**
     * 执行成功后的回调方法
     */
    void onSuccess();
}
