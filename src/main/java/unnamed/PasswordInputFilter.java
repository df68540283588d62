package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets into a password field only the characters a password may hold (letters, digits, '_', '.'
 * and '-') and at most 20 of them.
 */
public class PasswordInputFilter implements InputFilter {

	private static final int MAX = 20;

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (String.valueOf(c).matches("[-\\.\\w]")) {
				kept.append(c);
			}
		}
		int room = MAX - (dest.length() - (dend - dstart));
		if (kept.length() > room) {
			kept.setLength(Math.max(room, 0));
		}
		return kept.length() == end - start ? null : kept;
	}
}
