package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.congenia.CongenialResult;

/**
 * A page of the adviser rankings (best opinions, most answers).
 */
public class TouguBestLogResult extends CongenialResult {
}
