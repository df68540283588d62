package com.quanorio.tougu.net.result;

/**
 * The answer to a voice code request.
 */
public class VoiceCodeResult extends BaseResult {
}
