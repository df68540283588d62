package com.hyphenate.chat;

/** Stand-in for the Hyphenate IM SDK's command (pass-through) message body. */
public class EMCmdMessageBody extends EMMessageBody {
}
