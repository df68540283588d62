package com.quanorio.tougu.net.result.comment;

/** The replies under one root comment; the same page form as CommentResult. */
public class CommentReplyResult extends CommentResult {
}
