package com.hyphenate.chat;

/** Stand-in for the Hyphenate IM SDK's message body. */
public abstract class EMMessageBody {
}
