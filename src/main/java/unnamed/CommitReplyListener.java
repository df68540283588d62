package unnamed;

/** Receives what the user wrote in CommunicationCommitDialog; type is the comment type sent with it (0, plain text). */
public interface CommitReplyListener {
	void commitReply(String content, int type);
}
