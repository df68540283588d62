package unnamed;

/** Called when the user confirms DeleteDialog. */
public interface DeleteListener {
	void delete();
}
